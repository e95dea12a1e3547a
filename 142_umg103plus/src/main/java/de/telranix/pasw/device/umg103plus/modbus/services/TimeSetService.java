/*
 * Sets the device clock to the PC clock plus an offset by writing a whole-second time value to
 * Modbus register 100. The public method runs only when the device connection is allowed. It
 * tracks the work as a one-step task and marks that task done even when setTime throws.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeSetService extends BaseService implements ITimeSetService{

  private static final int MODBUSREG_SYSTIME = 100;
  private static final int MSEC_PER_SEC = 1000;
  private static final Logger LOG = Logger.getLogger(TimeSetService.class.getName());

  public TimeSetService(IDevice device) {
    super(device);
  }

  @Override
  public void setTimeToPCTime(long offset) throws IOException {
    if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
      //Submit a task for setting the device time...
      Task task = new Task(Bundle.TimeSetService_SetDeviceTime(), null);
      task.setWorkload(1);
      task.setWorkDone(0);
      submitTask(task);
      task.setAction(Bundle.TimeSetService_SetDeviceTime());
      try{
        setTime(offset);
      }finally{
        task.setWorkDone(task.getWorkload());
      }
    }
  }

  private void setTime(long timeoffset) throws IOException {
    IModbusService modbusService = getDevice().getService(IModbusService.class);
    try {
      int retry = 0;
      boolean ok = false;
      ByteBuffer outbuffer = ByteBuffer.allocate(20);
      while (!ok) {
        try {
          // The time is recomputed on each attempt, so a retry does not send a stale value.
          long deviceTime = System.currentTimeMillis() + timeoffset;
          int timeSecTemp = (int) (deviceTime / MSEC_PER_SEC);
          int timeMsec = (int) (deviceTime % MSEC_PER_SEC);
          // Rounds to the nearest second: 12,600 ms gives 12 s and 600 ms, so 13 is sent; exactly
          // 500 ms rounds down.
          int timeSec = timeMsec > MSEC_PER_SEC / 2 ? timeSecTemp + 1 : timeSecTemp;
          outbuffer.clear();
          outbuffer.putInt(timeSec);
          // Flipping limits the buffer to the 4 bytes just written out of its 20.
          outbuffer.flip();
          modbusService.sendData((short) MODBUSREG_SYSTIME, outbuffer, Integer.valueOf(1));
          ok = true;
        } catch (IOException ioexc) {
          retry++;
          // The fourth failed attempt ends the loop with a localized IOException wrapping the last
          // error.
          if (retry > 3) {
            LOG.log(Level.SEVERE, "Sending time update failed", ioexc);
            throw new IOException(Bundle.Device_TimeSetError(), ioexc);
          }
        }
      }
    } finally {
      modbusService.closeService();
    }
  }

}
