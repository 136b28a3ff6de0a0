package com.obdaria.modulebase.bean.chooseimage;

import lombok.Data;

/**
 * 回传给 H5 回调的结果，以 JSON 文本传入页面
 */
@Data
public class BackToH5ResultBean {

    //1 成功，0 失败
    private int success;
    private String qrCodeResult;

    /**
     * 一个附件：本地或远程路径与文件名
     */
    @Data
    public static class ImageBean {
        private String filePath;
        private String fileName;
    }
}
