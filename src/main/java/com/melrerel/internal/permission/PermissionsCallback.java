package com.melrerel.internal.permission;

import java.util.Map;

/**
 * Gets the result of a permission request: each permission and PackageManager.PERMISSION_*.
 */
public interface PermissionsCallback {
    void onPermissionsResult(Map<String, Integer> result);
}
