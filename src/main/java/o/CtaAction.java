package o;

/**
 * What the positive button of a message dialog (24) does beside closing it.
 */
public enum CtaAction {
    NONE,
    LOGIN,
    WEBSITE_MIGRATE_USER
}
