package com.melrerel.internal.push;

/**
 * Silent push types; SilentPush compares these values exactly, with case.
 */
public enum SilentType {
    SYS_OPТ_IN("sys_opt_in"), SYS_SET_ALIAS("sys_set_alias");

    private final String id;

    // Constructor
    SilentType(String id) {
        this.id = id;
    }

    // Method to get the value of the enum
    public final String getValue() {
        return this.id;
    }
}
