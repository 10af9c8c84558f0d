package app;

/**
 * The restaurant map (38) as its host sees it: a removed favourite turns its star off, and back
 * first closes its open sheet.
 */
public interface RestaurantScreen {
    void onFavoriteRemoved();

    /** True when the press was used here (the sheet closed), so the host does not go back. */
    boolean handleBackPressed();
}
