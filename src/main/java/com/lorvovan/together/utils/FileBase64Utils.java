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
        String signatureBase64 = null;
        byte[] signature = null;
        try {
            inputStream = new FileInputStream(filePath);
            signature = new byte[inputStream.available()];
            inputStream.read(signature);
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        signatureBase64 = Base64.encodeToString(signature, Base64.DEFAULT);
        return signatureBase64;
    }
}
