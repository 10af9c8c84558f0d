package o;

/**
 * What the settings screen answers beside BaseFragment's hooks: its fixed flags and request code,
 * and the refreshes it takes (the cloud switch after a data update, the certified numbers).
 */
public interface SettingsCallbacks {
    boolean isCloudEnabled();

    void onSettingsChanged();

    boolean hasPendingChanges();

    boolean isTicketRestaurantEnabled();

    boolean isLoggedIn();

    int getRequestCode();

    void onProgressUpdate();

    void updateCertifiedNumber();
}
