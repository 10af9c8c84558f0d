/*
 * Qualifier annotation, itself marked with QualifierMarker, allowed on parameters, methods and
 * fields.
 */
package o;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@QualifierMarker
public @interface Destructive {
}
