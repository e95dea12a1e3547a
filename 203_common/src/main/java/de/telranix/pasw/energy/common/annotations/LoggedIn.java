/*
 * Marker with no elements for classes or methods, kept at runtime so reflection can check for its
 * presence.
 */
package de.telranix.pasw.energy.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface LoggedIn {

}
