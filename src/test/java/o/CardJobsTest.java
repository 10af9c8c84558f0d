package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.session.SessionInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.AppDatabase;

import standin.tealium.CollectServer;

/**
 * The card jobs as the user reaches them after logging in (the home, the card and cloud
 * balances), against the API stand-in and the collect stand-in that feeds the home's banners.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    private static CollectServer collect;

    @BeforeClass
    public static void startStandIns() throws Exception {
        collect = LoggedInHost.startCollect();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        LoggedInHost.stopCollect(collect);
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The app started, and mario.rossi logged in as the login screen does: his session is the host's. */
    static MainActivity loggedIn() throws Exception {
        return loggedIn("mario.rossi", "Pasta2024!");
    }

    static MainActivity loggedIn(String username, String password) throws Exception {
        MainActivity activity = start.Launcher.launch().get();
        Object[] outcome = LoggedInHost.run(LoginTask.ResultListener.class, l -> new LoginTask(activity, username, password, 0L, l));
        assertEquals(7, outcome[0].equals("onLoginSuccess") ? ((Object[]) outcome[1]).length : 0);
        SessionInfo sessionInfo = LoggedInHost.session((Object[]) outcome[1]);
        SessionPrefs.setUsername(activity, username);
        SessionPrefs.setLoggedIn(activity, true);
        SessionPrefs.setSelectedProductIndex(activity, 0);
        activity.setSessionInfo(sessionInfo);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void homeShowsTheBalancesAndTheContentOfTheCollectServer() throws Exception {
        MainActivity activity = loggedIn();
        activity.showSection(17, true);
        // 12 + 4 vouchers on the card, 5 in the cloud.
        waitFor("the balances", () -> "21".equals(text(activity, R.id.homepage_total_tickets)));
        assertEquals("16", text(activity, R.id.homepage_balance_card));
        assertEquals("5", text(activity, R.id.homepage_balance_cloud));

        ViewPager banners = activity.findViewById(R.id.homepage_banner_list);
        RecyclerView partners = activity.findViewById(R.id.homepage_shortcut_merchant_list);
        waitFor("the banners and partners", () -> banners.getAdapter() != null && partners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(2, partners.getAdapter().getItemCount());
        assertEquals("Partner premium", text(activity, R.id.textViewMerchantList));
        JsonObject asked = null;
        for (JsonObject event : collect.events()) {
            if (event.has("tealium_event") && event.get("tealium_event").getAsString().equals("fetch_banners")) {
                asked = event;
            }
        }
        assertEquals("TRM", asked.get("visitor_customer_product_type").getAsString());
    }

    /** Home, as after the login, with its balances in. */
    static MainActivity home() throws Exception {
        MainActivity activity = loggedIn();
        activity.showSection(17, true);
        waitFor("the balances", () -> "21".equals(text(activity, R.id.homepage_total_tickets)));
        return activity;
    }

    @Test
    public void theCardBalanceAddsUpTheCardsVouchersByValue() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.homepage_balance_card_container).performClick();
        // 12 vouchers of 8,00 and 4 of 5,29 on the card.
        waitFor("the card balance", () -> text(activity, R.id.balance_total) != null && text(activity, R.id.balance_total).contains("117,16"));
        RecyclerView entries = activity.findViewById(R.id.balance_general_information_list);
        assertTrue(entries.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void eachPageOfTheCardBalanceShowsItsOwnCardsVouchers() throws Exception {
        // Carla's three cards, the newest first: 3, 2 and 1 vouchers of 8,00.
        MainActivity activity = loggedIn("carla.monti", "Tre3Carte!");
        activity.showSection(17, true);
        waitFor("the home", () -> activity.findViewById(R.id.homepage_balance_card_container) != null);
        activity.findViewById(R.id.homepage_balance_card_container).performClick();
        waitFor("the newest card's balance", () -> text(activity, R.id.balance_total) != null && text(activity, R.id.balance_total).contains("24,00"));
        ViewPager cards = activity.findViewById(R.id.balance_pager);
        // The other two cards' balances come after the first's.
        waitFor("every card's balance", () -> ((CardPagerAdapter) cards.getAdapter()).cardDetails.size() == 3);
        cards.setCurrentItem(1);
        assertTrue(text(activity, R.id.balance_total).contains("16,00"));
        cards.setCurrentItem(2);
        assertTrue(text(activity, R.id.balance_total).contains("8,00"));
    }

    @Test
    public void theCloudBalanceShowsTheCloudsVouchers() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.homepage_balance_cloud_container).performClick();
        // 5 vouchers of 8,00 in the cloud.
        waitFor("the cloud balance", () -> text(activity, R.id.balance_total) != null && text(activity, R.id.balance_total).contains("40,00"));
    }

    @Test
    public void transactionsListTheChosenCardsOperationsOfThePeriodChosen() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.homepage_transactions).performClick();
        waitFor("the transactions screen", () -> activity.findViewById(R.id.transactions_list) != null);
        ListView list = activity.findViewById(R.id.transactions_list);
        // The cloud card comes first: the order of 20 vouchers issued 10 days ago.
        waitFor("the cloud card's orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(2, ((com.ixdebex.model.session.balance.Transaction) list.getAdapter().getItem(0)).getType());

        ((ViewPager) activity.findViewById(R.id.transactions_pager)).setCurrentItem(1);
        // The card's own payments: in the last 15 days only the one of 3 days ago.
        waitFor("the card's transactions", () -> list.getAdapter().getCount() == 1
                && "Bar Centrale".equals(((com.ixdebex.model.session.balance.Transaction) list.getAdapter().getItem(0)).getOperatorBanner()));

        // The start's splash (a dialog) is gone before the filter's dialog can come up.
        LoggedInHost.await("the splash's end", () -> LoggedInHost.dialog(activity) == null);
        activity.findViewById(R.id.transactions_filter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter dialog (48) is up; the user takes its third choice.
        waitFor("the filter dialog", () -> LoggedInHost.dialog(activity) instanceof ui.TransactionsFilterDialog);
        android.widget.ListView periods = ((android.app.AlertDialog) ((ui.TransactionsFilterDialog) LoggedInHost.dialog(activity)).getDialog()).getListView();
        periods.performItemClick(periods, 2, 2);
        // The last 3 months also hold the payment of 40 days ago, newest first.
        waitFor("the 3 months' transactions", () -> list.getAdapter().getCount() == 2);
        assertEquals("Trattoria del Porto", ((com.ixdebex.model.session.balance.Transaction) list.getAdapter().getItem(1)).getOperatorBanner());
    }

    @Test
    public void aKeptSpendWhoseHourDoesNotParseIsListedFirstWithTheCardsOperations() throws Exception {
        MainActivity activity = home();
        // A spend of today kept on the phone for the cloud card, its hour written without the colon.
        ContentValues spend = new ContentValues();
        spend.put("username", "mario.rossi");
        spend.put("operatorBanner", "Trattoria del Porto");
        spend.put("codEsercente", "R001");
        spend.put("date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
        spend.put("hour", "1240");
        spend.put("value", "8.00");
        spend.put("numberCard", "7000111122224444");
        spend.put("type", 0);
        android.database.sqlite.SQLiteDatabase kept = AppDatabase.getInstance(activity).dbHelper.getWritableDatabase();
        kept.insert("transactionBackup", null, spend);
        try {
            activity.findViewById(R.id.homepage_transactions).performClick();
            waitFor("the transactions screen", () -> activity.findViewById(R.id.transactions_list) != null);
            ListView list = activity.findViewById(R.id.transactions_list);
            // The kept spend, taken as the latest, then the order of 20 vouchers.
            waitFor("the cloud card's operations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertEquals("Trattoria del Porto", ((com.ixdebex.model.session.balance.Transaction) list.getAdapter().getItem(0)).getOperatorBanner());
            assertEquals(2, ((com.ixdebex.model.session.balance.Transaction) list.getAdapter().getItem(1)).getType());
        } finally {
            // The phone's store outlives the test: the next tests' lists go without it.
            kept.delete("transactionBackup", "username=? AND numberCard=? AND hour=?", new String[]{"mario.rossi", "7000111122224444", "1240"});
        }
    }

    @Test
    public void usageRulesShowTheCardsMealTypesTimesAndDays() throws Exception {
        MainActivity activity = home();
        // The rules are behind the info link of the payment's voucher choice.
        activity.findViewById(R.id.homepage_payment).performClick();
        waitFor("the voucher choice", () -> activity.findViewById(R.id.ticket_usage_info) != null);
        activity.findViewById(R.id.ticket_usage_info).performClick();
        waitFor("the usage rules", () -> "LUN-VEN".equals(text(activity, R.id.usage_rules_enabled_days)));
        assertEquals("8", text(activity, R.id.usage_rules_daily_meals));
        assertEquals("PRANZO", text(activity, R.id.usage_rules_meal_type_1));
        assertEquals("CENA", text(activity, R.id.usage_rules_meal_type_2));
        assertEquals("11:30-15:00", text(activity, R.id.usage_rules_timing_1));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.usage_rules_meal_type_3).getVisibility());
    }
}
