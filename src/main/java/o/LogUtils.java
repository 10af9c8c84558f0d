/*
 * Declares a closeable store indexed by BatchEvent. Each event holds Attributes added with a
 * DisplayDuration and has a last-modified timestamp, and attributes can be added or removed in
 * bulk.
 */
package o;

import java.io.Closeable;

public interface LogUtils extends Closeable {
    Attribute add(BatchEvent batchEvent, DisplayDuration displayDuration);

    void addAll(Iterable<Attribute> attributes);

    boolean contains(BatchEvent batchEvent);

    Iterable<BatchEvent> getAll();

    Iterable<Attribute> getAttributes(BatchEvent batchEvent);

    long getLastModified(BatchEvent batchEvent);

    void removeAll(Iterable<Attribute> attributes);

    void setLastModified(BatchEvent batchEvent, long lastModified);

    int size();
}
