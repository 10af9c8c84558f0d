/*
 * Plays a video content item in a VideoView that starts as soon as it is created. A tap on the
 * video records a conversion trace and opens a chooser for the content link, but only when that
 * link is non-empty.
 */
package com.zenvebex.proximity.ui.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.VideoView

import com.zenvebex.proximity.R
import com.zenvebex.proximity.manager.getTracesManager
import com.zenvebex.proximity.model.adv.Adv
import com.zenvebex.proximity.model.adv.Content
import com.zenvebex.proximity.ui.activity.base.ContentActivity

internal class VideoActivity : ContentActivity(), MediaPlayer.OnPreparedListener {

    /* Activity overrides */

    override fun onContentCreate(adv: Adv, content: Content, savedInstanceState : Bundle?) {
        setContentView(R.layout.com_zenvebex_activity_video)

        findViewById<View>(R.id.com_zenvebex_activity_video_progressbar)

        val videoView = findViewById<View>(R.id.com_zenvebex_activity_video_videoview) as VideoView
        videoView.setOnClickListener {
            openLink(adv, content)
        }

        videoView.setVideoPath(adv.content.source)
        videoView.setOnPreparedListener(this)
        // start may be called before preparation ends; VideoView begins playback once the media is
        // ready.
        videoView.start()
    }

    /* OnPreparedListener overrides */

    override fun onPrepared(mp: MediaPlayer?) {
    }

    /* Private helpers */

    private fun openLink(adv: Adv, content: Content) {
        val strLink = content.url
        if (strLink.isNotEmpty()) {
            // The trace is recorded before the chooser opens, so a conversion counts even if the
            // user dismisses the chooser.
            getTracesManager(this).traceAdvConversion(adv, content)
            val intent = Intent.createChooser(
                Intent(Intent.ACTION_VIEW, Uri.parse(strLink)),
                null
            )
            startActivity(intent)
        }
    }
}
