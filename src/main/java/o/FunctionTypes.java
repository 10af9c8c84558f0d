/*
 * Checks that an object has a given function arity before it is used as a typed function. arityOf
 * reads getArity() from a getIdCarta. Otherwise it maps each of 23 marker types to a fixed count
 * from 0 to 22, and it returns -1 for anything else. checkedCast returns null unchanged. It
 * returns any other object only when it is a getCardDetails whose arity equals i. In every other
 * case it throws what getIdEmettitoreCarta.cancel returns for a ClassCastException.
 */
package o;

public class FunctionTypes {
    /**
     * getIdCarta is tested first, so its own getArity() wins over any marker type it might also
     * implement.
     */
    private static int arityOf(Object obj) {
        if (obj instanceof getIdCarta) {
            return ((getIdCarta) obj).getArity();
        }
        if (obj instanceof setSerieCarnet) {
            return 0;
        }
        if (obj instanceof setProgressivoDaTransazione) {
            return 1;
        }
        if (obj instanceof choosePhysicalCarnets) {
            return 2;
        }
        if (obj instanceof select) {
            return 3;
        }
        if (obj instanceof Cardlet) {
            return 4;
        }
        if (obj instanceof clearSelection) {
            return 5;
        }
        if (obj instanceof getBlocchiBuoniSpesi) {
            return 6;
        }
        if (obj instanceof getCircolarita) {
            return 7;
        }
        if (obj instanceof getBlocchiBuoniSpesiString) {
            return 8;
        }
        if (obj instanceof clearBlocchiBuoniSpesi) {
            return 9;
        }
        if (obj instanceof setHour) {
            return 10;
        }
        if (obj instanceof setLocal) {
            return 11;
        }
        if (obj instanceof BloccoBuoniSpesi) {
            return 12;
        }
        if (obj instanceof TransactionsFilter) {
            return 13;
        }
        if (obj instanceof getLastTransactions) {
            return 14;
        }
        if (obj instanceof filter) {
            return 15;
        }
        if (obj instanceof getBytes) {
            return 16;
        }
        if (obj instanceof ByteArray) {
            return 17;
        }
        if (obj instanceof setBytes) {
            return 18;
        }
        if (obj instanceof getNumeroBuoniSpesi) {
            return 19;
        }
        if (obj instanceof Card) {
            return 20;
        }
        if (obj instanceof setSezioneCarnet) {
            return 21;
        }
        return obj instanceof setCardlet ? 22 : -1;
    }

    public static boolean isUnaryFunction(Object obj, int i) {
        if ((obj instanceof getCardDetails) && arityOf(obj) == 1) {
            return true;
        }
        return false;
    }

    public static Object checkedCast(Object obj, int i) {
        // Example: a getCardDetails of arity 2 passes checkedCast(obj, 2). checkedCast(obj, 1)
        // throws with the message "<class> cannot be cast to kotlin.jvm.functions.Function1".
        if (obj == null || ((obj instanceof getCardDetails) && arityOf(obj) == i)) {
            return obj;
        }
        throw getIdEmettitoreCarta.cancel(new ClassCastException((obj == null ? "null" : obj.getClass().getName()) + " cannot be cast to kotlin.jvm.functions.Function" + i), FunctionTypes.class.getName());
    }
}
