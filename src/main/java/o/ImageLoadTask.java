/*
 * Runnable that loads the image at a URL as a bitmap scaled to a view's width and displays it.
 */
package o;

import android.graphics.Bitmap;

public final class ImageLoadTask implements Runnable {
    private ImageViewHolder target;
    private String imageUrl;

    public ImageLoadTask(ImageViewHolder imageView, String str) {
        this.target = imageView;
        this.imageUrl = str;
    }

    @Override
    public final void run() {
        ImageViewHolder holder = this.target;
        // The width is read when run executes, not when the task is built.
        Bitmap bitmap = BitmapUtils.createBitmap(this.imageUrl, holder.imageView.getWidth());
        holder.imageView.setImageBitmap(bitmap);
    }
}
