/*
 * Swallows every console message from the hosted page: returning true marks it as handled.
 */
package o;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class FormChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        return true;
    }

    FormChromeClient() {
        super();
    }
}
