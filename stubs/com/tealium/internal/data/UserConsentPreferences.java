/*
 * Stand-in for the Tealium library's UserConsentPreferences (com.tealium.internal.data.UserConsentPreferences): only a type here, handed on by the
 * library's own event classes in o/, which nothing in the app creates.
 */
package com.tealium.internal.data;

public final class UserConsentPreferences {
}
