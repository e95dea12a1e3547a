package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.fileHelper.FileHelperUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * <p>Service for checking the correct date and time setting in current
 * controllers.</p>
 * 
 */
public class ClockCheckService extends BaseService implements IClockCheckService {

    /**
     * Device file whose bytes 56 to 59 hold the current device time in seconds.
     */
    private static final String SYSTEM_MISC = "/data/online/misc.dat";
    
    /**
     * byte index within returned buffer of "misc.dat" for time value.
     */
    private static final int BYTE_INDEX_TIME = 56;
    
    /**
     * Create new <code>ClockCheckService</code> instance for the given
     * controller.
     * 
     * @param device Device for which new ClockCheckService will be created
     */
    public ClockCheckService(IDevice device) {
        super(device);
    }

    @Override
    public long fetchDeviceTimeSeconds() throws IOException {
        ByteBuffer binaryData = fetchBinaryFile(SYSTEM_MISC);
        long result;

        // Check length of misc.dat if it contains the value of current
        // time in second we are interested in
        if (binaryData.limit() < (BYTE_INDEX_TIME + Integer.BYTES)) {
            // The time needs 56 + 4 = 60 bytes. A shorter file is reported as an IOException
            // instead of failing inside getInt with IndexOutOfBoundsException.
            throw new IOException("Could not retrieve clock settings");
        }

        // Read time value from result
        result = binaryData.getInt(BYTE_INDEX_TIME);

        // The absolute getInt ignores the buffer position and uses the buffer's byte order. The
        // signed 32-bit value is widened, so a negative int stays negative.
        return result;
    }

    /**
     * Helper method for gaining binary data from controller with given
     * filename.
     * 
     * @param fileName Name of the file which binary data shall be fetched
     * @return Controller content of the file as <code>ByteBuffer</code>
     * @throws IOException Array with binary data could not fetched for one of
     *                     the given reasons:
     *                     - controller could not be conntacted
     *                     - file was not found
     *                     - buffer filled from stream was not filled correctly
     */
    private ByteBuffer fetchBinaryFile(String fileName) throws IOException {
        // Resulting buffer with binary data from controller
        ByteBuffer resultData;
        // Get file content just as a binary dump
        resultData = FileHelperUtils.fetchFileContentBinary(
                getDevice().getService(IFileService.class),
                fileName);
        // Null result means, controller could not retrieve file's content
        if (resultData == null) {
            // A null buffer is turned into an IOException, so callers never receive null.
            throw new IOException(String.format("Could not retrieve clock "
                    + "settings (file '%s' not found)",
                    fileName));
        }

        // Return content as binary buffer
        return resultData;
    }

}
