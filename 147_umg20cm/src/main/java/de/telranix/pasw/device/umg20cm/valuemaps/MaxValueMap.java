/*
 * Eagerly created single instance that binds the inherited maximum value map to
 * DeviceType.UMG20CM. Behaviour comes from BaseMaxValueMap.
 */
package de.telranix.pasw.device.umg20cm.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseMaxValueMap;

public final class MaxValueMap extends BaseMaxValueMap {

    private static final MaxValueMap INSTANCE = new MaxValueMap();

    private MaxValueMap() {
        super(DeviceType.UMG20CM);
    }

    public static MaxValueMap getInstance() {
        return INSTANCE;
    }
}
