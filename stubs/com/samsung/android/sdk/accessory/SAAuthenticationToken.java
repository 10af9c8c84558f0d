/*
 * Stand-in for the Samsung accessory SDK, which no registry serves, and for the accessory framework on
 * the phone: a peer (the watch side, SAPeerAgent) that a test or the start supplies asks an SAAgent
 * service for a connection, which the agent accepts with a socket of its own class; then each side
 * sends bytes that the other receives.
 * This file: a peer'"'"'s authentication token (com.samsung.android.sdk.accessory.SAAuthenticationToken),
 * only a type here: nothing asks for authentication.
 */
package com.samsung.android.sdk.accessory;

public final class SAAuthenticationToken {
}
