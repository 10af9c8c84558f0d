/*
 * Annotation kept at runtime, carrying an optional name that defaults to empty.
 */
package core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Marker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Label {
    String name() default "";
}
