/*
 * Takes the given value as a user id string, passes it to the parent, then writes a US-locale
 * debug line through a shared setOnClickListener that is created on first use.
 */
package o;

import java.util.Locale;

final class CollectorsUserIdLogger extends GetExecutedTransactionsResponse {
    protected CollectorsUserIdLogger(CustomEditText customEditText) {
        super(customEditText);
    }

    @Override
    protected final void cancel(Object obj) {
        // The cast throws ClassCastException for any value that is not a String.
        super.cancel((String) obj);
        String format = String.format(Locale.US, "Collectors > set user id: %s", (String) obj);
        if (setOnClickListener.cancel == null) {
            setOnClickListener.cancel = new setOnClickListener();
        }
        setOnClickListener.cancel.cancel(GetAwardsResponse.DEBUG, format);
    }

    @Override
    protected final isValue INotificationSideChannel() {
        return ((getContents.cancel) null).asBinder;
    }
}
