/*
 * Single shared IConnUsageHelper for this device; its only behaviour beyond the base class is
 * passing ConnUsageUMG103Plus.DIGOUT_NONE to the base constructor.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripherals;

import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.BaseConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;

public class ConnUsageHelper extends BaseConnUsageHelper {

    private static final ConnUsageHelper INSTANCE = new ConnUsageHelper();

    private ConnUsageHelper() {
        super(ConnUsageUMG103Plus.DIGOUT_NONE);
    }

    public static IConnUsageHelper getInstance() {
        return INSTANCE;
    }
}
