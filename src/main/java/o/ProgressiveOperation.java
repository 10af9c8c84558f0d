/*
 * Passes the fixed values 1, NO_RECEIVER and 0 to FunctionReferenceBase along with the class, name
 * and signature supplied by the caller.
 */
package o;

public class ProgressiveOperation extends FunctionReferenceBase
{
    public ProgressiveOperation(final Class type, final String name, final String signature) {
        super(1, NO_RECEIVER, type, name, signature, 0);
    }
}
