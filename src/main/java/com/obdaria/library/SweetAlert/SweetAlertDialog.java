package com.obdaria.library.SweetAlert;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.obdaria.qualitysafety.R;

import java.text.ParseException;

/**
 * 提示弹窗：图标（错误、成功、警告）或加载圈，标题、内容和确认/取消按钮。
 * 按钮没有设置监听时点击直接关闭弹窗。
 */
public class SweetAlertDialog extends AppCompatDialog implements View.OnClickListener {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    /**
     * 按钮点击回调
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog) throws ParseException;
    }

    private final int mAlertType;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;
    private OnSweetClickListener mConfirmClickListener;

    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mConfirmButton;
    private Button mCancelButton;

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.SweetAlertDialog);
        mAlertType = alertType;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sweet_alert);
        Window window = getWindow();
        if (window != null) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mTitleTextView = findViewById(R.id.sweet_alert_title);
        mContentTextView = findViewById(R.id.sweet_alert_content);
        mConfirmButton = findViewById(R.id.sweet_alert_confirm);
        mCancelButton = findViewById(R.id.sweet_alert_cancel);
        ImageView icon = findViewById(R.id.sweet_alert_icon);
        ProgressBar progress = findViewById(R.id.sweet_alert_progress);

        switch (mAlertType) {
            case ERROR_TYPE:
                icon.setImageResource(R.drawable.ic_sweet_alert_error);
                break;
            case SUCCESS_TYPE:
                icon.setImageResource(R.drawable.ic_sweet_alert_success);
                break;
            case WARNING_TYPE:
                icon.setImageResource(R.drawable.ic_sweet_alert_warning);
                break;
            default:
                icon.setVisibility(View.GONE);
                break;
        }
        boolean isProgress = mAlertType == PROGRESS_TYPE;
        progress.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        findViewById(R.id.sweet_alert_buttons).setVisibility(isProgress ? View.GONE : View.VISIBLE);
        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        setTitleText(mTitleText);
        setContentText(mContentText);
        setConfirmText(mConfirmText);
        setCancelText(mCancelText);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        showText(mTitleTextView, text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        showText(mContentTextView, text);
        return this;
    }

    /**
     * 确认按钮文字，未设置时为"确定"
     */
    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null) {
            mConfirmButton.setText(text != null ? text : getContext().getString(R.string.sweet_alert_confirm));
        }
        return this;
    }

    /**
     * 取消按钮文字，设置后才显示取消按钮
     */
    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        showText(mCancelButton, text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == mConfirmButton ? mConfirmClickListener : null;
        if (listener == null) {
            dismiss();
            return;
        }
        try {
            listener.onClick(this);
        } catch (ParseException e) {
            Log.e("SweetAlertDialog", "click failed", e);
        }
    }

    private static void showText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
