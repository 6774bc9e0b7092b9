/*
 * Inflates a gzip stream fully into memory and decodes the bytes as UTF-8 text. It reads 256 bytes
 * at a time until the stream reports end of data, and read or decode errors propagate as
 * IOException.
 */
package com.lorvovan.together.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class GzipUtils {
     public GzipUtils() {
     }

    public static String decompressGzip(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
        byte[] buff = new byte[256];
        int len;
        while ((len = gzipInputStream.read(buff)) >= 0)
            out.write(buff, 0, len);

        String result =  out.toString("UTF-8");
        out.close();
        return result;
    }


}
