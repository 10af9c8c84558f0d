package o;

/** The Settings screen's login with the stored credentials once the application is ready: its outcomes are those of the other login. */
final class SettingsFragment$StoredLoginCallback extends SettingsFragment$LoginCallback {
    SettingsFragment$StoredLoginCallback(SettingsFragment settingsFragment) {
        super(settingsFragment, false);
    }
}
