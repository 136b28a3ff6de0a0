package com.obdaria.qualitysafety.activity.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obdaria.qualitysafety.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：左右滑动查看 extra "photoPathList" 中的图片，从 "photoListPosition" 开始，点击图片关闭
 */
public class TochPhotoActivity extends AppCompatActivity {

    private List<String> mPhotoList;
    private TextView mIndexTv;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toch_photo);
        mPhotoList = (List<String>) getIntent().getSerializableExtra("photoPathList");
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("photoListPosition", 0);
        if (position < 0 || position >= mPhotoList.size()) {
            position = 0;
        }

        mIndexTv = findViewById(R.id.tv_photo_index);
        findViewById(R.id.tv_photo_back).setOnClickListener(v -> finish());
        ViewPager viewPager = findViewById(R.id.vp_photo);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        mIndexTv.setText(mPhotoList.isEmpty() ? "" : (position + 1) + "/" + mPhotoList.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(TochPhotoActivity.this).load(mPhotoList.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
