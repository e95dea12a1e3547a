package de.telranix.pasw.device.prodata.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Services, die der timesync Task benötigt
 */
public class TimeSetService extends BaseService implements ITimeSetService {

    private static final Log LOG = LogFactory.getLog(TimeSetService.class);

    public TimeSetService(IDevice device) {
        super(device);
    }

    /**
     * Set time to current PC time. Implementation to set device time on current PC time.
     * Additional time offset is used to finetune modified time for writing.
     * @param offset Time offset for finetuning time setting.
     * @throws IOException if modbus raises IO Exception during time writing operation.
     */
    @Override
    public void setTimeToPCTime(long offset) throws IOException {
        Task task = new Task(Bundle.TimeSetService_SetDeviceTime(), null);
        task.setToIndeterminate();
        task.setWorkload(1);
        submitTask(task);
        task.setAction(Bundle.TimeSetService_SetDeviceTime());

        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            int retry = 0;
            boolean ok = false;
            while (!ok) {
                try {
                    // The time is recomputed on every attempt, so a retry sends the current time
                    // and not a stale one.
                    long mytime = System.currentTimeMillis() + offset;
                    int myTimeSec = (int) (mytime / 1000);
                    int myTimeMsec = (int) (mytime % 1000);
                    // This rounds to the nearest second, with exactly 500 ms rounding down. For
                    // example, 12,345,678,600 ms becomes 12,345,679 s.
                    if (myTimeMsec > 500) {
                        myTimeSec++;
                    }

                    ByteBuffer outbuffer = ByteBuffer.allocate(20);
                    outbuffer.clear();
                    outbuffer.limit(4);
                    // The absolute putInt leaves position 0 and limit 4, so these four big-endian
                    // bytes are what gets sent.
                    outbuffer.putInt(0, myTimeSec);
                    modbusService.sendData((short) 0xff05, outbuffer, 1);
                    ok = true;

                } catch (IOException ioexc) {
                    retry++;
                    // There are at most four attempts, the first plus three retries. After the
                    // fourth failure the error is logged and rethrown.
                    if (retry > 3) {
                        LOG.error("Sending time update failed", ioexc);
                        throw ioexc;
                    }
                }
            }

        } finally {
            // The service is closed and the task completed on success and on failure alike.
            modbusService.closeService();
            task.setWorkDone(task.getWorkload());
        }
    }

}
