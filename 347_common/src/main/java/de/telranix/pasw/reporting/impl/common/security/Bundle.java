/*
 * Supplies the localized texts for the permission enums of this package. Each static method looks
 * up one fixed key through NbBundle, which reads it from the resource bundle of this class's
 * package.
 */
package de.telranix.pasw.reporting.impl.common.security;

import org.openide.util.NbBundle;

class Bundle
{

  static String CREATE()
  {
    return NbBundle.getMessage(Bundle.class, "CREATE");
  }

  static String DELETE()
  {
    return NbBundle.getMessage(Bundle.class, "DELETE");
  }

  static String READ()
  {
    return NbBundle.getMessage(Bundle.class, "READ");
  }

  /**
   * Keys containing a dot map to methods with an underscore in its place; for example
   * ReportScheduler.CREATE becomes ReportScheduler_CREATE.
   */
  static String ReportScheduler_CREATE()
  {
    return NbBundle.getMessage(Bundle.class, "ReportScheduler.CREATE");
  }

  static String ReportScheduler_DELETE()
  {
    return NbBundle.getMessage(Bundle.class, "ReportScheduler.DELETE");
  }

  static String ReportScheduler_READ()
  {
    return NbBundle.getMessage(Bundle.class, "ReportScheduler.READ");
  }

  static String ReportScheduler_UPDATE()
  {
    return NbBundle.getMessage(Bundle.class, "ReportScheduler.UPDATE");
  }

  static String Report_EXECUTE()
  {
    return NbBundle.getMessage(Bundle.class, "Report.EXECUTE");
  }

  static String UPDATE()
  {
    return NbBundle.getMessage(Bundle.class, "UPDATE");
  }

  /**
   * Private, so no instances are made; every member is static.
   */
  private Bundle()
  {
  }
}
