/*
 * Builds and shows the first-start consent dialog in its constructor. The agreement text is
 * formatted from string resources, and both link names inside it become clickable spans that open
 * their own activities. The agree and disagree buttons dismiss the dialog before calling the
 * listener. Because show() has already run, the listener is set afterwards and is only read on a
 * tap; with none set, a tap just dismisses.
 */
package com.obdaria.qualitysafety.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.activity.agreement.PrivacyPolicyActivity;
import com.obdaria.qualitysafety.activity.agreement.ServiceClauseActivity;

/**
 * 首次启动的《服务协议》《隐私政策》确认弹框：创建即显示，不可取消，
 * 协议名称可点击查看，点击“同意”/“不同意”回调 OnClickSearchListener
 */
public class ServiceAndPrivacyDialog extends Dialog {

    private OnClickSearchListener mListener;

    public ServiceAndPrivacyDialog(Context context) {
        super(context, R.style.ServicePrivacyDialog);
        setContentView(R.layout.dialog_service_privacy);
        // With both cancel paths off, back presses and outside taps do nothing, so only the two
        // buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView content = findViewById(R.id.tv_service_privacy_content);
        String service = context.getString(R.string.txt_service_clause_link);
        String privacy = context.getString(R.string.txt_privacy_policy_link);
        String text = context.getString(R.string.txt_service_privacy_content, service, privacy);
        // The builder starts from the same formatted text, so the indexes found in setLink line up
        // with the spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        setLink(builder, text, service, ServiceClauseActivity.class);
        setLink(builder, text, privacy, PrivacyPolicyActivity.class);
        content.setText(builder);
        // Without LinkMovementMethod the TextView ignores taps on a ClickableSpan; the transparent
        // highlight removes the pressed background.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);

        findViewById(R.id.tv_service_privacy_agree).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClickSure();
            }
        });
        findViewById(R.id.tv_service_privacy_disagree).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClickCancel();
            }
        });
        show();
    }

    // 协议名称做成可点击的链接，打开对应页面
    private void setLink(SpannableStringBuilder builder, String text, String link, Class<?> target) {
        // Only the first occurrence gets a span, and a link name missing from the text stays
        // plain. For example, a name of 6 characters found at index 10 is spanned from 10 to 16.
        int start = text.indexOf(link);
        if (start < 0) {
            return;
        }
        // The color is read once here, so every redraw of the span uses the same value.
        final int color = ContextCompat.getColor(getContext(), R.color.blue_deep);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                getContext().startActivity(new Intent(getContext(), target));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnClickSearchListener(OnClickSearchListener listener) {
        this.mListener = listener;
    }

    public interface OnClickSearchListener {
        void onClickSure();

        void onClickCancel();
    }
}
