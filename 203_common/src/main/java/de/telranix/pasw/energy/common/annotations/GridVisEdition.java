/*
 * Marks classes or methods with one Edition, kept at runtime so reflection can read it.
 */
package de.telranix.pasw.energy.common.annotations;

import de.telranix.pasw.license.core.api.Edition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface GridVisEdition {
  // No default is declared, so every use of the annotation must name an Edition.
  public Edition value();
}
