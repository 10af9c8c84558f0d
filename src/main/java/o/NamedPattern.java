/*
 * Declares an interface with one method that returns a set of names.
 */
package o;

import java.util.Set;

public interface NamedPattern
{
    Set<String> getNames();
}
