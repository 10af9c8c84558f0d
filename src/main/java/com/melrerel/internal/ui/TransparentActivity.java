package com.melrerel.internal.ui;

import android.app.Activity;
import android.os.Bundle;

import com.melrerel.internal.push.PushOpenIntentHelper;

/**
 * Opened by a tap on a push or on one of its buttons: hands the intent to PushOpenIntentHelper,
 * which opens what the push names, and closes at once.
 */
public class TransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PushOpenIntentHelper().handleIntent(this, getIntent());
        finish();
    }
}
