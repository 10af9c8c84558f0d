/*
 * Holds one Firebase Component reference in a final public field; instances come only from the
 * static of method.
 */
package common;

import com.google.firebase.components.Component;

public class ComponentHolder
{
    public final Component<?> component;
    
    public static ComponentHolder of(final Component<?> component) {
        return new ComponentHolder(component);
    }
    
    private ComponentHolder(final Component<?> component) {
        this.component = component;
    }
}
