/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as lowercase hex.
 */
package com.obdaria.modulebase.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * 字符串按 UTF-8 取 MD5，返回 32 位小写十六进制
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so byte -1 prints as "ff" and not a
                // negative number. %02x pads 10 to "0a", so the 16 digest bytes always give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected; it
            // is rethrown unchecked to keep the signature simple.
            throw new IllegalStateException(e);
        }
    }
}
