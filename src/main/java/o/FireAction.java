/*
 * Adds nothing to BaseAction: its two constructors only forward to the base ones.
 */
package o;

public final class FireAction extends BaseAction {
    public FireAction() {
    }

    public FireAction(String str) {
        super(str);
    }
}
