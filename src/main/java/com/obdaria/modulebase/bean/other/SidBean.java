/*
 * Models a nested result: an outer code, message and DataDTO, which holds totals, a unit and a
 * list of per-entry DataBean records. Each record carries its own code, message, count, fee, unit,
 * mobile and sid.
 */
package com.obdaria.modulebase.bean.other;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class SidBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @NoArgsConstructor
    @Data
    public static class DataDTO {

        private Integer totalCount;
        private Double totalFee;
        private String unit;
        private List<DataBean> data;

        @NoArgsConstructor
        @Data
        public static class DataBean {

            private Integer code;
            private String msg;
            private Integer count;
            private Double fee;
            private String unit;
            private String mobile;
            /**
             * Long rather than Integer, so sid values beyond the int range fit.
             */
            private Long sid;
        }
    }
}
