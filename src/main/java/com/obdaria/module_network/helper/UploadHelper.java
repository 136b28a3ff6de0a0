package com.obdaria.module_network.helper;

import com.alibaba.fastjson.JSON;
import com.obdaria.library.exception.HzyException;
import com.obdaria.module_network.retrofit2.HZYBaseRequest;
import com.obdaria.module_network.retrofit2.common.bean.ResponseBean;
import com.obdaria.module_network.retrofit2.common.callback.BaseResultListener;
import com.obdaria.modulebase.bean.chooseimage.AttachmentsDTO;
import com.obdaria.modulebase.mvp.BaseMvpView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 附件上传：把本地文件以 multipart 传到文件服务，返回每个文件的 AttachmentsDTO（link、filePath、fileName、fileExt）
 */
public class UploadHelper {

    private static final String UPLOAD_URL = "api/blade-resource/oss/endpoint/put-files";
    private static volatile UploadHelper instance;

    public interface OSSUploadResultListener {

        void onSuccess(List<AttachmentsDTO> attachments);

        void onError(Throwable e);
    }

    private UploadHelper() {
    }

    public static UploadHelper getInstance() {
        if (instance == null) {
            synchronized (UploadHelper.class) {
                if (instance == null) {
                    instance = new UploadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 上传文件，结果在主线程回调，顺序与 filePaths 相同
     */
    public void ossUpload(BaseMvpView view, List<String> filePaths, boolean showLoading, OSSUploadResultListener listener) {
        MultipartBody body;
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String path : filePaths) {
                File file = new File(path);
                if (!file.isFile()) {
                    throw new FileNotFoundException(path);
                }
                // 中文文件名不能经过 OkHttp 的 ASCII 头检查，所以自己拼 Content-Disposition
                String name = file.getName().replace("\"", "%22");
                String type = URLConnection.guessContentTypeFromName(name);
                Headers headers = new Headers.Builder()
                        .addUnsafeNonAscii("Content-Disposition", "form-data; name=\"file\"; filename=\"" + name + "\"")
                        .build();
                builder.addPart(headers, RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
            body = builder.build();
        } catch (IOException | RuntimeException e) {//文件不存在或没有文件
            listener.onError(e);
            return;
        }
        HZYBaseRequest.getInstance().post(view, showLoading).body(UPLOAD_URL, body, new BaseResultListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    listener.onSuccess(JSON.parseArray(responseBean.getDataJson(), AttachmentsDTO.class));
                } else {
                    listener.onError(new HzyException(responseBean.getMsg()));
                }
            }

            @Override
            public boolean onError(Throwable throwable, int code) {
                listener.onError(throwable);
                return true;
            }
        });
    }
}
