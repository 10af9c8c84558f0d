package mobile.core.app.callback;

import com.ixdebex.model.session.balance.TransactionsFilter;

/**
 * A screen whose list the transactions filter dialog filters.
 */
public interface FilterFragment {
    void applyFilter(TransactionsFilter transactionsFilter);
}
