package de.telranix.pasw.device.prodata2.modbus.storage.readoutcheck;

import de.telranix.pasw.device.prodata2.modbus.storage.log.ReadOutLog;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * This class checks if the readout of a storage is still valid.<br>
 * If the device keeps returning the same record ID, the readout is stopped with an error.
 *
 */
public class StorageRecordIDErrorChecker{

    /**
     * Maximum times to allow the same record ID in succession.
     */
    private static final int MAXERRORRETRY = 3;

    /**
     * Number of times the same record ID has occured in succession.
     */
    private int m_Retry;

    /**
     * Last seen record ID.
     */
    private Integer m_LastRecordID;

    /**
     * ReadOut logging service.
     */
    private final ReadOutLog m_ReadOutLog;

    /**
     * Constructor.
     * @param readOutLog
     */
    public StorageRecordIDErrorChecker(ReadOutLog readOutLog){
	m_Retry = 0;
	m_LastRecordID = null;
	m_ReadOutLog = readOutLog;
    }

    /**
     * Check permitted record ID.
     * @param recordID
     * @throws IOException
     */
    public void checkRecordID(int recordID) throws IOException{
	// The first ID seen only becomes the reference and does not count as a repeat.
	if(m_LastRecordID == null){
	    m_LastRecordID = recordID;
	} else if(m_LastRecordID == recordID){
	    // The Integer is unboxed for the comparison above, so equal values count as a repeat.
	    m_Retry++;
	    // The counter reaches 3 on the fourth read of the same ID in a row, and that read stops
	    // the readout.
	    if(m_Retry == MAXERRORRETRY){
		logErrorMessage(String.format("device returns same value for record's nextbyte = %d (reading %d records) - readout stopped", recordID, MAXERRORRETRY));
		throw new IOException(Bundle.ProData2_StorageService_ErrorRecordID());
	    }
	} else{
	    /** Reset max retry.
	     */
	    m_Retry = 0;
	    // A different ID clears the count, so only repeats in direct succession lead to a stop.
	    m_LastRecordID = recordID;
	}
    }

    /**
     * Write error message into log stream.
     * @param message
     */
    private void logErrorMessage(String message){
	m_ReadOutLog.logError(Logger.getLogger(StorageRecordIDErrorChecker.class.getName()), message);
    }
}
