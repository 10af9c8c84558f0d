/*
 * Exercises account flows from MainActivity against local API and SSO servers under Robolectric.
 * Sections and dialogs are opened with showSection and driven by clicks on their views. Results
 * are checked in the session preferences, in the server's live user data, in toasts and in started
 * activities. The SSO helpers act as the browser with real HTTPS requests that trust the
 * certificate in R.raw.sso, then store the tokens under the preference keys the app reads. Tests
 * that change a user's password or lock flag on the server restore it in a finally block, because
 * later tests log in with the original values.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The account jobs from MainActivity against the API and SSO stand-ins: the consents gate after a
 * login (105), the SSO log out (109), the abandon confirmation (117) and the error dialogs (83, 84).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends LoggedInHost {

    /**
     * Each test starts from a logged-in MainActivity whose splash dialog has gone, so any dialog
     * found later is one the test opened.
     */
    private static MainActivity launch() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        LoggedInHost.await("the splash to leave", () -> dialog(activity) == null);
        return activity;
    }

    /** Runs the main looper until the host is asked for a section it has no screen for. */
    static String unknownSection() throws InterruptedException {
        // Polls up to 400 rounds: each idles the main looper by 25 ms and then sleeps 25 ms of
        // real time, so the background requests the screens start can finish. That is about 10 s
        // of sleeping before giving up.
        for (int i = 0; i < 400; i++) {
            try {
                ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            } catch (IllegalArgumentException e) {
                // The host rejects a section it cannot show by throwing IllegalArgumentException
                // while the looper runs. The tests compare its message, such as "Unknown section:
                // 104, args: 0".
                return e.getMessage();
            }
            Thread.sleep(25);
        }
        // null means no unknown section was asked for in time, and the caller's assertEquals on
        // the expected message then fails.
        return null;
    }

    /** The browser's part: an https request through the stand-in's front, trusting the app's pinned CA. */
    static SSLContext trustingTheStandIn() throws Exception {
        // An empty keystore, loaded with nulls, holds only the one certificate added below, so
        // these connections trust that CA and nothing else.
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        try (InputStream pem = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.sso)) {
            trusted.setCertificateEntry("sso", CertificateFactory.getInstance("X.509").generateCertificate(pem));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        // The nulls mean default key managers and the default random source; only the trust
        // managers are given.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        return tls;
    }

    /**
     * Opens one HTTPS request with the trusting socket factory and returns it already answered.
     * body and type may both be null for a request without a body.
     */
    private static HttpsURLConnection browse(String url, String method, String body, String type) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setSSLSocketFactory(trustingTheStandIn().getSocketFactory());
        // Redirects are not followed, so callers can read the 302 and take the Location header
        // themselves.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        // A body turns on output and sets its content type before it is written as UTF-8; GET
        // calls pass null and send no body.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Calling getResponseCode here sends the request and reads the status at once. Callers'
        // later calls return the same status without sending again.
        connection.getResponseCode();
        return connection;
    }

    /**
     * The user signs in on the SSO page with a PKCE challenge and the code is exchanged at the
     * adapter's getSSOToken; the tokens are kept where the app keeps them.
     */
    static void signInWithSso(Context context, String username, String password) throws Exception {
        // Two random UUID strings joined give a 72-character verifier, inside PKCE's range of 43
        // to 128 characters.
        String verifier = UUID.randomUUID().toString() + UUID.randomUUID();
        // The S256 challenge is the unpadded base64url form of SHA-256 over the verifier's ASCII
        // bytes; it is sent now, and the verifier goes with the token request.
        String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        String redirect = "trmobile://sso/callback";
        // The sign-in form is posted straight to the authorize endpoint, as if the user had typed
        // the credentials on the page; the redirect URI and the password are URL-encoded.
        HttpsURLConnection login = browse("https://sso.provider.example/connect/authorize", "POST",
                "client_id=trmobile&redirect_uri=" + URLEncoder.encode(redirect, "UTF-8") + "&code_challenge=" + challenge
                        + "&code_challenge_method=S256&username=" + username + "&password=" + URLEncoder.encode(password, "UTF-8"),
                "application/x-www-form-urlencoded");
        // A successful sign-in answers 302 to the app's callback address, with the authorization
        // code in the query.
        assertEquals(302, login.getResponseCode());
        String code = login.getHeaderField("Location").replaceFirst(".*[?&]code=([^&]*).*", "$1");
        // As PKCE requires, the token request carries the same verifier and redirect URI as the
        // authorize step, together with the code just received.
        HttpsURLConnection token = browse("https://adapter.example/adapter-webapp/rest/adapter/getSSOToken", "POST",
                "{\"client_id\":\"trmobile\",\"code_verifier\":\"" + verifier + "\",\"code\":\"" + code
                        + "\",\"redirect_uri\":\"" + redirect + "\",\"grant_type\":\"authorization_code\"}", "application/json");
        assertEquals(200, token.getResponseCode());
        JsonNode tokens = new ObjectMapper().readTree(token.getInputStream());
        // Stores the tokens under the KEY_LOW_* keys, with a PIN and the username, and uses commit
        // so the writes are done before the next section reads them.
        SessionPrefs.getPreferences(context).edit()
                .putString("KEY_LOW_ACCESS_TOKEN", tokens.path("access_token").asText())
                .putString("KEY_LOW_ID_TOKEN", tokens.path("id_token").asText())
                .putString("KEY_LOW_REFRESH_TOKEN", tokens.path("refresh_token").asText())
                .putString("KEY_LOW_TOKEN_TYPE", tokens.path("token_type").asText())
                .putString("KEY_PIN", "24680").putString("KEY_USERNAME", username).commit();
    }

    @Test
    public void theConsentsGateStoresTheUsersStateAndOpensTheNextStep() throws Exception {
        MainActivity activity = launch();
        // Opening the consents gate (105) makes it fetch the logged-in user's state and store it,
        // then ask for its next section.
        activity.showSection(105, true);
        // the next step (104) has no screen in this version: the host refuses it by name
        assertEquals("Unknown section: 104, args: 0", unknownSection());
        // These flags are the user's state as the server reports it, written by the gate before it
        // asked for section 104.
        SharedPreferences prefs = SessionPrefs.getPreferences(activity);
        assertTrue(prefs.getBoolean("KEY_PHONE_CERTIFIED", false));
        assertTrue(prefs.getBoolean("KEY_CONDITION_TERMS_ACCEPTED", false));
        assertTrue(prefs.getBoolean("KEY_PERSONAL_DATA_CHANGEABLE", false));
        assertFalse(prefs.getBoolean("KEY_PASSWORD_CHANGEABLE", true));
    }

    @Test
    public void aUserWhosePasswordMustChangeIsSentToTheOtherStep() throws Exception {
        MainActivity activity = launch();
        // signed in with SSO (no adapter session of hers): the gate reads her state with the token
        signInWithSso(activity, "anna.bianchi", "Mensa#77");
        // With SSO tokens of a user whose password must change, the gate asks for section 106 with
        // argument 1 instead of 104, and stores the flags that differ.
        activity.showSection(105, true);
        assertEquals("Unknown section: 106, args: 1", unknownSection());
        assertTrue(SessionPrefs.getPreferences(activity).getBoolean("KEY_PASSWORD_CHANGEABLE", false));
        assertFalse(SessionPrefs.getPreferences(activity).getBoolean("KEY_PHONE_CERTIFIED", true));
    }

    @Test
    public void theConsentsGateWithAnotherUsersSessionSendsBackToTheLogin() throws Exception {
        MainActivity activity = launch();
        // the remembered user is not the one the adapter session belongs to, and no token is kept
        SessionPrefs.setUsername(activity, "anna.bianchi");
        activity.showSection(105, true);
        // Waiting first for the gate itself shows that the later login screen came from the gate
        // and not from the launch.
        LoggedInHost.await("the gate", () -> screen(activity) instanceof ConsentFragment);
        LoggedInHost.await("the login", () -> screen(activity) instanceof BaseFragment
                && ((BaseFragment) screen(activity)).getScreenId() == 63);
        // The session-expired toast is what the user sees of this return to the login.
        assertEquals(activity.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSsoLogOutEndsTheSignInAndClearsTheKeys() throws Exception {
        MainActivity activity = launch();
        signInWithSso(activity, "mario.rossi", "Pasta2024!");
        // Section 109 loads the SSO end-session page in a WebView; the wait is for both the
        // WebView and a loaded URL.
        activity.showSection(109, true);
        LoggedInHost.await("the log-out page", () -> activity.findViewById(R.id.sso_webview) != null
                && shadowOf((WebView) activity.findViewById(R.id.sso_webview)).getLastLoadedUrl() != null);
        WebView page = activity.findViewById(R.id.sso_webview);
        String endSession = shadowOf(page).getLastLoadedUrl();
        // The end-session URL must carry the stored id token as its id_token_hint.
        assertTrue(endSession.contains("id_token_hint=" + SessionPrefs.getPreferences(activity).getString("KEY_LOW_ID_TOKEN", null)));
        // the WebView's part: the page ends the sign-in and redirects to the app's logout address
        HttpsURLConnection answer = browse(endSession, "GET", null, null);
        assertEquals(302, answer.getResponseCode());
        // The redirect is handed to the page's WebViewClient, as the WebView would hand it. true
        // means the app takes the URL itself instead of loading it.
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page, answer.getHeaderField("Location")));
        SharedPreferences prefs = SessionPrefs.getPreferences(activity);
        // All six keys that signInWithSso wrote must be gone after the logout redirect.
        for (String key : new String[]{"KEY_LOW_ACCESS_TOKEN", "KEY_LOW_ID_TOKEN", "KEY_LOW_REFRESH_TOKEN",
                "KEY_LOW_TOKEN_TYPE", "KEY_PIN", "KEY_USERNAME"}) {
            assertNull(key, prefs.getString(key, null));
        }
        // the stand-in has ended that sign-in: its hint is refused now
        assertEquals(400, browse(endSession, "GET", null, null).getResponseCode());
        // the redirect again ends the flow: the app starts afresh
        assertTrue(client.shouldOverrideUrlLoading(page, answer.getHeaderField("Location")));
        // Idling 250 ms lets the restart the client posted run before the started-activity queue
        // is read.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // getNextStartedActivity returns the latest intent the app started, or null if none was
        // started.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void aLogOutPageThatFailsShowsRetryWhichLoadsItAgain() throws Exception {
        MainActivity activity = launch();
        activity.showSection(109, true);
        LoggedInHost.await("the log-out page", () -> activity.findViewById(R.id.sso_webview) != null);
        WebView page = activity.findViewById(R.id.sso_webview);
        // A connection error for the page's last URL is reported to the client by hand, as the
        // WebView would report it.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "unreachable", shadowOf(page).getLastLoadedUrl());
        // After the error, the failed page is replaced by about:blank and the error container
        // shows.
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ssoErrorLoadingContainer).getVisibility());
        activity.findViewById(R.id.ssoWebViewRetryButton).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ssoErrorLoadingContainer).getVisibility());
        // Retry hides the error and loads an end-session URL on the same WebView again.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://sso.provider.example/connect/endsession?"));
    }

    /**
     * Opens a dialog section; unlike the full screens in these tests, dialogs are shown with false
     * as the second argument, and args are passed on to the section.
     */
    private static void open(MainActivity activity, int code, Object... args) throws InterruptedException {
        activity.showSection(code, false, args);
        // The wait ends only when the dialog with this id is shown and its Dialog exists, so
        // callers can look up its views at once.
        LoggedInHost.await("dialog " + code, () -> dialog(activity) instanceof BaseDialogFragment
                && ((BaseDialogFragment) dialog(activity)).getDialogId() == code
                && ((BaseDialogFragment) dialog(activity)).getDialog() != null);
    }

    @Test
    public void abandoningTheSetUpAfterLoginEndsTheSessionAndCancelKeepsIt() throws Exception {
        MainActivity activity = launch();
        // the user takes a moment (the login screen underneath offers the fingerprint after 2 s)
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        // The single false is passed to dialog 117 as its argument.
        open(activity, 117, false);
        ((BaseDialogFragment) dialog(activity)).getDialog().findViewById(R.id.cancelBtn).performClick();
        LoggedInHost.await("the dialog to close", () -> dialog(activity) == null);
        // Cancel only closes the dialog: the session stays open.
        assertTrue(activity.isLoggedIn());
        open(activity, 117, false);
        ((BaseDialogFragment) dialog(activity)).getDialog().findViewById(R.id.abandonBtn).performClick();
        // Abandon ends the session; the wait covers the logout finishing after the click.
        LoggedInHost.await("the log out", () -> !activity.isLoggedIn());
    }

    @Test
    public void theDataErrorDialogLeadsToANewLogin() throws Exception {
        MainActivity activity = launch();
        activity.showSection(109, true);
        // Dialog 83 is opened over the SSO log-out screen, so reaching the login afterwards shows
        // the dialog's button did it.
        LoggedInHost.await("another screen", () -> screen(activity) instanceof app.SsoLogoutFragment);
        open(activity, 83);
        // The dialog cannot be cancelled: its new-login button is the only way out.
        assertFalse(((BaseDialogFragment) dialog(activity)).isCancelable());
        ((BaseDialogFragment) dialog(activity)).getDialog().findViewById(R.id.newLoginBtn).performClick();
        LoggedInHost.await("the login", () -> dialog(activity) == null && screen(activity) instanceof BaseFragment
                && ((BaseFragment) screen(activity)).getScreenId() == 63);
    }

    @Test
    public void theErrorDialogsRetryAsksTheCurrentScreenAgain() throws Exception {
        MainActivity activity = launch();
        activity.showSection(105, true);
        assertEquals("Unknown section: 104, args: 0", unknownSection());
        // With the flag removed, it comes back only if the retry makes the gate load and write the
        // state again.
        SessionPrefs.getPreferences(activity).edit().remove("KEY_PHONE_CERTIFIED").commit();
        open(activity, 84);
        ((BaseDialogFragment) dialog(activity)).getDialog().findViewById(R.id.retryBtn).performClick();
        // the consents gate loads the user's state again
        assertEquals("Unknown section: 104, args: 0", unknownSection());
        assertTrue(SessionPrefs.getPreferences(activity).getBoolean("KEY_PHONE_CERTIFIED", false));
        // After the retry, no error dialog is left over the screen.
        assertNull(dialog(activity));
    }

    /**
     * The Dialog inside the current dialog fragment; callers use it only after open has seen it
     * exist.
     */
    private static android.app.Dialog shownDialog(MainActivity activity) {
        return ((BaseDialogFragment) dialog(activity)).getDialog();
    }

    /** Waits for the request the dialog started: the host's loading goes once the answer is in. */
    private static void awaitAnswer() throws InterruptedException {
        // Walks every dialog shown so far and keeps the last LoadingDialog. If none was shown,
        // loading stays null and the next line throws.
        android.app.Dialog loading = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            loading = shown instanceof app.LoadingDialog ? shown : loading;
        }
        // The loading is expected to still be showing, which proves a request is in flight. Its
        // closing then marks the answer.
        assertTrue(loading.isShowing());
        // Copied into an effectively final variable so the lambda can use it.
        android.app.Dialog progress = loading;
        LoggedInHost.await("the answer", () -> !progress.isShowing());
    }

    @Test
    public void credentialRecoveryByUsernameIsSentAndTheDialogCloses() throws Exception {
        MainActivity activity = launch();
        open(activity, 35);
        ((EditText) shownDialog(activity).findViewById(R.id.resetPasswordContainerUsernameEditText)).setText("mario.rossi");
        shownDialog(activity).findViewById(R.id.resetPasswordConfirmButton).performClick();
        // the e-mail the credentials went to shows, and the recovery closes under it
        LoggedInHost.await("the e-mail", () -> dialog(activity) instanceof MessageDialogFragment
                && activity.getFragmentManager().getFragments().stream().noneMatch(f -> f instanceof TagsActionRequestFactory));
        // The message shown must equal the e-mail the server holds for that user.
        assertEquals(user("mario.rossi").path("email").asText(), dialog(activity).getArguments().getString("ARG_MESSAGE"));
    }

    @Test
    public void credentialRecoveryNeedsCircuitAndCardTogetherAndKeepsTheDialogWhenRefused() throws Exception {
        MainActivity activity = launch();
        open(activity, 35);
        android.app.Dialog recovery = shownDialog(activity);
        ((EditText) recovery.findViewById(R.id.resetPasswordContainerCircuitEditText)).setText("TR01");
        // With only the circuit typed, confirm stays disabled and the username field is turned
        // off, so the two ways of recovery cannot be mixed.
        assertFalse(recovery.findViewById(R.id.resetPasswordConfirmButton).isEnabled());
        assertFalse(recovery.findViewById(R.id.resetPasswordContainerUsernameEditText).isEnabled());
        ((EditText) recovery.findViewById(R.id.resetPasswordContainerCardNumberEditText)).setText("7000999999999999");
        // Circuit and card together enable confirm.
        assertTrue(recovery.findViewById(R.id.resetPasswordConfirmButton).isEnabled());
        recovery.findViewById(R.id.resetPasswordConfirmButton).performClick();
        awaitAnswer();
        // no user has that card: the stand-in refuses and the dialog stays for another try
        assertTrue(recovery.isShowing());
    }

    /**
     * Reads a user's products from the data ApiServer.start() exposes, the same data the app's
     * requests change; returns null for an unknown username.
     */
    private static JsonNode products(String username) throws Exception {
        for (JsonNode user : standin.api.ApiServer.start().state.data.path("users")) {
            if (user.path("username").asText().equals(username)) {
                return user.path("products");
            }
        }
        return null;
    }

    @Test
    public void migratingTheOldPortalsProductAddsItToTheUser() throws Exception {
        MainActivity activity = launch();
        // Dialog 34 is opened with the circuit and card of the product the migration starts from.
        open(activity, 34, "TR01", "7000111122223333");
        ((EditText) shownDialog(activity).findViewById(R.id.login_username_oldportal)).setText("mrossi.portale");
        ((EditText) shownDialog(activity).findViewById(R.id.login_password_oldportal)).setText("Vecchia#21");
        shownDialog(activity).findViewById(R.id.migrate_button_old).performClick();
        LoggedInHost.await("the dialog to close", () -> dialog(activity) == null);
        assertEquals(activity.getString(R.string.migrate_product_success), ShadowToast.getTextOfLatestToast());
        // The migrated product is appended: the last product of the user's list now has circuit
        // TR02.
        assertEquals("TR02", products("mario.rossi").get(products("mario.rossi").size() - 1).path("circuit").asText());
    }

    @Test
    public void migrationAsksForBothFieldsAndKeepsTheDialogOnWrongCredentials() throws Exception {
        MainActivity activity = launch();
        // Counted before the dialog opens, so the refused migration can be shown to add nothing.
        int before = products("mario.rossi").size();
        open(activity, 34, "TR01", "7000111122223333");
        android.app.Dialog migrate = shownDialog(activity);
        ((EditText) migrate.findViewById(R.id.login_username_oldportal)).setText("mrossi.portale");
        migrate.findViewById(R.id.migrate_button_old).performClick();
        // With the password still empty, the click only shows the error.
        assertEquals(View.VISIBLE, migrate.findViewById(R.id.migrate_dialog_error).getVisibility());
        ((EditText) migrate.findViewById(R.id.login_password_oldportal)).setText("Vecchia#22");
        migrate.findViewById(R.id.migrate_button_old).performClick();
        assertEquals(View.GONE, migrate.findViewById(R.id.migrate_dialog_error).getVisibility());
        // Once both fields are filled the request is sent; the wrong password is answered, the
        // dialog stays and the product count is unchanged.
        awaitAnswer();
        assertTrue(migrate.isShowing());
        assertEquals(before, products("mario.rossi").size());
    }

    /**
     * Returns the server's own ObjectNode, not a copy, so tests can put and remove fields on it
     * and the server sees them; returns null for an unknown username.
     */
    private static com.fasterxml.jackson.databind.node.ObjectNode user(String username) throws Exception {
        for (JsonNode user : standin.api.ApiServer.start().state.data.path("users")) {
            if (user.path("username").asText().equals(username)) {
                return (com.fasterxml.jackson.databind.node.ObjectNode) user;
            }
        }
        return null;
    }

    /**
     * Opens the change-password dialog (43) and fills its three fields; the caller decides whether
     * to click send.
     */
    private static android.app.Dialog changePassword(MainActivity activity, String current, String next, String repeat)
            throws InterruptedException {
        open(activity, 43);
        android.app.Dialog change = shownDialog(activity);
        ((EditText) change.findViewById(R.id.old_password_edittext)).setText(current);
        ((EditText) change.findViewById(R.id.new_password_edittext)).setText(next);
        ((EditText) change.findViewById(R.id.repeat_new_password_edittext)).setText(repeat);
        return change;
    }

    @Test
    public void changingThePasswordStoresTheNewOneHereAndAtTheServer() throws Exception {
        MainActivity activity = launch();
        try {
            // All three fields hold the values that should succeed, with the euro sign in the new
            // password.
            android.app.Dialog change = changePassword(activity, "Pasta2024!", "Risotto€2025", "Risotto€2025");
            // the euro sign reaches the server as it was typed
            change.findViewById(R.id.modify_password_button).performClick();
            LoggedInHost.await("the dialog to close", () -> dialog(activity) == null);
            assertEquals(activity.getString(R.string.unsubscribe_success), ShadowToast.getTextOfLatestToast());
            // The new password is kept in the app's session as well as at the server.
            assertEquals("Risotto€2025", SessionPrefs.getPassword(activity));
            assertEquals("Risotto€2025", user("mario.rossi").path("password").asText());
        } finally {
            // Restores the server's password whatever the outcome, because later tests log in with
            // the original one.
            user("mario.rossi").put("password", "Pasta2024!");
        }
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedAndTheDialogStays() throws Exception {
        MainActivity activity = launch();
        android.app.Dialog change = changePassword(activity, "Pasta2023!", "Risotto2025", "Risotto2025");
        change.findViewById(R.id.modify_password_button).performClick();
        // A wrong current password is still sent, and the wait is for the server's answer.
        awaitAnswer();
        assertTrue(change.isShowing());
        // The server's password is unchanged after the refusal.
        assertEquals("Pasta2024!", user("mario.rossi").path("password").asText());
        // the server's message shows over the dialog
        LoggedInHost.await("the message", () -> dialog(activity) instanceof MessageDialogFragment);
        assertEquals("La password attuale non è corretta", ((MessageDialogFragment) dialog(activity)).getArguments().getString("ARG_MESSAGE"));
    }

    @Test
    public void aNewPasswordMustBeStrongAndRepeatedBeforeItCanBeSent() throws Exception {
        MainActivity activity = launch();
        android.app.Dialog change = changePassword(activity, "Pasta2024!", "Risotto2025", "Risotto2026");
        // Repeat and new password differ, so the mismatch error shows and send stays disabled.
        assertEquals(activity.getString(R.string.error_password_mismatch),
                ((android.widget.TextView) change.findViewById(R.id.error_repeat_password)).getText().toString());
        assertFalse(change.findViewById(R.id.modify_password_button).isEnabled());
        ((EditText) change.findViewById(R.id.new_password_edittext)).setText("risotto2025");
        // The new password all in lower case is refused as invalid. Risotto2026, which also
        // matches the repeat, then enables send.
        assertEquals(activity.getString(R.string.error_password_invalid),
                ((android.widget.TextView) change.findViewById(R.id.error_new_password)).getText().toString());
        assertFalse(change.findViewById(R.id.modify_password_button).isEnabled());
        ((EditText) change.findViewById(R.id.new_password_edittext)).setText("Risotto2026");
        assertTrue(change.findViewById(R.id.modify_password_button).isEnabled());
    }

    @Test
    public void theSsoScreensGoToHomeOpensHome() throws Exception {
        MainActivity activity = launch();
        // the login's end, as the login screens mark it
        SessionPrefs.setLoggedIn(activity, true);
        SessionPrefs.setSelectedProductIndex(activity, 0);
        // Section 100 is an SSO screen with a go-to-home button; the wait is for that button to
        // exist.
        activity.showSection(100, true);
        LoggedInHost.await("the SSO screen", () -> activity.findViewById(R.id.sso_go_to_home) != null);
        activity.findViewById(R.id.sso_go_to_home).performClick();
        LoggedInHost.await("Home", () -> screen(activity) instanceof BaseFragment
                && ((BaseFragment) screen(activity)).getScreenId() == 17);
    }

    /** Runs the user API's beneficiaries task on a looper thread; its first callback: name, args. */
    private static Object[] beneficiaries(String username, String token) throws Exception {
        return LoggedInHost.run(GetBeneficiariesTask.Listener.class, l -> new GetBeneficiariesTask(username, token, l));
    }

    @Test
    public void theUserApiGivesTheProductsOnlyForTheUsersOwnToken() throws Exception {
        MainActivity activity = launch();
        signInWithSso(activity, "mario.rossi", "Pasta2024!");
        String token = SessionPrefs.getPreferences(activity).getString("KEY_LOW_ACCESS_TOKEN", null);
        // the user API's host has no pin: the device trusts its authority as one of the system's
        javax.net.ssl.SSLSocketFactory system = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(trustingTheStandIn().getSocketFactory());
        try {
            userApi(token);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(system);
        }
    }

    @Test
    public void theUserApiFailingForAnAccountLockedSinceTheSignInIsAnError() throws Exception {
        MainActivity activity = launch();
        signInWithSso(activity, "mario.rossi", "Pasta2024!");
        String token = SessionPrefs.getPreferences(activity).getString("KEY_LOW_ACCESS_TOKEN", null);
        javax.net.ssl.SSLSocketFactory system = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(trustingTheStandIn().getSocketFactory());
        // the account is locked after the sign-in: the token still holds, the answer's status is "failed"
        user("mario.rossi").put("locked", true);
        try {
            // A valid token for a locked account ends in onGenericError, while the refusals in
            // userApi end in onFailure.
            assertEquals("onGenericError", beneficiaries("mario.rossi", token)[0]);
        } finally {
            // Unlocks the user and restores the factory, so later tests see the usual server data
            // and trust.
            user("mario.rossi").remove("locked");
            HttpsURLConnection.setDefaultSSLSocketFactory(system);
        }
    }

    /**
     * Needs a token from an SSO sign-in and a default socket factory that trusts the test CA, as
     * both callers set up.
     */
    private static void userApi(String token) throws Exception {
        Object[] own = beneficiaries("mario.rossi", token);
        assertEquals("onSuccess", own[0]);
        com.ixdebex.mobiletr.network.protocol.response.GetBeneficiariResponse response =
                (com.ixdebex.mobiletr.network.protocol.response.GetBeneficiariResponse) ((Object[]) own[1])[0];
        // The token's own user gets a product list whose first entry has circuit TR01.
        assertEquals("TR01", response.getProducts().get(0).getCircuitCode());
        // another user's products, and an unknown token, are refused (without SSO: onFailure)
        assertEquals("onFailure", beneficiaries("anna.bianchi", token)[0]);
        assertEquals("onFailure", beneficiaries("mario.rossi", "not-a-token")[0]);
    }
}
