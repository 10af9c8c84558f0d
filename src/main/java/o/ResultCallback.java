/*
 * Generic callback that receives either a success value or a throwable.
 */
package o;

public interface ResultCallback<V> {
	void onSuccess(V successResponse);

	void onError(final Throwable throwable);
}
