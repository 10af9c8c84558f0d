/*
 * Gives response classes a reflective completeness check. validateFields walks the declared
 * fields, reports each null one as a warning, and descends into nested LoginResponsev3 values and
 * lists of them.
 */
package o;

import java.lang.reflect.Field;
import java.util.List;

class LoginResponsev3 {
    // Reports every declared field that is null and validates nested responses recursively.
    final void validateFields() {
        // getDeclaredFields covers only the runtime class's own fields, so fields inherited from a
        // superclass are not checked.
        Field[] declaredFields = getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            try {
                field.setAccessible(true);
                if (field.get(this) == null) {
                    // For a null field named token the warning text is "token data is missing".
                    String str = field.getName() + " data is missing";
                    if (ErrorReporter.instance == null) {
                        ErrorReporter.instance = new ErrorReporter();
                    }
                    ErrorReporter.instance.report(GetAwardsResponse.WARN, str);
                } else {
                    validateField(field);
                }
            } catch (IllegalAccessException e) {
                String message = e.getMessage();
                if (ErrorReporter.instance == null) {
                    ErrorReporter.instance = new ErrorReporter();
                }
                ErrorReporter.instance.report(GetAwardsResponse.ERROR, message);
            } finally {
                // Accessibility is reset in finally, so it is undone even after an
                // IllegalAccessException.
                field.setAccessible(false);
            }
        }
    }

    private void validateField(Field field) throws IllegalAccessException {
        if (field.get(this) instanceof LoginResponsev3) {
            ((LoginResponsev3) field.get(this)).validateFields();
        } else if (field.get(this) instanceof List) {
            // List elements that are not LoginResponsev3 are skipped.
            for (Object obj : (List) field.get(this)) {
                if (obj instanceof LoginResponsev3) {
                    ((LoginResponsev3) obj).validateFields();
                }
            }
        }
    }
}
