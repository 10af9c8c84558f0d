/*
 * Abstract function type from Throwable to VoidResult, with an abstract handle method for
 * subclasses to implement.
 */
package o;

public abstract class ErrorHandler implements UnaryFunction<Throwable, VoidResult> {
    public abstract void handle(Throwable th);
}
