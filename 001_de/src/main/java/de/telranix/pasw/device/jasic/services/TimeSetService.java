/*
 * Sets the device clock by writing one line, "_SYSTIME=" followed by a number of seconds, to
 * /ram/direct.jas through the file service. The file service is closed afterwards in every case.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.ITimeSetService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimeSetService extends BaseService implements ITimeSetService {

    private static final String DIRECT_JASIC = "/ram/direct.jas";
    private static final Log LOG = LogFactory.getLog(TimeSetService.class);

    public TimeSetService(IDevice device) {
        super(device);
    }

    @Override
    public void setTimeToPCTime(long millismprove) throws IOException{
        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            if (fileService != null) {
                // The offset in milliseconds is added before dividing, and the integer division
                // drops the remainder: 1,000,500 ms plus 500 ms gives 1001 seconds.
                Long sysTime = (long) ((System.currentTimeMillis() + millismprove) / 1000L);
                String systimeString = String.format("_SYSTIME=%d\n", sysTime);

                ByteBuffer systimeByteBuffer = IJasicDeviceInformation.DEVICE_CHARSET.encode(systimeString);
                // The array is sized to the limit of the encoded buffer, so it holds exactly the
                // encoded bytes of the line.
                byte[] byteArray = new byte[systimeByteBuffer.limit()];
                systimeByteBuffer.get(byteArray);
                InputStream systimeInputStream = new ByteArrayInputStream(byteArray);
                fileService.putFileStream("", DIRECT_JASIC, systimeInputStream);
                systimeInputStream.close();
            }
        } catch (IOException e) {
            LOG.error("Sending time update failed", e);
        } finally {
            if (fileService != null) {
                fileService.closeService();
            }
        }
    }

}
