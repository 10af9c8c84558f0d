/*
 * Base type that only subclasses or the package can create; cancelAll here always returns null.
 */
package o;

import android.os.Bundle;

public class BundleProvider {
	protected BundleProvider() {}

	public Bundle cancelAll() {
		return null;
	};
}
