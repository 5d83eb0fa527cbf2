/*
 * XORs each byte in place with a repeating 8-byte key, wrapping to its start after the eighth
 * byte. Applying it twice restores the input.
 */
package com.valvitec.wzframe.utils;

/**
 * 类简单加解密
 */
public class EncryptionTools {
    // 异或密钥（占位值）
    private static final byte[] CRYPT_FACTOR = new byte[] {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};

    /**
     * Changes and returns the caller's own array; null is returned unchanged.
     */
    public static byte[] crypt(byte[] byData){
        if (byData !=null){
            int index = 0;
            for (int i=0;  i < byData.length; i++) {
                byData[i] = (byte) (byData[i] ^ CRYPT_FACTOR[index]);
                index++;
                if (index > CRYPT_FACTOR.length -1) {
                    index = 0;
                }
            }
        }
        return byData;
    }
}
