/*
 * Downloads an image from a URL string and decodes it into a Bitmap. The suspend download runs the
 * connection and decoding on the IO dispatcher and turns anything thrown into a Failure. The
 * listener overload launches that work in a shared main-thread scope, then calls onDownloadStart
 * and afterwards onDownloadComplete on the main thread with the result's success value. Callers
 * can cancel through the returned Job.
 */
package com.zenvebex.proximity.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal object BitmapDownloader {

    /**
     * An object-wide scope, so launched jobs are not tied to any screen's lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    interface DownloadTaskListener {

        fun onDownloadStart()
        fun onDownloadComplete(bitmap: Bitmap?)
    }

    fun download(source: String, listener: DownloadTaskListener): Job {
        return scope.launch {
            listener.onDownloadStart()
            listener.onDownloadComplete(download(source).success)
        }
    }

    suspend fun download(source: String): Result<Bitmap> {
        return withContext(Dispatchers.IO) {
            try {
                val url = URL(source)
                val connection = url.openConnection()
                connection.doInput = true
                connection.connect()
                val inputStream = connection.getInputStream()
                inputStream.buffered().use { Result.Success(BitmapFactory.decodeStream(it)) }
            } catch (exception: Throwable) {
                Result.Failure(exception)
            }
        }
    }
}
