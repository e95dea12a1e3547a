package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.RotationDirection;

/**
 * For showing the phase relation we may ask some informations from the device.
 * 
 */
public interface IOnlinePhasorService extends IService {

  /**
   * @return Rotation direction of rotating phasor.
   */
  public RotationDirection getRotationDirection();

  /**
   * @return Number of real phases
   */
  public int getNumberPhases();

}
