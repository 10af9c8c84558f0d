package o;

/**
 * The rule a new password must meet on the change-password dialog (43): at least 8 characters,
 * with an upper-case letter, a lower-case letter and a digit.
 */
public final class PasswordValidator {
    private PasswordValidator() {
    }

    public static boolean isValid(String password) {
        return password.length() >= 8 && !password.equals(password.toLowerCase())
                && !password.equals(password.toUpperCase()) && password.matches(".*\\d.*");
    }
}
