/*
 * Declares typed reads and writes of preference values by string key. Each type has a single-key
 * setter and a setter that takes a list of pairs, for writing several keys in one call. The
 * two-argument reads take a fallback value, as BooleanProperty does with getBoolean.
 */
package com.zenvebex.proximity.manager;

import java.util.List;

import kotlin.Pair;

public interface PreferenceManager {
    String get(String string);

    boolean getBoolean(String string);

    boolean getBoolean(String string, boolean bool);

    int getInt(String string);

    int getInt(String string, int value);

    long getLong(String string);

    long getLong(String string, long value);

    void set(String string, String value);

    /**
     * Each pair gives a key first and a value second.
     */
    void set(List<Pair<String, String>> pair);

    void setBoolean(String string, boolean bool);

    void setBoolean(List<Pair<String, Boolean>> pair);

    void setInt(String string, int value);

    void setInt(List<Pair<String, Integer>> pair);

    void setLong(String string, long value);

    void setLong(List<Pair<String, Long>> pair);
}
