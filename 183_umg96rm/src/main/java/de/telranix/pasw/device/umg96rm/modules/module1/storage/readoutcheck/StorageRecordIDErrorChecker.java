/*
 * Detects a device that keeps returning the same record ID during storage readout. Each call
 * compares the ID with the previous call's ID and counts consecutive repeats in instance state.
 * After too many repeats it logs an error to the readout log and aborts with an IOException.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.storage.readoutcheck;

import de.telranix.pasw.device.umg96rm.modules.storage.log.ReadOutLog;

import java.io.IOException;
import java.util.logging.Logger;

public class StorageRecordIDErrorChecker
{
    //max. Retries falls Records sich widerholen.
    private final static int maxErrorRetry = 3;
    /**
     * Counts consecutive calls whose ID equalled lastRecordID; a new ID resets it to 0.
     */
    private int retry = 0;
    /**
     * Stays null until the first call, which only stores the ID.
     */
    private Integer lastRecordID = null;

    public StorageRecordIDErrorChecker()
    {
    }

    /**
     * Example: IDs 7,7,7,7 first store 7, then count 1, 2 and 3, so the fourth call throws.
     */
    public void checkRecordID(final int recordID, final ReadOutLog readOutLog) throws IOException
    {
        if (lastRecordID == null)
        {
            lastRecordID = recordID;
        }
        else
        {
            if (lastRecordID == recordID)
            {
                retry++;
                if (retry == maxErrorRetry)
                {
                    final String logErrMsg = String.format("device returns same value for record's nextbyte = %d (reading %d records) - readout stopped", recordID, maxErrorRetry);
                    logErrorMessage(logErrMsg, readOutLog);
                    throw new IOException(Bundle.UMG96RMP_StorageService_ErrorRecordID());
                }
            }
            else
            {
                lastRecordID = recordID;
                retry = 0;
            }
        }
    }

    /**
     * Fügt dem ReadOutLog eine ERROR Meldung hinzu.
     */
    private void logErrorMessage(final String message, final ReadOutLog readOutLog)
    {
        readOutLog.logError(Logger.getLogger(StorageRecordIDErrorChecker.class.getName()), message);
    }

}
