/*
 * Shows an image content item by filling the layout's image view with a bitmap downloaded from the
 * content source, keeping a progress bar visible while the download runs. Tapping the image
 * records a conversion trace and opens the content link in a chooser, but only when that link is
 * non-empty.
 */
package com.zenvebex.proximity.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.zenvebex.proximity.R
import com.zenvebex.proximity.manager.getTracesManager
import com.zenvebex.proximity.model.adv.Adv
import com.zenvebex.proximity.model.adv.Content
import com.zenvebex.proximity.ui.activity.base.ContentActivity
import com.zenvebex.proximity.util.BitmapDownloader

internal class ImageActivity : ContentActivity() {
    private var imageView : ImageView? = null
    private var progressBar : View? = null

    /* Activity overrides */

    override fun onContentCreate(adv: Adv, content: Content, savedInstanceState : Bundle?) {
        setContentView(R.layout.com_zenvebex_activity_image)

        imageView = findViewById<View>(R.id.com_zenvebex_activity_image_imageview) as ImageView
        imageView?.setOnClickListener {
            openLink(adv, content)
        }

        progressBar = findViewById(R.id.com_zenvebex_activity_image_progressbar)
        // The listener toggles the progress bar around the download. If the bitmap comes back
        // null, the bar still hides and the image view keeps whatever it already had.
        BitmapDownloader.download(content.source, object : BitmapDownloader.DownloadTaskListener {
            override fun onDownloadStart() {
                progressBar?.visibility = View.VISIBLE
            }

            override fun onDownloadComplete(bitmap: Bitmap?) {
                progressBar?.visibility = View.GONE

                if (bitmap != null) {
                    imageView?.setImageBitmap(bitmap)
                }
            }

        })
    }

    /* Private helpers */

    private fun openLink(adv: Adv, content: Content) {
        val strLink = content.url
        // An empty url makes the tap do nothing, and no trace is recorded.
        if (strLink.isNotEmpty()) {
            getTracesManager(this).traceAdvConversion(adv, content)
            val intent = Intent.createChooser(
                Intent(Intent.ACTION_VIEW, Uri.parse(strLink)),
                null
            )
            startActivity(intent)
        }
    }
}
