/*
 * CardBase subclass that adds nothing beyond a public no-argument constructor.
 */
package o;

class PhysicalCardBase extends CardBase {
    public PhysicalCardBase() {
    }
}
