package com.obdaria.modulebase.bean.chooseimage;

import lombok.Data;

/**
 * 上传接口返回的一个附件
 */
@Data
public class AttachmentsDTO {

    //文件访问地址
    private String link;
    private String filePath;
    private String fileName;
    private String fileExt;
}
