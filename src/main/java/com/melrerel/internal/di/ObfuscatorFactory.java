package com.melrerel.internal.di;

import com.melrerel.internal.persistence.Obfuscator;
import com.melrerel.internal.persistence.impl.GzipObfuscator;

/**
 * The obfuscator of the persisted files: gzip, then Base64.
 */
public class ObfuscatorFactory {
    public static Obfuscator<String> getObfuscator() {
        return new GzipObfuscator();
    }
}
