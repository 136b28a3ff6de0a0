package com.obdaria.modulebase.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * EventBus 消息：id 区分事件，name 是内容（如 "titleChange" 时的新标题）
 */
@Data
@AllArgsConstructor
public class EventBusBean {

    private String id;
    private String name;
}
