/*
 * Stand-in for an internal type of the Samsung accessory SDK (com.samsung.accessory.a.a.a), which no
 * registry serves: only the type of the fragment field of o.FragmentMode, which nothing in the app
 * reads or fills.
 */
package com.samsung.accessory.a.a;

public final class a {
}
