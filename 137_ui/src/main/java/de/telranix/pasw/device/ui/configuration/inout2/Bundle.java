/*
 * Looks up the localized counter tariff panel title from this package's NetBeans message bundle.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import org.openide.util.NbBundle;

class Bundle
{
  static String CounterTariffPanel_Title()
  {
    return NbBundle.getMessage(Bundle.class, "CounterTariffPanel_Title");
  }

  private Bundle()
  {
  }
}
