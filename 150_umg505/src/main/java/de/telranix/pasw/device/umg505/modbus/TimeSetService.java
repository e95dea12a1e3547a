/*
 * Sets the device clock to PC time plus a caller-given offset. It converts the current
 * milliseconds to date fields, packs them into eight bytes and writes them to register 0xbb8.
 * Failed sends are retried, and the fourth failure is rethrown. Progress is shown as a Task with a
 * workload of 1. The Modbus service is closed and the task completed in a finally block.
 */
package de.telranix.pasw.device.umg505.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.shared_503_505.storage.BaseTimeConvert;
import de.telranix.pasw.device.shared_503_505.storage.BaseTimeStruct;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimeSetService extends BaseService implements ITimeSetService {
    
    private static final Log LOG = LogFactory.getLog(TimeSetService.class);
    
    public TimeSetService(IDevice _device) {
        super(_device);
    }

    @Override
    public void setTimeToPCTime(long _offset) throws IOException {
        String l_Comment = ResourceTool.getResource("TimeSetService.SetDeviceTime");
        Task l_Task = new Task(l_Comment, null);
        l_Task.setWorkload(1);
        l_Task.setWorkDone(0);
        submitTask(l_Task);
        // set the action message in the task 
        l_Task.setAction(ResourceTool.getResource("ModbusService.FetchDeviceInfo"));
        IModbusService l_ModbusService = getDevice().getService(IModbusService.class);
        try {
            // Each pass rebuilds the time from the clock, so a retry sends the current time rather
            // than a stale one.
            boolean updated = false;
            int errors = 0;
            ByteBuffer bbuffer = ByteBuffer.allocate(20);
            BaseTimeConvert l_timeConvert = new BaseTimeConvert();
            BaseTimeStruct l_data = new BaseTimeStruct();
            while (! updated) {
                try {
                    // get CurrentTimeMillis with possible offset
                    long millis = System.currentTimeMillis() + _offset;
                    // round up to the next full second if past the half second
                    if ((millis % 1000) > 500)
                        millis += 1000 - (millis % 1000);
                    // Converts the rounded milliseconds into calendar fields inside l_data, which
                    // is reused across retries.
                    l_timeConvert.getDate(millis, l_data);
                    bbuffer.clear();
                    // Each field is narrowed to a single byte. The order is year, month, day,
                    // hour, minute, second, then two bytes of 0x01.
                    bbuffer.put((byte)l_data.getYearShort());
                    bbuffer.put((byte)l_data.getMonth());
                    bbuffer.put((byte)l_data.getDay());
                    bbuffer.put((byte)l_data.getHour());
                    bbuffer.put((byte)l_data.getMinute());
                    bbuffer.put((byte)l_data.getSecond());
                    bbuffer.put((byte)0x01);
                    bbuffer.put((byte)0x01);
                    // flip sets the limit to 8 and the position to 0, so exactly the eight packed
                    // bytes are sent.
                    bbuffer.flip();
                    l_ModbusService.sendData((short)0xbb8, bbuffer, 1);
                    updated = true;
                } catch (IOException e) {
                    errors += 1;
                    // Failures one to three are retried, and the fourth is logged and rethrown,
                    // giving at most four attempts.
                    if (errors > 3) {
                        // give up after more than 3 failures
                        LOG.error("Sending time update failed", e);
                        throw e;
                    }                    
                }
            }
        } finally {
            l_ModbusService.closeService();
            // complete the task workload
            l_Task.setWorkDone(l_Task.getWorkload());
        }
    }

}
