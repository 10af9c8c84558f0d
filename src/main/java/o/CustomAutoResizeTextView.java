/*
 * Observable base class for a single collected value. The constructor copies the label and
 * remaining amount from a CustomEditText. updateValue stores any non-null value and sends
 * observers a CollectedValue. That object carries the value's string form, the collector source,
 * the remaining amount, a type tag from resolveType and the label.
 */
package o;

import java.util.Observable;

abstract class CustomAutoResizeTextView<T> extends Observable {
    private T value;
    private boolean flag;
    private String label;
    CollectorAttribute remainingAmount;

    protected abstract CollectorId getCollectorId();

    protected CustomAutoResizeTextView(CustomEditText observable) {
        // When the argument is null, label and remainingAmount stay null.
        if (observable != null) {
            this.label = observable.label;
            this.remainingAmount = observable.remainingAmount;
        }
    }

    protected void updateValue(T value) {
        if (value != null) {
            this.value = value;
            // java.util.Observable skips notifyObservers unless setChanged was called first.
            setChanged();
            T v = this.value;
            // v is never null at this point because null values return early, so the string is
            // value.toString().
            notifyObservers(new CollectedValue(v == null ? null : v.toString(), ValueSource.collector, this.remainingAmount, resolveType(), this.label));
        }
    }

    protected void setFlag(boolean isRemote) {
        this.flag = isRemote;
    }

    protected final String getLabel() {
        return this.label;
    }

    protected final boolean getFlag() {
        return this.flag;
    }

    protected T getValue() {
        return this.value;
    }

    /**
     * Picks a type tag from the value's runtime class. For example, 5L gives TypeLong. A Float, a
     * String or null falls through to TypeString.
     */
    protected GetInfoSSOResponse resolveType() {
        if (this.value == null) {
            return GetInfoSSOResponse.TypeString;
        }
        if (this.value instanceof Integer) {
            return GetInfoSSOResponse.TypeInteger;
        }
        if (this.value instanceof Double) {
            return GetInfoSSOResponse.TypeDouble;
        }
        if (this.value instanceof Long) {
            return GetInfoSSOResponse.TypeLong;
        }
        if (this.value instanceof Boolean) {
            return GetInfoSSOResponse.TypeBoolean;
        }
        return GetInfoSSOResponse.TypeString;
    }
}
