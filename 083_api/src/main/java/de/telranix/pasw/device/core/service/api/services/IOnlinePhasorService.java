/*
 * Declares a device service reporting the rotation direction and the number of phases.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.RotationDirection;

public interface IOnlinePhasorService extends IService {

    public RotationDirection getRotationDirection();


    public int getNumberPhases();


}
