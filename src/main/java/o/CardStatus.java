/*
 * Single-method contract for anything that can be cancelled.
 */
package o;

public interface CardStatus {
	void cancel();
}
