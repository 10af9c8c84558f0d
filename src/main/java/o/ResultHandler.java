/*
 * Declares an apply step taking a value plus a transaction, and a result callback.
 */
package o;

public interface ResultHandler {
	Object apply(Object value, Transaction<? super Completion> transaction);

	void onResult(Object param);
}
