package com.melrerel.internal.ui;

import android.app.Activity;
import android.os.Bundle;

import com.melrerel.push.dialog.VideoStreamingDialog;

/**
 * Plays the video of a rich push (extra mappVideoLink) in the streaming dialog, and closes with it.
 */
public class VideoDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("mappVideoLink");
        if (link == null) {
            finish();
            return;
        }
        VideoStreamingDialog dialog = new VideoStreamingDialog(this, link);
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
