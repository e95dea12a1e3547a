/*
 * Turns the two-byte status word at the current position of a device reply into an exception. Zero
 * means success and nothing is thrown; any other value is mapped to a fixed English message and a
 * localized display text, and both are thrown with the raw code in a ModbusFileTransferException.
 */
package de.telranix.pasw.device.jasic.modbus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Auswertung eines Dateiübertragungsergebnisses
 *
 *
 */
public class ModbusFileTransferResultCheck
{
    /**
     * Fixed English texts used as the exception's standard message; the text shown to the user
     * comes from Bundle instead.
     */
    private static final String ERRSTRING_NOFREEBUFFER = "device has no free buffer"; //$NON-NLS-1$
    private static final String ERRSTRING_FAILURE_USERPASSWORD = "modbus user password failed"; //$NON-NLS-1$
    private static final String ERRSTRING_CHECKSUM_MD5 = "error MD5-checksum"; //$NON-NLS-1$
    private static final String ERRSTRING_FILESYSTEM = "error in file system on device"; //$NON-NLS-1$
    private static final String ERRSTRING_UNKNOWN_COMMAND = "Unknown command"; //$NON-NLS-1$
    private static final String ERRSTRING_FAILURE_ENCRYPTION = "Encryption error"; //$NON-NLS-1$
    private static final String ERRSTRING_ERROR_FILESIZE = "Error in file size"; //$NON-NLS-1$
    private static final String ERRSTRING_ERROR_UNSPECIFIED = "Device reports error"; //$NON-NLS-1$

    /**
     * Statische Methode, die wirft bei Fehler eine Exception
     * @param buffer Puffer mit Ergebnisdaten
     * @param cmdString Puffer mit Kommandotext
     * @throws ModbusFileTransferException wenn ein Fehler detektiert wurde
     */
    public static void checkError(ByteBuffer buffer, String cmdString) throws ModbusFileTransferException
    {
        // The status word is little-endian, so the caller's byte order is saved and restored to
        // leave later reads of the same buffer unaffected.
        ByteOrder oldorder = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Reads at the current position and advances it by two bytes. The value is signed, so the
        // bytes 04 00 give 4, while FF FF give -1 and fall to the default case.
        int errId = buffer.getShort();
        buffer.order(oldorder);
        if (errId != 0)
        {
            String resString, errMsg;
            switch (errId)
            {
                case 1:
                    resString = Bundle.ModbusFileService_ErrorNoFreeBuffer();
                    errMsg = ERRSTRING_NOFREEBUFFER;
                    break;
                case 2:
                    resString = Bundle.ModbusFileService_ErrorFailureUserPassword();
                    errMsg = ERRSTRING_FAILURE_USERPASSWORD;
                    break;
                case 3:
                    resString = Bundle.ModbusFileService_ErrorMD5();
                    errMsg = ERRSTRING_CHECKSUM_MD5;
                    break;
                case 4:
                    // Codes 4 and 5 append the command, e.g. "<text> [deletefile:a.txt]".
                    resString = String.format("%s [%s]", Bundle.ModbusFileService_ErrorFilesystem(), cmdString);
                    errMsg = ERRSTRING_FILESYSTEM;
                    break;
                case 5:
                    resString = String.format("%s [%s]", Bundle.ModbusFileService_ErrorCommand(), cmdString);
                    errMsg = ERRSTRING_UNKNOWN_COMMAND;
                    break;
                case 6:
                    resString = Bundle.ModbusFileService_ErrorEncrypt();
                    errMsg = ERRSTRING_FAILURE_ENCRYPTION;
                    break;
                case 7:
                    resString = Bundle.ModbusFileService_ErrorFilesize();
                    errMsg = ERRSTRING_ERROR_FILESIZE;
                    break;
                default:
                    // Unlisted codes keep the raw number in the display text, e.g. 9 gives "<text>
                    // 9".
                    resString = String.format("%s %d", Bundle.ModbusFileService_ErrorUnspecified(), errId);
                    errMsg = ERRSTRING_ERROR_UNSPECIFIED;
                    break;
            }
            // The exception's getLocalizedMessage returns resString, and getMessage returns
            // errMsg.
            throw new ModbusFileTransferException(errId, errMsg, resString);
        }
    }
}
