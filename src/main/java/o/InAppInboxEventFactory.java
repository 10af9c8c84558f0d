/*
 * Decides whether a view holds sensitive user input. isSensitiveUserData accepts only TextView
 * instances and returns true when any of six checks matches: password, credit card, person name,
 * postal address, phone number or e-mail. Each check returns false when InAppMessage.cancel
 * reports true for this class, or when anything throws after passing the Throwable to
 * InAppMessage.INotificationSideChannel$Default, so a failure never marks a field as sensitive.
 */
package o;

import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

public class InAppInboxEventFactory {
    public static boolean isSensitiveUserData(View view) {
        if (InAppMessage.cancel(InAppInboxEventFactory.class)) {
            return false;
        }
        try {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Checks run in this order and stop at the first match; a view that is not a
                // TextView always gives false.
                if (isPassword(textView) || isCreditCard(textView) || isPersonName(textView) || isPostalAddress(textView) || isPhoneNumber(textView) || isEmail(textView)) {
                    return true;
                }
            }
        } catch (Throwable th) {
            InAppMessage.INotificationSideChannel$Default(th, InAppInboxEventFactory.class);
        }
        return false;
    }

    private static boolean isPassword(TextView textView) {
        if (InAppMessage.cancel(InAppInboxEventFactory.class)) {
            return false;
        }
        TransformationMethod transformationMethod;
        try {
            // 128: password text variation
            if (textView.getInputType() == 128) {
                return true;
            }
            transformationMethod = textView.getTransformationMethod();
        } catch (Throwable th) {
            InAppMessage.INotificationSideChannel$Default(th, InAppInboxEventFactory.class);
            return false;
        }
        // A field masked by PasswordTransformationMethod counts as a password whatever its input
        // type.
        return transformationMethod instanceof PasswordTransformationMethod;
    }

    private static boolean isEmail(TextView textView) {
        if (InAppMessage.cancel(InAppInboxEventFactory.class)) {
            return false;
        }
        try {
            // 32: e-mail address text variation
            if (textView.getInputType() == 32) {
                return true;
            }
            String text = StatisticsEventRequestFactory.setDefaultImpl(textView);
            // Null or empty text is not an e-mail; otherwise the whole text must match
            // Patterns.EMAIL_ADDRESS, not merely contain an address.
            if (text != null && text.length() != 0) {
                return Patterns.EMAIL_ADDRESS.matcher(text).matches();
            }
            return false;
        } catch (Throwable th) {
            InAppMessage.INotificationSideChannel$Default(th, InAppInboxEventFactory.class);
            return false;
        }
    }

    private static boolean isPhoneNumber(TextView textView) {
        boolean result = false;
        if (InAppMessage.cancel(InAppInboxEventFactory.class)) {
            return false;
        }
        try {
            // 3: phone input class
            if (textView.getInputType() == 3) {
                result = true;
            }
            return result;
        } catch (Throwable th) {
            InAppMessage.INotificationSideChannel$Default(th, InAppInboxEventFactory.class);
            return false;
        }
    }

    private static boolean isCreditCard(TextView textView) {
        boolean result = false;
        if (InAppMessage.cancel(InAppInboxEventFactory.class)) {
            return false;
        }
        try {
            // All whitespace is removed first, so 4111 1111 1111 1111 is tested as 16 digits; a
            // null text throws here and the catch returns false.
            String text = StatisticsEventRequestFactory.setDefaultImpl(textView).replaceAll("\\s", "");
            int length = text.length();
            // Only 12 to 19 characters are checked, and any non-digit character ends the check
            // with false.
            if (length < 12 || length > 19) {
                return false;
            }
            // Luhn checksum: every second digit from the right is doubled.
            int sum = 0;
            boolean doubleDigit = false;
            for (int index = length - 1; index >= 0; index--) {
                char charAt = text.charAt(index);
                if (charAt < '0' || charAt > '9') {
                    return false;
                }
                int digit = charAt - '0';
                if (doubleDigit) {
                    digit *= 2;
                    if (digit > 9) {
                        // A doubled digit above 9 is replaced by the sum of its two digits: 7
                        // doubled is 14, and 14 % 10 + 1 gives 5.
                        digit = digit % 10 + 1;
                    }
                }
                sum += digit;
                doubleDigit = !doubleDigit;
            }
            // Example: 4111111111111111 gives 8 from the eight undoubled ones, 14 from the seven
            // doubled ones and 8 from the doubled 4, a sum of 30, so it passes.
            if (sum % 10 == 0) {
                result = true;
            }
            return result;
        } catch (Throwable th) {
            InAppMessage.INotificationSideChannel$Default(th, InAppInboxEventFactory.class);
            return false;
        }
    }

    private static boolean isPersonName(TextView textView) {
        boolean result = false;
        if (InAppMessage.cancel(InAppInboxEventFactory.class)) {
            return false;
        }
        try {
            // 96: person name text variation
            if (textView.getInputType() == 96) {
                result = true;
            }
            return result;
        } catch (Throwable th) {
            InAppMessage.INotificationSideChannel$Default(th, InAppInboxEventFactory.class);
            return false;
        }
    }

    private static boolean isPostalAddress(TextView textView) {
        boolean result = false;
        if (InAppMessage.cancel(InAppInboxEventFactory.class)) {
            return false;
        }
        try {
            // 112: postal address text variation
            if (textView.getInputType() == 112) {
                result = true;
            }
            return result;
        } catch (Throwable th) {
            InAppMessage.INotificationSideChannel$Default(th, InAppInboxEventFactory.class);
            return false;
        }
    }
}
