/*
 * Sets the device clock to the PC time plus an offset. When a connection to the device is allowed,
 * a progress task is shown. The rounded time is encoded as eight bytes and written to Modbus
 * address 3000, with up to four attempts before the last error is logged and rethrown.
 */
package de.telranix.pasw.device.umg503.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.shared_503_505.storage.BaseTimeConvert;
import de.telranix.pasw.device.shared_503_505.storage.BaseTimeStruct;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimeSetService extends BaseService implements ITimeSetService {

    private final static Log LOG = LogFactory.getLog(TimeSetService.class);

    public TimeSetService(final IDevice device) {
        super(device);
    }

    @Override
    public void setTimeToPCTime(final long offset) throws IOException {
        // If no connection is allowed, the method returns without touching the device or showing a
        // task.
        if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
            String text = Bundle.TimeSetService_SetDeviceTime();

            Task task = new Task(text, null);
            task.setToIndeterminate();
            task.setWorkload(1);
            submitTask(task);

            task.setAction(Bundle.ModbusService_FetchDeviceInfo());
            try {
                setTimeToPCTimeIntern(offset);
            } finally {
                // The task is marked done even when the send fails.
                task.setWorkDone(task.getWorkload());
            }
        }
    }

    private void setTimeToPCTimeIntern(final long offset) throws IOException {

        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            int retry = 0;
            boolean ok = false;
            ByteBuffer outbuffer = ByteBuffer.allocate(20);
            BaseTimeConvert timeconvert = new BaseTimeConvert();
            BaseTimeStruct timestruct = new BaseTimeStruct();

            while (!ok) {
                try {
                    // The time is recomputed on every attempt. A millisecond part above 500 adds
                    // one second, so 12,700 ms past the minute becomes 13,700 ms.
                    long mytime = System.currentTimeMillis() + offset;
                    if ((mytime % 1000) > 500) {
                        mytime = mytime + 1000;
                    }
                    timeconvert.getDate(mytime, timestruct);

                    // The buffer is cleared on every attempt so that each retry writes its bytes
                    // from position 0.
                    outbuffer.clear();
                    // The layout is six one-byte fields (short year, month, day, hour, minute,
                    // second) followed by two bytes that are always 1.
                    outbuffer.put((byte) timestruct.getYearShort());
                    outbuffer.put((byte) timestruct.getMonth());
                    outbuffer.put((byte) timestruct.getDay());
                    outbuffer.put((byte) timestruct.getHour());
                    outbuffer.put((byte) timestruct.getMinute());
                    outbuffer.put((byte) timestruct.getSecond());
                    outbuffer.put((byte) 1);
                    outbuffer.put((byte) 1);
                    // flip sets the limit to the 8 bytes written and the position to 0 for the
                    // send.
                    outbuffer.flip();

                    modbusService.sendData((short) 3000, outbuffer, 1);
                    ok = true;
                } catch (IOException ioexc) {
                    // The counter is 4 on the fourth failure, which is rethrown; there are at most
                    // four attempts in total.
                    retry++;
                    if (retry > 3) {
                        LOG.error("Sending time update failed", ioexc);
                        throw ioexc;
                    }
                }
            }
        } finally {
            // The Modbus service is closed after success or after the final failure.
            modbusService.closeService();
        }
    }
}
