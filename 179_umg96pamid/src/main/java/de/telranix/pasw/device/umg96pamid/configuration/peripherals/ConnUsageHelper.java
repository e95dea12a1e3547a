/*
 * Singleton supplying connection usage defaults, with the S0 output fixed to active energy through
 * the base class.
 */
package de.telranix.pasw.device.umg96pamid.configuration.peripherals;

import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.BaseConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;

/**
 * Central Access class for connection usage defaults
 */
public class ConnUsageHelper extends BaseConnUsageHelper {

  private static final ConnUsageHelper INSTANCE = new ConnUsageHelper();

  private ConnUsageHelper() {
     super(ConnUsageUMG103Plus.S0_OUT_ACTIVEENERGY);
  }

  /**
   * Returns the shared instance through its interface type, as passed to the channel list
   * factories.
   */
  public static IConnUsageHelper getInstance() {
    return INSTANCE;
  }
}
