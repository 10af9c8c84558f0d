/*
 * Checks, without driving any screen, the rules the card screens rely on: sorting with
 * TransactionDateComparator and then reversing gives newest first, each TransactionsFilter period
 * keeps only what falls in its window, a filter position maps to its filter, and
 * ContributionFragment.parseEuro reads amounts. daysAgo dates transactions relative to today, so
 * the periods hold whenever the tests run. newestFirst orders them, and merchants reduces a result
 * to a list of names that can be compared.
 */
package o;

import static org.junit.Assert.assertEquals;

import com.ixdebex.model.session.balance.Transaction;
import com.ixdebex.model.session.balance.TransactionsFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/** The rules the card screens rest on: the transaction list's order and periods, and amounts. */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

    /**
     * Dates the transaction the given number of days before today through Calendar.add, which
     * rolls over month and year ends; every one gets the same hour, so only the date decides the
     * order.
     */
    private static Transaction daysAgo(int days, String merchant) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        Transaction transaction = new Transaction();
        transaction.setDate(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
        transaction.setHour("12.30");
        transaction.setOperatorBanner(merchant);
        return transaction;
    }

    /** As the transactions screen orders them: by time, newest first. */
    private static List<Transaction> newestFirst(Transaction... transactions) {
        List<Transaction> list = new LinkedList<>();
        Collections.addAll(list, transactions);
        // The comparator sorts oldest first, so the reverse that follows is what puts the newest
        // first.
        Collections.sort(list, new TransactionDateComparator());
        Collections.reverse(list);
        return list;
    }

    private static List<String> merchants(List<Transaction> transactions) {
        List<String> names = new ArrayList<>();
        for (Transaction transaction : transactions) {
            names.add(transaction.getOperatorBanner());
        }
        return names;
    }

    @Test
    public void eachPeriodKeepsTheNewestTransactionsUpToItsStart() {
        // Given out of order at 80, 3, 20 and 200 days, they come back A, B, C, D; 15 days keeps
        // A, a month adds B (20 days), three months adds C (80 days), and D (200 days) falls
        // outside every period.
        List<Transaction> all = newestFirst(daysAgo(80, "C"), daysAgo(3, "A"), daysAgo(20, "B"), daysAgo(200, "D"));
        assertEquals(List.of("A", "B", "C", "D"), merchants(all));
        assertEquals(List.of("A"), merchants(TransactionsFilter.FILTER_LAST_15_DAYS.filter(all)));
        assertEquals(List.of("A", "B"), merchants(TransactionsFilter.FILTER_LAST_MONTH.filter(all)));
        assertEquals(List.of("A", "B", "C"), merchants(TransactionsFilter.FILTER_LAST_3_MONTHS.filter(all)));
        // 16 days is one past the 15-day window, so the filter returns an empty list.
        assertEquals(List.of(), TransactionsFilter.FILTER_LAST_15_DAYS.filter(newestFirst(daysAgo(16, "old"))));
    }

    @Test
    public void theFilterDialogsChoiceIsTheFilterOfThatPosition() {
        // Position 2, the dialog's third choice, is the three-month filter; position 3 has no
        // filter and valueOf returns null rather than throwing.
        assertEquals(TransactionsFilter.FILTER_LAST_3_MONTHS, TransactionsFilter.valueOf(2));
        assertEquals(null, TransactionsFilter.valueOf(3));
    }

    @Test
    public void amountsWithoutADecimalSeparatorAreCents() {
        // "1250" has no separator and reads as 1250 cents, while "12.50" and "3,00" take either
        // the dot or the comma as the decimal point.
        assertEquals(1250, ContributionFragment.parseEuro("1250").getTotalCents());
        assertEquals(1250, ContributionFragment.parseEuro("12.50").getTotalCents());
        assertEquals(300, ContributionFragment.parseEuro("3,00").getTotalCents());
    }
}
