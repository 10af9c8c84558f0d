/*
 * Supplies one shared OptionSource whose queries all go to the store returned by
 * EmptyOptionStore.getEmpty. The nested Default class answers each lookup, priority query and key
 * listing by fetching that store through getStore and passing the call on with the same arguments.
 * Callers reach the object only through getInstance.
 */
package o;

import java.util.Set;

public final class DefaultOptionSource {
	/**
	 * Created once when the class is initialised, so getInstance hands every caller this same
	 * object.
	 */
	private static final OptionSource instance = new Default();

	public static OptionSource getInstance() {
		return instance;
	}

	static final class Default implements OptionSource {
		/**
		 * Returned by getFactory; its create method returns null for any request and builds no
		 * store.
		 */
		private final StoreFactory transportControls = new StoreFactory() {

			@Override
			public OptionStore create(final StoreFactory.Request mediaControllerConfig) {
				return null;
			}

		};

		@Override
		public StoreFactory getFactory() {
			return transportControls;
		}

		@Override
		public OptionStore getStore() {
			// Fetched again on every call; each delegating method below goes through here, so
			// changing this line redirects all of them.
			return EmptyOptionStore.getEmpty();
		}

		@Override
		public boolean containsKey(final OptionStore.Key internalMediaControllerCallback) {
			return getStore().containsKey(internalMediaControllerCallback);
		}

		@Override
		public void findKeys(final String type,
				           final OptionStore.KeyMatcher internalMediaControllerCallback) {
			getStore().findKeys(type, internalMediaControllerCallback);
		}

		@Override
		public OptionStore.Priority getPriority(final OptionStore.Key internalMediaControllerCallback) {
			return getStore().getPriority(internalMediaControllerCallback);
		}

		@Override
		public Set getPriorities(final OptionStore.Key callback) {
			return getStore().getPriorities(callback);
		}

		@Override
		public Set listKeys() {
			return getStore().listKeys();
		}

		@Override
		public Object get(final OptionStore.Key internalMediaControllerCallback) {
			return getStore().get(internalMediaControllerCallback);
		}

		@Override
		public Object getOrDefault(final OptionStore.Key internalMediaControllerCallback, final Object userToken) {
			return getStore().getOrDefault(internalMediaControllerCallback, userToken);
		}

		@Override
		public Object getWithPriority(final OptionStore.Key callback, final OptionStore.Priority userToken) {
			return getStore().getWithPriority(callback, userToken);
		}
	}

}
