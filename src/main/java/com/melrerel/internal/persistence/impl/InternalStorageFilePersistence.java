/*
 * Stores objects as files in the app's private internal storage, one file per key, and loads them
 * back. save and load only validate the key and hand a SaveOperation or LoadOperation to the
 * PersistenceScheduler under that key; the disk work happens when the scheduler runs that
 * operation. Each file holds the saved object's runtime class name on its first line and the
 * serializer's output after it, and a load compares that name with the requested class before
 * deserializing. Load results reach the caller only through the PersistenceLoadListener, while a
 * save reports nothing back.
 */
package com.melrerel.internal.persistence.impl;

import android.content.Context;
import android.text.TextUtils;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.persistence.Serializer;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * A file based persistence mechanism.
 */
@SuppressWarnings("TryFinallyCanBeTryWithResources")
public class InternalStorageFilePersistence implements Persistence {
    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();
    private static final String PERSISTENCE_PREFIX = "persistence_";
    private static final String DEFAULT_ENCODING = "UTF-8";
    private final Serializer<String> serializer;
    private final WeakReference<Context> contextReference;
    private final PersistenceScheduler persistenceScheduler;

    public InternalStorageFilePersistence(Context context, Serializer<String> serializer, PersistenceScheduler persistenceScheduler) {
        this.serializer = serializer;
        // Only the application context is kept, and only weakly; once it has been cleared,
        // getContext throws for every later operation.
        this.contextReference = new WeakReference<Context>(context.getApplicationContext());
        this.persistenceScheduler = persistenceScheduler;
    }

    /**
     * Saves the specified object.<p/>
     * Saving null removes the stored data for the key from the disk.
     *
     * @param key         The key to associate with the value. cannot be null or empty
     * @param objectToSave the value to be saved or null if the object should be removed.
     */
    @Override
    public void save(String key, Object objectToSave) {
        validateKey(key);
        // This only queues the work. Failures during the actual write are logged inside
        // SaveOperation and never reach the caller.
        persistenceScheduler.sendPersistenceMessage(key, new SaveOperation(key, objectToSave));
    }

    private void validateKey(String key) {
        // TextUtils.isEmpty rejects both null and "", so either one throws before anything is
        // scheduled.
        if (TextUtils.isEmpty(key)) {
            devLog.e("key must not be empty");
            throw new IllegalArgumentException("key must not be empty");
        }
    }

