/*
 * Reads a whole file into memory and returns it as Base64 text using Base64.DEFAULT, which breaks
 * long output into lines; any IOException, a missing file included, is printed and the method
 * returns null.
 */
package com.lorvovan.together.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public final class FileBase64Utils {
    public FileBase64Utils() {
    }

    public static String encodeFileToBase64(String filePath) {
        InputStream inputStream;
        byte[] content = null;
        try {
            inputStream = new FileInputStream(filePath);
            // The buffer is sized from available() and filled by a single read call.
            content = new byte[inputStream.available()];
            inputStream.read(content);
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return Base64.encodeToString(content, Base64.DEFAULT);
    }
}
