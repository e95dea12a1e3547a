package de.telranix.pasw.device.umg806.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.modbusonline.services.BaseOnlineDataService;
import de.telranix.pasw.device.umg806.valuemap.BitValueMap;
import de.telranix.pasw.device.umg806.valuemap.ValueMapNonGeneric;

/**
 * Separate implementation of the generic template service for a umg806.  The service uses different
 * value maps for registers and bit registers.
 *
 */
public class OnlineDataServiceNonGeneric extends BaseOnlineDataService {

    private static final int PREFERRED_UPDATE_INTERVAL = 1000;

    /**
     * Registers are resolved through ValueMapNonGeneric and bit registers through BitValueMap.
     */
    public OnlineDataServiceNonGeneric(IDevice device) {
        super(device,
            ValueMapNonGeneric.getInstance(),
            BitValueMap.getInstance());
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

}
