package o;

import com.ixdebex.model.session.balance.Transaction;

import java.util.Comparator;

/**
 * Orders transactions by time ascending, so the earliest comes first.
 */
final class TransactionDateComparator implements Comparator {

    @Override
    public final int compare(Object t1, Object t2) {
        Transaction transaction1 = (Transaction)t1;
        Transaction transaction2 = (Transaction)t2;
        Long time1 = transaction1.getTime();
        Long time2 = transaction2.getTime();
        // A transaction whose date or hour does not parse sorts as the latest.
        if (time1 == null || time2 == null) {
            return time1 == time2 ? 0 : (time1 == null ? 1 : -1);
        }
        return time1.compareTo(time2);
    }
}
