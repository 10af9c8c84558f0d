/*
 * Package-private interface for three no-argument lifecycle callbacks: onStart, onStop and
 * onDestroy.
 */
package o;

interface GsonSerializer {
    void onStart();

    void onStop();

    void onDestroy();
}
