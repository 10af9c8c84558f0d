/*
 * Empty package-private class whose only member is a public no-argument constructor; it holds no
 * state.
 */
package o;

class Brand {
    public Brand() {
    }
}
