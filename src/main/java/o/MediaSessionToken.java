/*
 * Interface that only inherits the nested asBinder type, adding no members.
 */
package o;

public interface MediaSessionToken extends androidx.constraintlayout.motion.widget.MotionLayout.asBinder {
}
