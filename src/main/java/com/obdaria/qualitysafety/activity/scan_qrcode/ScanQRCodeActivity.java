package com.obdaria.qualitysafety.activity.scan_qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obdaria.qualitysafety.R;

/**
 * 扫描二维码：扫到后以 RESULT_OK 返回，extra "code" 为扫描内容，"callback" 原样带回（H5 回调名）。
 * 相机权限由启动方先行申请。
 */
public class ScanQRCodeActivity extends AppCompatActivity implements BarcodeCallback {

    private DecoratedBarcodeView mBarcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        findViewById(R.id.tv_scan_back).setOnClickListener(v -> finish());
        mBarcodeView = findViewById(R.id.dbv_scan);
        mBarcodeView.setStatusText(getString(R.string.txt_scan_tip));
        mBarcodeView.decodeSingle(this);
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        if (result == null || result.getText() == null) {
            // 没有解析出内容，继续扫描
            mBarcodeView.decodeSingle(this);
            return;
        }
        Intent data = new Intent();
        data.putExtra("code", result.getText());
        data.putExtra("callback", getIntent().getStringExtra("callback"));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBarcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBarcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
