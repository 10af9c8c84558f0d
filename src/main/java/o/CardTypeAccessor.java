/*
 * Passes a class, name and descriptor to the superclass with cancel_2 and flag 0; cancelAll
 * forwards its object to the asInterface() result.
 */
package o;

public final class CardTypeAccessor extends getUltimoEventoData {
    public CardTypeAccessor(Class cls, String name, String descriptor) {
        super(cancel_2, cls, name, descriptor, 0);
    }

    @Override
    public final Object cancelAll(Object obj) {
        return asInterface().INotificationSideChannel$Default(obj);
    }
}
