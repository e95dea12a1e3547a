package de.telranix.pasw.sharedplugins.impl.tools;

import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

/**
 * ProxyLookup whose delegate lookups can be replaced at runtime.
 */
public class DynamicProxyLookup extends ProxyLookup {

  public DynamicProxyLookup(Lookup... lookups) {
    super(lookups);
  }

  /**
   * Replaces the whole delegate set; lookups not passed again are dropped.
   */
  public void refresh(Lookup... lkp) {
    setLookups(lkp);
  }

}
