/*
 * Fixes the SizedBase constructor argument at 10 and adds nothing else.
 */
package com.google.android.gms.internal.base;

import common.SizedBase;

public final class zam extends SizedBase {
    public zam() {
        super(10);
    }
}
