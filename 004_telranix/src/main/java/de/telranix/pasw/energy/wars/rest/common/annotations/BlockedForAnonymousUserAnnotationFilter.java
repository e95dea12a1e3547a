/*
 * If the method or its declaring class carries BlockedForAnonymousUser, looks up the security
 * helper and calls its anonymous-login check.
 */
package de.telranix.pasw.energy.wars.rest.common.annotations;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.BlockedForAnonymousUser;
import de.telranix.pasw.energy.api.annotations.IAnnotionProcessor;
import de.telranix.pasw.energy.common.ServerLkp;

import java.lang.reflect.Method;

public class BlockedForAnonymousUserAnnotationFilter implements IAnnotionProcessor
{

  @Override
  public void filter (Method m)
  {
    AnnotationFilter.extract(m, BlockedForAnonymousUser.class)
            .ifPresent(this::check);
  }

  private void check (BlockedForAnonymousUser annotation)
  {
    // Resolved through ServerLkp on each check rather than stored in a field.
    ServerLkp.lookup(ISecurityHelperProvider.class)
            .checkIsAnonymousLogin();
  }

}
