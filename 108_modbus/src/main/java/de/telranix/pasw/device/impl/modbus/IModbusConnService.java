package de.telranix.pasw.device.impl.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.IModbus;

import java.io.IOException;

/**
 * Interface descsribing the capabilities needed by command implementations
 * to get access to the actual Modbus functionality (provided by
 * <IconLink IconName="SERV" BeanDesignator="IModbus"/>).
 *
 */
public interface IModbusConnService
{
   /**
    * Returns an instance of a Modbus service (an implementation of the IModbus
    * interface) to access the Modbus communication.
    *
    * @exception  IOException The Modbus connection could not be provided.
    *
    * @return Instance of Modbus defined for this device.
    */
   public IModbus getModbusConnection() throws IOException;


   /**
    * Returns the currently set device object to be used for this service.
    *
    * @return Device object.
    */
   public IDevice getDevice();


   /**
    * Declared without documentation; what makes a service valid is decided by the implementation.
    */
   public boolean isValid();

   /**
    * Retry limit exposed to callers; this interface does not apply it itself.
    */
   public int getMaxRetryCount();

}
