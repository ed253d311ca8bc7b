/*
 * Computes the MD5 digest of a file's bytes and renders it as a 32-character lowercase hex string.
 * The file is streamed in chunks rather than read whole.
 */
package com.nd.audio.transform.common;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {

    private MD5Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 文件内容的 MD5，32 位小写十六进制
     */
    public static String getFileMd5(String filePath) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(filePath);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // Only the len bytes actually read are hashed, so a short last chunk never adds stale
            // bytes left in the buffer.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // b & 0xff maps the signed byte to 0..255, so byte -1 prints as ff, not a negative
            // number; %02x pads 10 to 0a, keeping two chars per byte.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
