package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

/**
 * Service to check the Modbus template on the device. If he has none the user can create on here.
 *
 * <br>
 * This service is optional for the dynamic part of the device definition. If you have no
 * modbus supporting device ignore this service!
 * 
 * @see IModbusService
 */
public interface IConfigureModbusTemplateService extends IService {

  /**
   * Main method to check the modbus template on the 
   * device and if this one do not match to the request
   * send a configured template to the device.
   * <br>
   * Do not call this method if no modbus template needed.
   */
  public void configureTemplate();

}
