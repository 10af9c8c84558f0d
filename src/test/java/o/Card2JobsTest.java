/*
 * Drives the logged-in card features (home balances, the personal code behind a PIN, switching
 * products, the meal bill calculator and adding a product) through the real activity under
 * Robolectric, against an API server whose data some tests read or change. Shared helpers from
 * CardJobsTest and LoggedInHost log in, show sections and poll until a condition holds. The local
 * helpers find the top fragment's view, click buttons in order, then idle the main looper. A
 * collect server for analytics is started before the class and stopped after it. The allowance
 * test restores the card it edits in a finally block. The add-product test leaves its new product
 * on the server.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.api.ApiServer;
import standin.tealium.CollectServer;

/**
 * The card jobs of the personal code and the meal bill, as the logged-in user reaches them,
 * against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Card2JobsTest {

    /**
     * Held between startStandIns and stopStandIns, so the server that was started is the one that
     * gets stopped.
     */
    private static CollectServer collect;

    @BeforeClass
    public static void startStandIns() throws Exception {
        collect = LoggedInHost.startCollect();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        LoggedInHost.stopCollect(collect);
    }

    /** The view of the screen on top that is of this class. */
    private static View screen(MainActivity activity, Class<? extends Fragment> type) {
        // Fragments are scanned in the manager's order, and the first one of the type that has a
        // view wins. The method returns null while none exists, which the waitFor conditions rely
        // on.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static String text(View screen, int id) {
        // The id must belong to a TextView, an EditText included, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void press(View screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
        // The main looper is idled once, after all the clicks, so work posted by the key sequence
        // runs only after the whole sequence is in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, checking the root before its children, so the outermost match is returned;
        // the result is null if the tree holds none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Giulia's home, on her first product: a school allowance (Dote Scuola). */
    private static MainActivity giuliasHome() throws Exception {
        MainActivity activity = CardJobsTest.loggedIn("giulia.neri", "Scuola2025!");
        // Waiting until the contribution amount starts with 125,50 shows that the first product's
        // data has loaded, not just that the view exists.
        activity.showSection(17, true);
        CardJobsTest.waitFor("the school allowance", () -> activity.findViewById(R.id.textViewContributionAmount) != null
                && ((TextView) activity.findViewById(R.id.textViewContributionAmount)).getText().toString().startsWith("125,50"));
        return activity;
    }

    @Test
    public void aSchoolAllowanceNotLoadedYetShowsNotAvailableOnTheHome() throws Exception {
        // Giulia's school allowance card before its allowance is loaded: the server lists no item.
        ObjectNode card = (ObjectNode) ApiServer.start().state.data.path("cards").get(1);
        // replace puts in an empty object and returns the old value, which the finally block
        // writes back so that later tests on the same server see the card unchanged.
        JsonNode allowance = card.replace("allowance", card.objectNode());
        try {
            MainActivity activity = CardJobsTest.loggedIn("giulia.neri", "Scuola2025!");
            activity.showSection(17, true);
            CardJobsTest.waitFor("the school allowance", () -> activity.findViewById(R.id.textViewContributionAmount) != null
                    && ((TextView) activity.findViewById(R.id.textViewContributionAmount)).getText().toString().contains("n.d"));
            // With no allowance, the amount reads n.d and the progress container is INVISIBLE,
            // which keeps its layout space, rather than GONE.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.homepageContainerContributionProgress).getVisibility());
        } finally {
            card.set("allowance", allowance);
        }
    }

    @Test
    public void personalCodeIsShownAfterThePinThenHiddenAfterTenSeconds() throws Exception {
        MainActivity activity = giuliasHome();
        // The stored PIN matches the four buttons pressed next, in order: 1, 3, 5, 7.
        SessionPrefs.setPin(activity, "1357");
        activity.findViewById(R.id.homepage_personal_code).performClick();
        CardJobsTest.waitFor("the PIN screen", () -> screen(activity, PinAuthorizationFragment.class) != null);
        View pin = screen(activity, PinAuthorizationFragment.class);
        press(pin, R.id.button1, R.id.button3, R.id.button5, R.id.button7);

        // The card's code from the server, counting down.
        CardJobsTest.waitFor("the personal code", () -> screen(activity, ui.PersonalCodeFragment.class) != null
                && "5093".equals(text(screen(activity, ui.PersonalCodeFragment.class), R.id.textViewPersonalCodeNumber)));
        View code = screen(activity, ui.PersonalCodeFragment.class);
        // After one second of virtual time the code is on show, so the obscuring layer is GONE.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, code.findViewById(R.id.linearCodeObscured).getVisibility());

        // Another ten seconds, eleven in all, mask the code as four asterisks, show the obscuring
        // layer again and hide the countdown.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("****", text(code, R.id.textViewPersonalCodeNumber));
        assertEquals(View.VISIBLE, code.findViewById(R.id.linearCodeObscured).getVisibility());
        assertEquals(View.GONE, code.findViewById(R.id.linearCodeCountdown).getVisibility());
    }

    /** Giulia picks her second product (meal vouchers) on the home, as the product list offers it. */
    private static MainActivity giuliasSecondProduct() throws Exception {
        MainActivity activity = giuliasHome();
        activity.findViewById(R.id.homepage_cta_change_products).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The product chooser opens as a dialog, so its list is found by walking the dialog's
        // decor view.
        RecyclerView products = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals(2, products.getAdapter().getItemCount());
        // Measuring and laying out the list binds its rows; findViewHolderForAdapterPosition
        // returns null for a row that has not been laid out.
        products.measure(0, 0);
        products.layout(0, 0, 1000, 1000);
        // Position 1 is the second of the two products counted above.
        products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_item_user_product).performClick();
        // The server takes the change; the home shows the meal vouchers' card: 10 vouchers.
        CardJobsTest.waitFor("the other product's balance", () -> activity.findViewById(R.id.homepage_balance_card) != null
                && "10".equals(((TextView) activity.findViewById(R.id.homepage_balance_card)).getText().toString()));
        return activity;
    }

    @Test
    public void switchingProductShowsTheOtherProductsBalance() throws Exception {
        MainActivity activity = giuliasSecondProduct();
        // The stored selection is a zero-based index, so the second product reads back as 1.
        assertEquals(1, SessionPrefs.getSelectedProductIndex(activity));
    }

    /** The meal bill opened from the home, once its ticket value (the largest voucher's) is in. */
    private static View mealBill(MainActivity activity, String ticketValue) throws Exception {
        activity.showSection(17, true);
        CardJobsTest.waitFor("the home's meal bill", () -> activity.findViewById(R.id.homepage_meal_bill) != null);
        activity.findViewById(R.id.homepage_meal_bill).performClick();
        // The wait is on the ticket value's text, not just on the fragment, because the value
        // fills in after the screen shows.
        CardJobsTest.waitFor("the meal bill's ticket value", () -> screen(activity, MealBillFragment.class) != null
                && text(screen(activity, MealBillFragment.class), R.id.meal_bill_tickets_value).contains(ticketValue));
        return screen(activity, MealBillFragment.class);
    }

    /** Mario's largest voucher in the cloud is of 8,00. */
    private static View mealBill(MainActivity activity) throws Exception {
        return mealBill(activity, "8,00");
    }

    @Test
    public void mealBillTakesTheCardsVoucherValueWhenTheCloudHasNone() throws Exception {
        // Giulia's meal vouchers: none in the cloud, 10 of 7,00 on her card.
        View bill = mealBill(giuliasSecondProduct(), "7,00");
        // Digits enter as cents: 2, 0, 0, 0 gives 0,02, then 0,20, then 2,00, then 20,00. With
        // vouchers of 7,00, that is 2 vouchers (14,00) and 6,00 left over.
        press(bill, R.id.meal_bill_button_2, R.id.meal_bill_button_0, R.id.meal_bill_button_0, R.id.meal_bill_button_0,
                R.id.meal_bill_button_equals);
        assertEquals("2", text(bill, R.id.meal_bill_result_tickets_count));
        assertEquals("6,00", text(bill, R.id.meal_bill_result_tickets_remainder));
    }

    @Test
    public void mealBillSplitsTheBillIntoWholeVouchersAndTheRest() throws Exception {
        MainActivity activity = CardJobsTest.loggedIn();
        View bill = mealBill(activity);
        // 23,50 with vouchers of 8,00: 2 vouchers and 7,50 to pay apart.
        press(bill, R.id.meal_bill_button_2, R.id.meal_bill_button_3, R.id.meal_bill_button_5, R.id.meal_bill_button_0,
                R.id.meal_bill_button_equals);
        assertEquals("2", text(bill, R.id.meal_bill_result_tickets_count));
        assertEquals("7,50", text(bill, R.id.meal_bill_result_tickets_remainder));
    }

    @Test
    public void mealBillChainsItsOperationsAndBackspaceGoesBackToTheOperator() throws Exception {
        MainActivity activity = CardJobsTest.loggedIn();
        View bill = mealBill(activity);
        // 12,00 + 8,00 then minus: the pending sum is worked out first.
        press(bill, R.id.meal_bill_button_1, R.id.meal_bill_button_2, R.id.meal_bill_button_0, R.id.meal_bill_button_0,
                R.id.meal_bill_button_plus, R.id.meal_bill_button_8, R.id.meal_bill_button_0, R.id.meal_bill_button_0,
                R.id.meal_bill_button_minus);
        // The display shows the running result followed by the operator now chosen.
        assertEquals("20,00 -", text(bill, R.id.meal_bill_result));
        // 4,00 typed and taken back digit by digit, then once more: back to choosing the operator.
        press(bill, R.id.meal_bill_button_4, R.id.meal_bill_button_0, R.id.meal_bill_button_0,
                R.id.meal_bill_button_back_, R.id.meal_bill_button_back_, R.id.meal_bill_button_back_, R.id.meal_bill_button_back_);
        // Three backspaces take 4,00 back to zero (400, 40, 4, 0 cents). The fourth removes the
        // empty operand, leaving the display as it was before typing.
        assertEquals("20,00 -", text(bill, R.id.meal_bill_result));
        // Equals then works on 20,00 alone: 2 vouchers of 8,00 make 16,00, leaving 4,00.
        press(bill, R.id.meal_bill_button_equals);
        assertEquals("2", text(bill, R.id.meal_bill_result_tickets_count));
        assertEquals("4,00", text(bill, R.id.meal_bill_result_tickets_remainder));
    }

    @Test
    public void mealBillTakesNoDigitPastAThousandEurosAndClearGoesBackToZero() throws Exception {
        View bill = mealBill(CardJobsTest.loggedIn());
        // 1000,00 is reached: the 5 after it is not taken.
        press(bill, R.id.meal_bill_button_1, R.id.meal_bill_button_0, R.id.meal_bill_button_0, R.id.meal_bill_button_0,
                R.id.meal_bill_button_0, R.id.meal_bill_button_0, R.id.meal_bill_button_5, R.id.meal_bill_button_equals);
        // The six digits make 100000 cents, that is 1000,00, and 1000,00 divided by 8,00 is
        // exactly 125 vouchers.
        assertEquals("1000,00", text(bill, R.id.meal_bill_result));
        assertEquals("125", text(bill, R.id.meal_bill_result_tickets_count));
        // Clear resets both the amount and the voucher count.
        press(bill, R.id.meal_bill_button_cancel);
        assertEquals("0,00", text(bill, R.id.meal_bill_result));
        assertEquals("0", text(bill, R.id.meal_bill_result_tickets_count));
    }

    @Test
    public void mealBillWithoutAVoucherValueCannotSplitTheBill() throws Exception {
        // Giulia's school allowance has no vouchers, in the cloud or on the card.
        MainActivity activity = giuliasHome();
        // Section 23 shows the meal bill directly, so no voucher value is awaited first.
        activity.showSection(23, true);
        CardJobsTest.waitFor("the meal bill", () -> screen(activity, MealBillFragment.class) != null);
        View bill = screen(activity, MealBillFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 1 then 0 make 0,10. With no voucher value, the empty panel shows in place of the split.
        press(bill, R.id.meal_bill_button_1, R.id.meal_bill_button_0, R.id.meal_bill_button_equals);
        assertEquals(View.VISIBLE, bill.findViewById(R.id.meal_bill_result_tickets_empty).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.meal_bill_result_tickets_full).getVisibility());
    }

    /** The add-product dialog (33) as the host opens it for a user without that product. */
    private static View addProductDialog(MainActivity activity) {
        // The start's splash goes after its 2 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.showSection(33, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws if the fragment under that tag is not a DialogFragment.
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT")).getView();
    }

    /** Types the text and leaves the field, as moving to the next field does. */
    private static void fill(View form, int id, String text) {
        EditText field = form.findViewById(id);
        field.setText(text);
        // Setting the text alone does not run the field's check. Calling its focus listener with
        // false does, and it throws if the field has no listener.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    @Test
    public void addingAProductChecksTheCircuitAndTheCvcThenTheServerAddsIt() throws Exception {
        // Sara has no product yet: her login on the login screen ends on the add-product dialog.
        SessionPrefs.setUsername(org.robolectric.RuntimeEnvironment.getApplication(), "sara.blu");
        MainActivity activity = start.Launcher.launch().get();
        // Screen 63 with no dialog over it means the login form can be used.
        LoggedInHost.idleUntil(() -> LoggedInHost.screenId(activity) == 63 && LoggedInHost.dialog(activity) == null);
        ((EditText) activity.findViewById(R.id.loginContainerPasswordEditText)).setText("Nuova2026!");
        activity.findViewById(R.id.loginContainerLoginButton).performClick();
        LoggedInHost.idleUntil(() -> LoggedInHost.dialog(activity) instanceof RegistrationFormDialog);
        View form = LoggedInHost.dialog(activity).getView();
        fill(form, R.id.registration_domain, "TR03");
        // The circuit's cards are 16 digits long: a longer id is refused at once.
        CardJobsTest.waitFor("the card length", () -> {
            ((EditText) form.findViewById(R.id.registration_card_id)).setText("70005555666677770");
            return form.findViewById(R.id.dialogAddProductCardIdError).getVisibility() == View.VISIBLE;
        });
        assertEquals("Il numero deve avere 16 cifre", text(form, R.id.dialogAddProductCardIdError));
        fill(form, R.id.registration_card_id, "7000555566667777");
        ((EditText) form.findViewById(R.id.registration_cvc)).setText("999");
        // The card's check value is not 999: the CVC is marked and the form cannot be sent.
        CardJobsTest.waitFor("the CVC check", () -> {
            ((EditText) form.findViewById(R.id.registration_cvc)).setText("999");
            return form.findViewById(R.id.dialogAddProductCvcError).getVisibility() == View.VISIBLE;
        });
        assertFalse(form.findViewById(R.id.registration_button).isEnabled());

        ((EditText) form.findViewById(R.id.registration_cvc)).setText("314");
        assertTrue(form.findViewById(R.id.registration_button).isEnabled());
        press(form, R.id.registration_button);
        CardJobsTest.waitFor("the dialog to close", () -> activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        // The server's data is read back: the last product of the seventh user record must be the
        // new one, with this circuit and card code.
        JsonNode products = ApiServer.start().state.data.path("users").get(6).path("products");
        assertEquals("TR03", products.get(products.size() - 1).path("circuit").asText());
        assertEquals("7000555566667777", products.get(products.size() - 1).path("activeSmartCards").get(0).path("cardCode").asText());
    }

    @Test
    public void aCardTheGatewayTurnsAwayEndsTheAddingWithTheGenericError() throws Exception {
        MainActivity activity = CardJobsTest.loggedIn();
        // This test opens the dialog directly through section 33 rather than reaching it by
        // logging in.
        View form = addProductDialog(activity);
        fill(form, R.id.registration_domain, "TR03");
        fill(form, R.id.registration_card_id, "7000555566668888");
        ((EditText) form.findViewById(R.id.registration_cvc)).setText("271");
        press(form, R.id.registration_button);
        // The gateway answers 401 (no SSO sign-in here): the request ends with the generic error.
        CardJobsTest.waitFor("the error message", () -> LoggedInHost.dialog(activity) instanceof MessageDialogFragment);
        // The message comes from the dialog's ARG_MESSAGE argument and is compared with the app's
        // own generic error string.
        assertEquals(activity.getString(R.string.error_generic), LoggedInHost.dialog(activity).getArguments().getString("ARG_MESSAGE"));
    }

    @Test
    public void aCircuitTheServiceDoesNotKnowIsMarkedAndBlocksTheForm() throws Exception {
        MainActivity activity = CardJobsTest.loggedIn();
        View form = addProductDialog(activity);
        fill(form, R.id.registration_domain, "TR99");
        // The circuit error shows only after a wait, once the field has been left.
        CardJobsTest.waitFor("the circuit refused", () -> form.findViewById(R.id.dialogAddProductCircuitError).getVisibility() == View.VISIBLE);
        assertEquals("Circuito non valido", text(form, R.id.dialogAddProductCircuitError));
        ((EditText) form.findViewById(R.id.registration_card_id)).setText("7000555566667777");
        // A well-formed card id does not enable sending while the circuit stays refused.
        assertFalse(form.findViewById(R.id.registration_button).isEnabled());
    }
}
