/*
 * Declares a documented marker annotation, kept at runtime, that may be placed only on other
 * annotation types.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented@Retention(RetentionPolicy.RUNTIME)@Target({ElementType.ANNOTATION_TYPE})public @interface PosKey{}
