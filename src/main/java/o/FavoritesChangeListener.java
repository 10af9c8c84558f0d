package o;

/** A screen that shows the favourites: the host tells it once a favourite has been removed. */
public interface FavoritesChangeListener {
    void onResult();
}
