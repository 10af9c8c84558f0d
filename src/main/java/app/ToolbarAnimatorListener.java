package app;

import android.animation.AnimatorListenerAdapter;

/** The toolbar's slide (38) needs nothing at its start or end. */
final class ToolbarAnimatorListener extends AnimatorListenerAdapter {
}
