/*
 * Reads an annotation from a method, falling back to its declaring class so a class-level
 * annotation covers methods lacking their own; empty if neither carries it.
 */
package de.telranix.pasw.energy.wars.rest.common.annotations;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Optional;

public final class AnnotationFilter
{

  public static <T extends Annotation> Optional<T> extract (Method m, Class<T> annotation)
  {
    Optional<T> ret = Optional.ofNullable(m.getAnnotation(annotation));
    if (ret.isPresent() == false)
    {
      ret = Optional.ofNullable(m.getDeclaringClass().getAnnotation(annotation));
    }
    return ret;
  }

}
