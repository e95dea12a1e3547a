package de.telranix.pasw.energy.api.annotations;

import de.telranix.pasw.license.core.api.Edition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Just to mark java classes/methods only available in specific grid vis edition.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface GridVisEdition {
  
  // Has no default, so every use must name an Edition; runtime retention makes it readable via
  // reflection.
  public Edition value();
  
}
