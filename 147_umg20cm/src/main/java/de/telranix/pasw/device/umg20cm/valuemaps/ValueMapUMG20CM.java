/*
 * Eagerly created single instance that binds the inherited base value map to DeviceType.UMG20CM.
 * Behaviour comes from BaseValueMapUMG20CM.
 */
package de.telranix.pasw.device.umg20cm.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseValueMapUMG20CM;

public final class ValueMapUMG20CM extends BaseValueMapUMG20CM {

    private static final ValueMapUMG20CM INSTANCE = new ValueMapUMG20CM();

    private ValueMapUMG20CM() {
        super(DeviceType.UMG20CM);
    }

    public static ValueMapUMG20CM getInstance() {
        return INSTANCE;
    }
}
