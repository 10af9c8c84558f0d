package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.api.ApiServer;
import standin.api.PayEndpoints;
import start.Launcher;

/**
 * Paying with a code as the user does it: the payment screen (26) of MainActivity lists the cloud
 * card's vouchers, the user picks some, the code comes as PIN and barcode, the merchant's POS (the
 * stand-in) takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {

    private static int eightEuroVouchers;
    private MainActivity activity;
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    private static ObjectNode cloudVoucher() throws Exception {
        return (ObjectNode) ApiServer.start().state.data.path("cards").get(0).path("cloudVouchers").get(0);
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        LoggedInHost.takeHttps();
        eightEuroVouchers = cloudVoucher().path("count").asInt();
    }

    @AfterClass
    public static void giveBackHttps() {
        LoggedInHost.giveBackHttps();
    }

    /** Each test starts from the card's vouchers in the stand-in's data. */
    @Before
    public void resetVouchers() throws Exception {
        cloudVoucher().put("count", eightEuroVouchers);
    }

    /** The app starts, mario.rossi logs in (LoginTask, as the login screen runs it) and the host takes his session. */
    @Before
    public void logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Object[] outcome = LoggedInHost.run(LoginTask.ResultListener.class, l -> new LoginTask(app, "mario.rossi", "Pasta2024!", 0L, l));
        assertEquals("login refused", "onLoginSuccess", outcome[0]);
        launched.add(Launcher.launch());
        activity = launched.get(launched.size() - 1).get();
        // The splash (44) goes by.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        activity.setSessionInfo(LoggedInHost.session((Object[]) outcome[1]));
    }

    /** The app goes to the background and ends, as the user leaves it. */
    @After
    public void leave() {
        for (ActivityController<MainActivity> controller : launched) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper (the requests answer on it) and lays the screen out until done holds. */
    private void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the screen did not get there");
            }
            Thread.sleep(20);
        }
    }

    /** Opens the payment screen and waits for the vouchers; returns the 8,00 row. */
    private View openPaymentAndFindEightEuroRow() throws InterruptedException {
        activity.showSection(26, true, false);
        return eightEuroRow();
    }

    /** The 8,00 row of the voucher list shown, once there. */
    private View eightEuroRow() throws InterruptedException {
        View[] row = new View[1];
        settle(() -> {
            ListView list = activity.findViewById(R.id.payment_ticket_list);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView value = list.getChildAt(i).findViewById(R.id.ticket_value);
                if (value.getText().toString().equals("€ 8,00")) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static int left(View row) {
        return Integer.parseInt(((TextView) row.findViewById(R.id.ticket_total)).getText().toString());
    }

    private String requestCodeForTwo(View row) throws InterruptedException {
        row.findViewById(R.id.ticket_add_button).performClick();
        row.findViewById(R.id.ticket_add_button).performClick();
        settle(() -> true);
        assertEquals("€ 16,00", ((TextView) activity.findViewById(R.id.payment_total)).getText().toString());
        activity.findViewById(R.id.payment_next_button).performClick();
        settle(() -> activity.findViewById(R.id.textView_payment_pin) != null
                || activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") instanceof MessageDialogFragment);
        TextView pin = activity.findViewById(R.id.textView_payment_pin);
        return pin == null ? null : pin.getText().toString();
    }

    @Test
    public void theCodeForTheVouchersChosenIsPaidAtTheMerchantAndTheVouchersLeave() throws Exception {
        View row = openPaymentAndFindEightEuroRow();
        int before = left(row);
        String pin = requestCodeForTwo(row);
        assertEquals(8, pin.length());
        settle(() -> ((ImageView) activity.findViewById(R.id.imageView_cod128)).getDrawable() != null);

        assertEquals("000", PayEndpoints.payAtMerchant(pin, "Trattoria del Porto"));
        // The user comes back to pay again: the code paid is closed and its vouchers are gone.
        logIn();
        assertEquals(before - 2, left(openPaymentAndFindEightEuroRow()));
    }

    /** The voucher step: nothing to ask a code for until a voucher is chosen, and no more vouchers than the card holds. */
    @Test
    public void theVoucherStepTakesNoMoreVouchersThanTheCardHolds() throws Exception {
        cloudVoucher().put("count", 2);
        View row = openPaymentAndFindEightEuroRow();
        assertFalse(activity.findViewById(R.id.payment_next_button).isEnabled());
        for (int click = 0; click < 3; click++) {
            row.findViewById(R.id.ticket_add_button).performClick();
        }
        settle(() -> true);
        assertEquals("€ 16,00", ((TextView) activity.findViewById(R.id.payment_total)).getText().toString());
        assertFalse(eightEuroRow().findViewById(R.id.ticket_add_button).isEnabled());
        assertTrue(activity.findViewById(R.id.payment_next_button).isEnabled());
    }

    @Test
    public void aCodeForVouchersNoLongerThereIsRefused() throws Exception {
        View row = openPaymentAndFindEightEuroRow();
        // Meanwhile the card spends all but one of its 8,00 vouchers elsewhere.
        cloudVoucher().put("count", 1);
        assertEquals(null, requestCodeForTwo(row));
        DialogFragment message = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT");
        assertEquals("Buoni pasto insufficienti", message.getArguments().getString("ARG_MESSAGE"));
    }

    @Test
    public void aCodeGivenUpWithThePinDialogCannotBePaid() throws Exception {
        String pin = requestCodeForTwo(openPaymentAndFindEightEuroRow());
        activity.findViewById(R.id.payment_cancel_button).performClick();
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> "Richiesta annullata".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("BUS-0033", PayEndpoints.payAtMerchant(pin, "Bar Centrale"));
    }

    /** A fast payment (the login's ARG_FAST_PAYMENT path): the code still open comes back, with its total. */
    @Test
    public void aFastPaymentShowsTheCodeStillOpen() throws Exception {
        String pin = requestCodeForTwo(openPaymentAndFindEightEuroRow());
        logIn();
        activity.showSection(26, false, true);
        settle(() -> activity.findViewById(R.id.textView_payment_pin) != null);
        assertEquals(pin, ((TextView) activity.findViewById(R.id.textView_payment_pin)).getText().toString());
        assertEquals("€ 16,00", ((TextView) activity.findViewById(R.id.payment_total)).getText().toString());
        assertEquals(activity.getString(R.string.payment_fast_title), ((PaymentFragment) activity.getFragmentManager()
                .findFragmentByTag("TAG_CURRENT_FRAGMENT")).getTitle());
        assertEquals("000", PayEndpoints.payAtMerchant(pin, "Bar Centrale"));
    }
}
