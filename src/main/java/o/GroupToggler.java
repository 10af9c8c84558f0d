package o;

/**
 * Implementations return the group's expanded state from before the toggle.
 */
public interface GroupToggler {
    /**
     * Allows the toggling of a group off and on at a given flatPos flatPosition.
     */
    @SuppressWarnings({"WeakerAccess", "BooleanMethodIsAlwaysInverted"})
    boolean toggleGroup(int flatPosition);
}
