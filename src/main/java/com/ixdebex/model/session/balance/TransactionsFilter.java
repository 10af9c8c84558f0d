/*
 * Date-window filters over a transaction list ordered newest first. Each constant moves the
 * current time back by its period with Calendar and keeps the leading entries up to the first one
 * that is older than that cutoff. valueOf(int) maps a stored ordinal back to a constant.
 */
package com.ixdebex.model.session.balance;

import java.util.Calendar;
import java.util.List;

/**
 * Filters that can be applied to transaction list
 */
public enum TransactionsFilter {

    FILTER_LAST_15_DAYS {
        @Override
        public final List<Transaction> filter(final List<Transaction> all) {
            return getLastTransactions(all, Calendar.DAY_OF_YEAR, -15);
        }
    },
    FILTER_LAST_MONTH {
        @Override
        public final List<Transaction> filter(final List<Transaction> all) {
            return getLastTransactions(all, Calendar.MONTH, -1);
        }
    },
    FILTER_LAST_3_MONTHS {
        @Override
        public final List<Transaction> filter(final List<Transaction> all) {
            return getLastTransactions(all, Calendar.MONTH, -3);
        }
    };

    /**
     * Stops at the first entry whose time is known and earlier than the cutoff. Entries whose
     * getTime is null do not stop the scan and are kept. For example, with times 1, 10 and 20 days
     * ago and a 15-day window, the loop breaks at index 2 and returns the first two entries.
     */
    private static List<Transaction> getLastTransactions(final List<Transaction> transactions, final int datePeriod, final int offset) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(datePeriod, offset);
        final long startDate = calendar.getTimeInMillis();
        //transactions is ordered starting with the most recent
        int index;
        for (index = 0; index < transactions.size(); index++) {
            final Long time = transactions.get(index).getTime();
            if (time != null && time < startDate) {
                break;
            }
        }
        // subList returns a view backed by the input list rather than a copy, so changes to either
        // list are visible in the other.
        return transactions.subList(0, index);
    }

    public abstract List<Transaction> filter(List<Transaction> all);

    /**
     * Overloads the built-in valueOf(String) to look constants up by position. 0, 1 and 2 give the
     * three constants in declaration order, and any other number gives null, so reordering the
     * constants changes the mapping.
     */
    public static TransactionsFilter valueOf(final int value) {
        for (final TransactionsFilter element : TransactionsFilter.values()) {
            if (element.ordinal() == value) {
                return element;
            }
        }
        return null;
    }
}
