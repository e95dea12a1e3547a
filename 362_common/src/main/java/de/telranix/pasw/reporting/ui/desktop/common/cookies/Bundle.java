/*
 * Returns this package's localized wizard title from its resource bundle, looked up by key.
 */
package de.telranix.pasw.reporting.ui.desktop.common.cookies;

import org.openide.util.NbBundle;

@SuppressWarnings({"PMD.RedundantFieldInitializer", "PMD.RedundantModifier"})
class Bundle
{
  private void Bundle()
  {
  }
  
  static String IReportScheduler_WizardTitle()
  {
    return NbBundle.getMessage(Bundle.class, "IReportScheduler.WizardTitle");
  }
}
