package o;

/** The restaurant search (36) as its pages see it: the name results page asks for the next page. */
public interface SearchPageCallback {
    void loadRestaurants();
}