    private void store(String key, String className, String jsonStringToSave) {
        String filename = getFileName(key);
        Context context = getContext();
        OutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file for the key, so each save overwrites the
            // previous value in full.
            fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            // The newline separates the class name from the payload, and restore takes exactly
            // that first line as the class name. Line breaks inside the JSON are kept, because
            // everything after the first line is read unchanged.
            String contentsToSave = className + "\n" + jsonStringToSave;
            fileOutputStream.write(contentsToSave.getBytes(DEFAULT_ENCODING));
            fileOutputStream.flush();
            // The finally block closes the stream again; that call covers the paths where write or
            // flush throws before this line is reached.
            fileOutputStream.close();
            devLog.d("Saved data to file " + filename);
            devLog.d(ellipsize(contentsToSave));
        } catch (FileNotFoundException e) {
            devLog.e(e, "Can't find persistence file");
        } catch (IOException e) {
            devLog.e(e, "Can't write to persistence file");
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    private String ellipsize(String string) {
        // Keeps log lines short. A 1200-char string is logged as its first 500 chars followed by
        // "... (total:1200 chars)", while strings of 500 chars or fewer pass unchanged.
        int maxLength = 500;
        if (string.length() > maxLength) {
            string = string.substring(0, maxLength) + "... (total:" + string.length() + " chars)";
        }
        return string;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                devLog.e(e, "Can't close persistence file");
            }
        }
    }

    private Context getContext() {
        Context context = contextReference.get();
        if (context == null) {
            devLog.e("Tried calling persistence without context");
            throw new IllegalArgumentException("Tried calling persistence without context");
        }
        return context;
    }

    private void erase(String key) {
        String filename = getFileName(key);
        // deleteFile also returns false when no file exists for the key, so erasing a key that was
        // never saved only logs at debug level.
        boolean delete = getContext().deleteFile(filename);
        if (!delete) {
            devLog.d("Can't delete file for key", key, filename);
        }
    }

    @Override
    public <T> void load(String key, Class<T> typeToken, PersistenceLoadListener<T> listener) {
        validateKey(key);
        persistenceScheduler.sendPersistenceMessage(key, new LoadOperation<T>(key, typeToken, listener));
    }

    /**
     * Returns null in three cases the caller cannot tell apart: no stored data, a stored class
     * name that differs from classToken's exact name (subclasses and supertypes do not match), or
     * a deserialization error, which is logged and swallowed here.
     */
    private <T> T loadObject(String key, Class<T> classToken) throws ClassCastException {
        StoredData data = restore(key);
        T object = null;
        if (data != null && data.className != null) {
            if (classToken.getName().equals(data.className)) {
                try {
                    object = serializer.deSerialize(data.serializedObject, classToken);
                } catch (Exception e) {
                    devLog.e("cannot deserialize " + key);
                    devLog.e(e);
                }
            } else {
                devLog.e("Found class", data.className, "expected", classToken.getName());
            }
        } else {
            devLog.d("No stored data for key", key);
        }

        return object;
    }

    private String getFileName(String key) {
        // The key is used verbatim; for example, key "settings" maps to
        // "persistence_settings.data".
        String filename = PERSISTENCE_PREFIX + key + ".data";
        return filename;
    }

    private StoredData restore(String key) {
        String filename = getFileName(key);
        String className;
        String json;

        Context context = getContext();
        FileInputStream fileInputStream = null;
        StringBuilder builder = new StringBuilder();
        try {
            // A missing file is the normal "nothing saved yet" case, so it returns null with an
            // info-level log rather than an error.
            fileInputStream = context.openFileInput(filename);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, DEFAULT_ENCODING);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            // An empty file gives a null className, which loadObject treats as no stored data.
            className = reader.readLine();
            char[] buffer = new char[1024];
            int len;
            // Reads until read returns -1, so builder ends up holding everything after the first
            // line, without the line break that readLine consumed.
            while ((len = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, len);
            }
            reader.close();
        } catch (FileNotFoundException e) {
            devLog.i("Can't find persistence file", filename);
            return null;
        } catch (IOException e) {
            devLog.e(e, "Can't read from persistence file");
            return null;
        } finally {
            closeQuietly(fileInputStream);
        }

        json = builder.toString();

        StoredData storedData = new StoredData();
        storedData.className = className;
        storedData.serializedObject = json;
        devLog.d("Restored", storedData.className, ellipsize(storedData.serializedObject));
        return storedData;
    }

    static class StoredData {
        String className;
        String serializedObject;

        private StoredData() {}
    }

    /**
     * A null value erases the key's file instead of writing one. Any exception, including one from
     * the serializer or from a cleared context, is only logged.
     */
    class SaveOperation implements Runnable {

        private final Object value;
        private final String key;

        public SaveOperation(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void run() {
            try {
                if (value != null) {
                    // The runtime class name is what gets stored, so a later load must request
                    // exactly this class and not a supertype.
                    String className = value.getClass().getName();
                    String jsonToSave = (String) serializer.serialize(value);
                    store(key, className, jsonToSave);
                } else {
                    erase(key);
                }
            } catch (Exception e) {
                devLog.e(e);
            }
        }


        @Override
        public String toString() {
            return "SaveOperation[" + key + "]";
        }
    }

    class LoadOperation<T> implements Runnable {
        private final String key;
        private final PersistenceLoadListener<T> listener;
        private final Class<T> typeToken;

        public LoadOperation(String key, Class<T> typeToken, PersistenceLoadListener<T> listener) {
            this.key = key;
            this.typeToken = typeToken;
            this.listener = listener;
        }

        @Override
        public void run() {
            // onLoadFinished receives null for missing, mismatched or undeserializable data.
            // onLoadFailed is called for exceptions that escape loadObject, such as a cleared
            // context, and also when onLoadFinished itself throws.
            try {
                devLog.d("loading", key);
                T result = loadObject(key, typeToken);
                listener.onLoadFinished(result);
            } catch (Exception e) {
                devLog.e(e);
                listener.onLoadFailed(e);
            }
        }

        @Override
        public String toString() {
            return "LoadOperation[" + key + "]";
        }
    }
}
