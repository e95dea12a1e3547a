/*
 * Eagerly created single instance that binds the inherited bit value map to DeviceType.UMG20CM.
 * All behaviour comes from BaseBitValueMapUMG20CM.
 */
package de.telranix.pasw.device.umg20cm.valuemaps;

import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseBitValueMapUMG20CM;

public final class BitValueMapUMG20CM extends BaseBitValueMapUMG20CM {

    private static final BitValueMapUMG20CM INSTANCE = new BitValueMapUMG20CM();

    private BitValueMapUMG20CM() {
        super(DeviceType.UMG20CM);
    }

    public static BitValueMapUMG20CM getInstance() {
        return INSTANCE;
    }
}
