package de.telranix.pasw.device.umg503.storage;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Stateless content reader class.
 *
 */
public abstract class AbstractBufferContent {

   /**
    * Sets the time converter.
    *
    * @param timeConvert the time convert
    */
   public abstract void setTimeConvert(TimeConvertUMG503 timeConvert);

   /**
    * Fetches new data from device and appends it to data.
    *
    * @param modbusService the modbus service
    * @param data contains the data appended by this method
    * @param mainTask the main task
    * @param subTask the sub task
    * @throws IOException in case of error
    */
   public abstract void getBufferContent(IModbusService modbusService, BufferData data, Task mainTask, Task subTask) throws IOException;
}
