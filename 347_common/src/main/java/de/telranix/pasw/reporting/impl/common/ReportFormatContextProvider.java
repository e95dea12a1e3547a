/*
 * Makes an IValueFormatContextProvider available to reports through an extra lookup. The globally
 * registered injector creates a provider instance for each lookup it is given. That instance
 * publishes itself in its own lookup and forwards forValue to the format context provider of the
 * Project found in the given lookup, which is resolved on first use and then cached.
 */
package de.telranix.pasw.reporting.impl.common;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.reporting.core.api.spi.IReportLookupProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Provides a value formatcontext for reporting.
 * Delegates to the format context provider of the project.
 */
public class ReportFormatContextProvider implements IValueFormatContextProvider {

  private final InstanceContent m_IC = new InstanceContent();
  private final AbstractLookup m_Lookup = new AbstractLookup(m_IC);
  private IValueFormatContextProvider m_Deletegate = null;
  private final Lookup m_Lkp;
  

  public ReportFormatContextProvider(Lookup lkp) {
    m_Lkp = lkp;
    // Adding itself lets a ProxyLookup over this lookup find the instance as an
    // IValueFormatContextProvider.
    this.m_IC.add(this);
  }

  private synchronized IValueFormatContextProvider getDelegate(Lookup lkp) {
    // The method is synchronized, so concurrent first calls resolve the delegate only once.
    if (this.m_Deletegate == null) {
      Project proj = lkp.lookup(Project.class);
      // The lookup given at construction must contain a Project by the first forValue call;
      // otherwise proj is null and this line throws NullPointerException. The assert fires only
      // when assertions are enabled.
      this.m_Deletegate = proj.getLookup().lookup(IValueFormatContextProvider.class);
      assert this.m_Deletegate != null : "project should have IValueFormatContextProvider";
    }
    return m_Deletegate;
  }

  @Override
  public IFormatContext forValue(IValue v) {
    return getDelegate(m_Lkp).forValue(v);
  }

  Lookup getLookup() {
    return m_Lookup;
  }

  /**
   * Gives the valueformat-context through the global lookup.
   */
  @ServiceProvider(service = de.telranix.pasw.reporting.core.api.spi.IReportLookupProvider.class)
  public static class ReportConfig2IReportBridgeInjector implements IReportLookupProvider {

    @Override
    public Lookup createAdditionalLookup(Lookup lkp) {
      return new ReportFormatContextProvider(lkp).getLookup();
    }
  }
}
