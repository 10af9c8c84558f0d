/*
 * Abstract record that exposes a duration, its batch event and its type.
 */
package o;

public abstract class Attribute
{
    public abstract long getDuration();
    
    public abstract BatchEvent getEvent();
    
    public abstract AttributeType getType();
}
