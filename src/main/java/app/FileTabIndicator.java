/*
 * Wraps a File in a ValueHolder, passing it straight to the superclass.
 */
package app;

import java.io.File;

import o.ValueHolder;

public final class FileTabIndicator extends ValueHolder<File> {
    public FileTabIndicator(File file) {
        super(file);
    }
}
