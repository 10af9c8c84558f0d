/*
 * Stand-in for the Tealium library's VisitorProfile (com.tealium.collect.visitor.VisitorProfile): only a type here, handed on by the
 * library's own event classes in o/, which nothing in the app creates.
 */
package com.tealium.collect.visitor;

public final class VisitorProfile {
}
