package com.obdaria.library.exception;

/**
 * 业务异常：消息是给用户看的提示，界面原样显示
 */
public class HzyException extends RuntimeException {

    public HzyException(String message) {
        super(message);
    }
}
