/*
 * Concrete subclass of BaseComponent with only a public no-argument constructor and no state.
 */
package core;

class ComponentImpl extends BaseComponent {
    public ComponentImpl() {}
}
