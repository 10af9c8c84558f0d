package o;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/**
 * The card jobs of the personal code and the meal bill, as the logged-in user reaches them,
 * against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Card2JobsTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void forgetSdk() throws Exception {
        LoggedInHost.forgetPushSdk();
    }

    /** The view of the screen on top that is of this class. */
    private static View screen(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void press(View screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personalCodeIsShownAfterThePinThenHiddenAfterTenSeconds() throws Exception {
        MainActivity activity = CardJobsTest.loggedIn();
        SessionPrefs.setPin(activity, "1357");
        activity.showSection(95, true);
        CardJobsTest.waitFor("the PIN screen", () -> screen(activity, PinAuthorizationFragment.class) != null);
        View pin = screen(activity, PinAuthorizationFragment.class);
        press(pin, R.id.button1, R.id.button3, R.id.button5, R.id.button7);

        // The card's code from the server, counting down.
        CardJobsTest.waitFor("the personal code", () -> screen(activity, ui.PersonalCodeFragment.class) != null
                && "4821".equals(text(screen(activity, ui.PersonalCodeFragment.class), R.id.textViewPersonalCodeNumber)));
        View code = screen(activity, ui.PersonalCodeFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, code.findViewById(R.id.linearCodeObscured).getVisibility());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("****", text(code, R.id.textViewPersonalCodeNumber));
        assertEquals(View.VISIBLE, code.findViewById(R.id.linearCodeObscured).getVisibility());
        assertEquals(View.GONE, code.findViewById(R.id.linearCodeCountdown).getVisibility());
    }

    /** The meal bill, its ticket value taken from the largest of the cloud's vouchers (8,00). */
    private static View mealBill(MainActivity activity) throws Exception {
        activity.showSection(23, true);
        CardJobsTest.waitFor("the meal bill's ticket value", () -> screen(activity, MealBillFragment.class) != null
                && text(screen(activity, MealBillFragment.class), R.id.meal_bill_tickets_value).contains("8,00"));
        return screen(activity, MealBillFragment.class);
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
}
