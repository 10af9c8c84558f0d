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
        return transaction1.getTime().compareTo(transaction2.getTime());
    }
}
