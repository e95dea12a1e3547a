/*
 * Writes the PC clock plus an offset to the device as whole seconds over Modbus. It retries failed
 * writes and reports progress through a one-unit task.
 */
package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimeSetService extends BaseService implements ITimeSetService
{
  private static final Log LOG = LogFactory.getLog(TimeSetService.class);
  
  public TimeSetService(IDevice device)
  {
    super(device);
  }

  @Override
  public void setTimeToPCTime(long offset) throws IOException
  {
    Task task = new Task(Bundle.TimeSetService_SetDeviceTime(), null);
    task.setWorkload(1);
    task.setWorkDone(0);
    submitTask(task);
    task.setAction(Bundle.TimeSetService_SetDeviceTime());
    
    IModbusService modbusService = getDevice().getService(IModbusService.class);
    try
    {
      int retry = 0;
      boolean ok = false;
      ByteBuffer outbuffer = ByteBuffer.allocateDirect(4);
      while(ok == false)
      {
        try
        {
          // The offset is added in milliseconds. Example: 1700000000600 ms gives 1700000000 s with
          // 600 ms left over, which rounds up to 1700000001. Exactly 500 ms rounds down.
          long mytime = System.currentTimeMillis() + offset;
          int myTimeSec = (int) (mytime / 1000);
          int myTimeMsec = (int) (mytime % 1000);
          if(myTimeMsec > 500)
          {
            //round the seconds
            myTimeSec++;
          }
          outbuffer.clear();
          // The absolute putInt writes four bytes at index 0 in the buffer's default big-endian
          // order and leaves the position unchanged.
          outbuffer.putInt(0,myTimeSec);
          modbusService.sendData((short)3555, outbuffer, Integer.valueOf(1));
          ok = true;
        }
        catch (IOException ioException)
        {
          // This allows four attempts in all. The fourth consecutive failure logs and rethrows.
          if(++retry > 3)
          {
            LOG.error("Sending time update failed", ioException);
            throw ioException;
          }
        }
      }
    }
    finally
    {
      // The Modbus service is closed and the task completed whether the write succeeded or failed.
      modbusService.closeService();
      task.setWorkDone(task.getWorkload());
    }
  }
}
