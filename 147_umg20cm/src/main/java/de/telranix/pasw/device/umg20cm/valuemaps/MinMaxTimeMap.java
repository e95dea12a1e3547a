/*
 * Eagerly created single instance that binds the inherited min/max time map to DeviceType.UMG20CM.
 * Behaviour comes from BaseMinMaxTimeMap.
 */
package de.telranix.pasw.device.umg20cm.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseMinMaxTimeMap;

public class MinMaxTimeMap extends BaseMinMaxTimeMap {

    private static final MinMaxTimeMap INSTANCE = new MinMaxTimeMap();

    private MinMaxTimeMap() {
        super(DeviceType.UMG20CM);
    }

    public static MinMaxTimeMap getInstance() {
        return INSTANCE;
    }
}
