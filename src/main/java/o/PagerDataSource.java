package o;

/** A pager's pages: the one it opens on. */
public interface PagerDataSource {
    int getInitialPosition();
}
