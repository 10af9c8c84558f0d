/*
 * Accepts names such as error_log_12.json; error_log_.json fails because at least one digit is
 * required.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class ErrorLogFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        return name.matches(String.format("^%s[0-9]+.json$", "error_log_"));
    }
}
