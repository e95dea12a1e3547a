/*
 * Sets the device clock to PC time plus an offset by writing a whole-second count through the
 * Modbus service. setTimeToPCTime does nothing unless a connection to the device is allowed;
 * otherwise it wraps setTime in a one-step task. setTime recomputes the time on every attempt and
 * retries a failed write. After the fourth failed attempt it gives up with a localized
 * IOException.
 */
package de.telranix.pasw.device.umg20cm.modbus.services;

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

public class TimeSetService extends BaseService implements ITimeSetService {

    private static final Logger LOG = Logger.getLogger(TimeSetService.class.getName());

    public TimeSetService(IDevice aDevice) {
        super(aDevice);
    }

    @Override
    public void setTimeToPCTime(long offset) throws IOException {
        if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
            final Task task = new Task(Bundle.TimeSetService_SetDeviceTime(), null);
            task.setWorkload(1);
            task.setWorkDone(0);
            submitTask(task);
            task.setAction(Bundle.ModbusService_FetchDeviceInfo());
            try {
                setTime(getDevice(), offset);
            } finally {
                // Marks the task complete even when setTime throws.
                task.setWorkDone(task.getWorkload());
            }
        }
    }

    public void setTime(IDevice device, long timeoffset) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            int retry = 0;
            boolean ok = false;
            // The buffer is reused across retries; only its first four bytes are filled.
            final ByteBuffer outbuffer = ByteBuffer.allocate(20);
            while (!ok) {
                try {
                    // The time is recomputed on each attempt, so a retry sends the current time
                    // rather than the time of the first try.
                    long mytime = System.currentTimeMillis() + timeoffset;
                    int myTimeSec = (int) (mytime / 1000);
                    int myTimeMsec = (int) (mytime % 1000);
                    // round to the nearest second
                    if (myTimeMsec > 500) {
                        myTimeSec += 1;
                    }
                    outbuffer.clear();
                    outbuffer.putInt(myTimeSec);
                    // After flip the limit is 4 and the position is 0, so only the int just
                    // written is sent.
                    outbuffer.flip();
                    modbusService.sendData((short) 701, outbuffer, 1);
                    ok = true;
                } catch (IOException ioexc) {
                    // retry counts failures 1, 2 and 3 without throwing, so the fourth failure
                    // throws and at most four writes are attempted.
                    if ((++retry) > 3) {
                        LOG.log(Level.SEVERE, "Sending time update failed", ioexc);
                        throw new IOException(Bundle.TimeSetUMG20CMError(), ioexc);
                    }
                }
            }
        } finally {
            // The Modbus service is closed whether the write succeeds or the retries run out.
            modbusService.closeService();
        }
    }
}
