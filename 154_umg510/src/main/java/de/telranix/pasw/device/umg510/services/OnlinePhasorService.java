/*
 * Answers the phasor service with constants rather than device readings, only passing the device
 * on to the base service.
 */
package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.RotationDirection;
import de.telranix.pasw.device.services.IOnlinePhasorService;
import de.telranix.pasw.device.impl.BaseService;

public class OnlinePhasorService extends BaseService implements IOnlinePhasorService {
    public OnlinePhasorService(IDevice device) {
        super(device);
    }

    @Override
    public RotationDirection getRotationDirection() {
        // Always None, regardless of device state.
        return RotationDirection.None;
    }

    @Override
    public int getNumberPhases() {
        // Fixed at four.
        return 4;
    }

}
