/*
 * Stand-in for the Tealium library's PublishSettings (com.tealium.internal.data.PublishSettings): only a type here, handed on by the
 * library's own event classes in o/, which nothing in the app creates.
 */
package com.tealium.internal.data;

public final class PublishSettings {
}
