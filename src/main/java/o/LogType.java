/*
 * Seven constants that classify log messages, from collector through appRating.
 */
package o;

enum LogType {
    collector,
    api,
    callback,
    feedback,
    internalSdk,
    error,
    appRating
}
