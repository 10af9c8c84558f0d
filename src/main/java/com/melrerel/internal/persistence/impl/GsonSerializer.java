package com.melrerel.internal.persistence.impl;

import com.google.gson.Gson;
import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.persistence.Obfuscator;
import com.melrerel.internal.persistence.Serializer;

/**
 * Stores objects as Gson JSON (commands by their commandType), passed through the obfuscator.
 */
public class GsonSerializer implements Serializer<String> {
    private final Obfuscator<String> obfuscator;
    private final Gson gson;

    public GsonSerializer(Obfuscator<String> obfuscator, CommandFactory commandFactory) {
        this.obfuscator = obfuscator;
        this.gson = GsonSerializerFactory.getGson(commandFactory);
    }

    @Override
    public String serialize(Object object) {
        return obfuscator.obfuscate(gson.toJson(object));
    }

    @Override
    public <T> T deSerialize(String data, Class<T> typeToken) {
        return gson.fromJson(obfuscator.deobfuscate(data), typeToken);
    }
}
