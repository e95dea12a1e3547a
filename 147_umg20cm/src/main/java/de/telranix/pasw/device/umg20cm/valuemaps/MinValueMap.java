/*
 * Eagerly created single instance that binds the inherited minimum value map to
 * DeviceType.UMG20CM. Behaviour comes from BaseMinValueMap.
 */
package de.telranix.pasw.device.umg20cm.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseMinValueMap;

public final class MinValueMap extends BaseMinValueMap {

    private static final MinValueMap INSTANCE = new MinValueMap();

    private MinValueMap() {
        super(DeviceType.UMG20CM);
    }

    public static MinValueMap getInstance() {
        return INSTANCE;
    }
}
