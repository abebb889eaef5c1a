package com.jalvirex.mobile.account.base.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具：用给定的 key（UTF-8 字节，补零或截取为 16 字节）对内容做 AES/ECB/PKCS5Padding 加密，
 * 结果为 Base64 字符串。
 */
public class EncrUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 加密
     *
     * @param content 明文
     * @param key     密钥
     * @return Base64 密文，失败时返回 null
     */
    public static String encode(String content, String key) {
        try {
            // copyOf pads with zero bytes or truncates to 16 bytes. A 10-byte key gets 6 zeros; a
            // 20-byte key keeps its first 16 bytes. A Chinese character takes 3 bytes, so a cut
            // can split it.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // NO_WRAP keeps the result on one line. A null content or key ends in the catch,
            // giving null.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
