package o;

import android.util.Log;

import com.samsung.accessory.a.a.a;

public final class FragmentMode {
    int first;
    int second;
    public a fragment;
    public int selected;
    int third;

    // Only modes 1 and 2 are supported; any other mode leaves the indices at zero.
    FragmentMode(int fragmentMode) {
        if (fragmentMode != 1) {
            if (fragmentMode != 2) {
                Log.e("[SA_SDK]", "invalid fragment mode!");
                return;
            }
            // Mode 2 numbers first, second and third as 1, 2, 3, all distinct.
            this.first = 1;
            this.second = 2;
            this.third = 3;
            return;
        }
        // Mode 1 gives first and second the same value 1, and third 2.
        this.first = 1;
        this.second = 1;
        this.third = 2;
    }
}
