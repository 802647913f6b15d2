/*
 * Converts strings to and from Base64 text of their DES encryption under a fixed key, building a
 * new Cipher per call so no cipher state is shared.
 */
package com.mivetia.oohla.core.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求参数、服务器返回以及本地保存的密码/令牌所用的 DES 加解密（Base64 文本）。
 * 两个方法都接受 null；decode 遇到不是本类加密的文本时原样返回。
 */
public class DescPassUtils {

    private static final byte[] KEY = "oohla#mv".getBytes(StandardCharsets.US_ASCII);

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            // PKCS5 padding rounds up to a multiple of 8 bytes: 3 bytes become 8 and Base64 gives
            // 12 characters; 8 bytes become 16, giving 24.
            return Base64.getEncoder().encodeToString(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // trim drops whitespace such as a trailing newline before Base64 decoding, so such
            // text still decrypts.
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(value.trim()));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
        return cipher;
    }
}
