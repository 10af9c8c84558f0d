/*
 * Holds one decoded item: key bytes, url and status keys, a list of certificate byte arrays and a
 * pixel size. Only tag can change, and the constructor leaves it null; note that the constructor
 * takes urlKey second and statusKey fourth.
 */
package app;

import java.util.List;

public final class DecodedContent {
    public final byte[] key;
    public final String statusKey;
    public final List<byte[]> certs;
    public final String urlKey;
    public final int pixelWidth;
    public final int pixelHeight;
    public Object tag;

    public DecodedContent(byte[] key, String urlKey, List<byte[]> certs, String statusKey, int pixelWidth, int pixelHeight) {
        this.key = key;
        this.urlKey = urlKey;
        this.certs = certs;
        this.statusKey = statusKey;
        this.pixelHeight = pixelHeight;
        this.pixelWidth = pixelWidth;
    }
}
