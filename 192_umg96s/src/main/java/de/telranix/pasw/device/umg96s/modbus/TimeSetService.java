/*
 * Writes the PC clock, shifted by a caller-given offset, to the device as six bytes in UTC. The
 * public method does nothing unless connecting is allowed and otherwise wraps the write in a
 * progress task; the internal method builds the bytes from a freshly read clock on each attempt
 * and rethrows only after repeated send failures.
 */
package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets the UMG96S to the current time of the PC.
 *
 */
public class TimeSetService extends BaseService implements ITimeSetService {

    private static final Logger LOG = Logger.getLogger(TimeSetService.class.getName());

    /**
     * Creates a time set service for the UMG 96-S.
     *
     * @param device
     */
    public TimeSetService(IDevice device) {
        super(device);
    }



    @Override
    public void setTimeToPCTime(long offset) throws IOException {
        if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
            Task task = new Task(Bundle.TimeSetService_SetDeviceTime(), null);
            task.setToIndeterminate();
            task.setWorkload(1);
            submitTask(task);
            task.setAction(Bundle.ModbusService_FetchDeviceInfo());
            try {
                setTimeToPCTimeIntern(offset);
            } finally {
                task.setWorkDone(task.getWorkload());
            }
        }
    }

    /**
     * sets the time of the device.
     *
     * @param offset the offset to the system time in milliseconds
     * @throws IOException
     */
    private void setTimeToPCTimeIntern(long offset) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            int retry = 0;
            boolean ok = false;
            // Four attempts in total, the first plus three retries; the fourth failure is logged
            // and rethrown to the caller.
            while (!ok) {
                try {
                    // The time is recomputed inside the loop so a retry still sends the current
                    // time rather than a stale one.
                    long mytime = System.currentTimeMillis() + offset;
                    // Rounds to the nearest second since only whole seconds are sent: a clock at
                    // 10:15:30.700 is sent as 10:15:31, while exactly .500 stays at 30.
                    if (mytime % 1000 > 500) {
                        mytime += 1000;
                    }
                    final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    cal.setTimeInMillis(mytime);
                    int year = cal.get(Calendar.YEAR);
                    // Calendar months are zero-based, so one is added to send January as 1.
                    int month = cal.get(Calendar.MONTH) + 1;
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);

                    ByteBuffer outbuffer = ByteBuffer.allocateDirect(6);
                    // Byte order is hour, minute, second, day, month, year; year % 100 drops the
                    // century, leaving the last two digits.
                    outbuffer.put((byte) hour);
                    outbuffer.put((byte) minute);
                    outbuffer.put((byte) second);
                    outbuffer.put((byte) day);
                    outbuffer.put((byte) month);
                    outbuffer.put((byte) (year % 100));
                    modbusService.sendData((short) 700, outbuffer, 1);
                    ok = true;
                } catch (IOException ioexc) {
                    // retry the transfer up to three times before giving up
                    retry++;
                    if (retry > 3) {
                        LOG.log(Level.SEVERE, "Sending time update failed", ioexc);
                        throw ioexc;
                    }
                }
            }
        } finally {
            // Closed after success and also after the final failure is rethrown.
            modbusService.closeService();
        }
    }
}
