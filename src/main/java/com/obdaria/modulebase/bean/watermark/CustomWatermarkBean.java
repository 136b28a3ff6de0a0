/*
 * Holds a watermark setup (type, seconds, location flag and title) plus an ordered list of
 * title/content rows; Lombok generates the accessors.
 */
package com.obdaria.modulebase.bean.watermark;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class CustomWatermarkBean {

    private String type;

    private String seconds;

    /**
     * Boxed Boolean: when unset it is null, and unboxing null in a condition throws
     * NullPointerException.
     */
    private Boolean hasLocation;

    private String locationTitle;

    private List<DataDTO> data;

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class DataDTO {
        private String title;
        private String content;
    }
}
