package com.melrerel.internal.persistence.impl;

import android.util.Base64;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.persistence.Obfuscator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipObfuscator implements Obfuscator<String> {
    private final Logger devLog = LoggerFactory.getDevLogger();
    private static final String UTF8_ENCODING = "UTF-8";
    private static final int BUFFER_SIZE = 1024;

    @Override
    public String obfuscate(String data) {
        try {
            return Base64.encodeToString(convertStringToGzippedByteArray(data), Base64.DEFAULT);
        } catch (IOException e) {
            devLog.e(e);
            return null;
        }
    }

    private byte[] convertStringToGzippedByteArray(String data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream out = new GZIPOutputStream(baos);
        out.write(data.getBytes(UTF8_ENCODING));
        // Closing finishes the gzip stream and writes its trailer into baos; reading the array
        // before this would give incomplete gzip data.
        out.close();
        return baos.toByteArray();
    }

    @Override
    public String deobfuscate(String data) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which happens
        // outside the try and so propagates instead of becoming null.
        ByteArrayInputStream bais = decodeBase64ToByteArrayStream(data);
        GZIPInputStream gzipInputStream;
        ByteArrayOutputStream byteArrayOutputStream;
        try {
            // The constructor reads the gzip header at once, so input that is not gzip data fails
            // here with an IOException and yields null.
            gzipInputStream = new GZIPInputStream(bais);
            byteArrayOutputStream = unzipStream(gzipInputStream);
            return byteArrayOutputStream.toString(UTF8_ENCODING);
        } catch (IOException e) {
            devLog.e(e);
            return null;
        }
    }

    private ByteArrayInputStream decodeBase64ToByteArrayStream(String data) {
        byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);
        return new ByteArrayInputStream(decodedBytes);
    }


    private ByteArrayOutputStream unzipStream(GZIPInputStream gzipInputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bufferedReadStream(gzipInputStream, byteArrayOutputStream);
        return byteArrayOutputStream;
    }

    private void bufferedReadStream(GZIPInputStream gzipInputStream, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        byte[] dataBytes = new byte[BUFFER_SIZE];
        int x;
        // Copies in BUFFER_SIZE chunks until read returns -1 at end of stream; for example, 2500
        // decompressed bytes arrive as 1024, 1024 and 452.
        while ((x = gzipInputStream.read(dataBytes)) > 0) {
            byteArrayOutputStream.write(dataBytes, 0, x);
        }
    }
}
