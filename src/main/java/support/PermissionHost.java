package support;

import android.content.Context;

/**
 * Something that can ask the user for permissions and hand back the answer (an activity or a
 * fragment of the app).
 */
public interface PermissionHost {
    Context getContext();

    void requestPermissions(String[] permissions, ResultListener listener);

    interface ResultListener {
        void onResult(String[] permissions, int[] grantResults);
    }
}
