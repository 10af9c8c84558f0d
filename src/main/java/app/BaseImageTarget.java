/*
 * Abstract ImageTarget whose lifecycle and load callbacks are all empty, so subclasses override
 * only what they need. Its single state is the ImageRequest that setRequest stores and getRequest
 * returns.
 */
package app;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class BaseImageTarget<Z> implements ImageTarget<Z> {

    private ImageRequest worker;

    @Override
    public void onStop() {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void setRequest(ImageRequest request) {
        worker = request;
    }

    @Override
    public ImageRequest getRequest() {
        return worker;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public void onStart() {
    }
}
