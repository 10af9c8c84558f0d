/*
 * Declares one members-injection entry point that fills the injectable members of a
 * DeviceInfoDMCService.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.inapp.DeviceInfoDMCService;

import dagger.Component;

@Component
public interface InAppComponent {
    void inject(DeviceInfoDMCService deviceInfoDMCService);
}
