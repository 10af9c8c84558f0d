/*
 * Abstract generic subtype that only forwards its CustomEditText argument to the
 * CustomAutoResizeTextView constructor.
 */
package o;

abstract class GetExecutedTransactionsResponse<T> extends CustomAutoResizeTextView<T> {
    protected GetExecutedTransactionsResponse(CustomEditText customEditText) {
        super(customEditText);
    }
}
