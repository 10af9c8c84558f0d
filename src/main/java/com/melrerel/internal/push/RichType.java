package com.melrerel.internal.push;

/**
 * Rich media kinds; getValue is compared against the type string in PushData.
 */
public enum RichType {
    IMAGE("image"), VIDEO("video"),GIF("gif"),MUSIC("music");

    private final String id;

    // Constructor
    RichType(String id) {
        this.id = id;
    }

    // Method to get the value of the enum
    public final String getValue() {
        return this.id;
    }
}
