package com.obdaria.modulebase.bean.file;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 已上传过的本地文件，主键是本地路径，存着上传后的地址，再次预览时不必重新上传
 */
@Entity
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FileInfoPO {

    @Id
    private String id;
    private String url;
    private String name;
    private String ext;
}
