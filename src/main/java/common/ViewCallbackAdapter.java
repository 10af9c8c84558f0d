package common;

import android.view.View;

// No-op implementation; subclasses override only the callbacks they need.
public class ViewCallbackAdapter implements ViewCallback {
    @Override
    public void onStart(View view) {
    }

    @Override
    public void onEnd(View view) {
    }

    @Override
    public void onCancel(View view) {
    }
}
