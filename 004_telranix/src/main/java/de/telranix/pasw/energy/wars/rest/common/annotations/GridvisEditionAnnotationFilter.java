/*
 * If the method or its class carries GridVisEdition, passes its value to the security helper's
 * edition check; a method-level annotation overrides the class one.
 */
package de.telranix.pasw.energy.wars.rest.common.annotations;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.GridVisEdition;
import de.telranix.pasw.energy.api.annotations.IAnnotionProcessor;
import de.telranix.pasw.energy.common.ServerLkp;

import java.lang.reflect.Method;

public class GridvisEditionAnnotationFilter implements IAnnotionProcessor
{

  @Override
  public void filter (Method m)
  {
    AnnotationFilter.extract(m, GridVisEdition.class)
            .ifPresent(this::check);
  }

  private void check (GridVisEdition annotation)
  {
    // The helper is resolved through ServerLkp on every check, not cached.
    ServerLkp.lookup(ISecurityHelperProvider.class)
            .checkForEdition(annotation.value());
  }

}
