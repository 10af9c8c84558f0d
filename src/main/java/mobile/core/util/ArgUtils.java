package mobile.core.util;

/**
 * Tells the argument shapes of a section apart (MainActivity.showSection).
 */
public final class ArgUtils {
    private ArgUtils() {
    }

    // True when there are as many arguments as types and each argument is an instance of its
    // type; a null argument fits any type.
    public static boolean matches(Object[] args, Class<?>... types) {
        if (args.length != types.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
