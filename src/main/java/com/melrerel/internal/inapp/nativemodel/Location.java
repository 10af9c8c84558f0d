package com.melrerel.internal.inapp.nativemodel;

import java.io.Serializable;

/**
 * Where and how large an in-app message shows: position (0 top or full background, 1 bottom or half background) and size in
 * percent of the screen.
 */
public class Location implements Serializable {
    public Integer position;
    public Integer width;
    public Integer height;

    public Integer getPosition() { return position; }

    public Integer getWidth() { return width; }

    public Integer getHeight() { return height; }
}
