package de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck;

import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.ReadOutLog;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Checks the record IDs of a storage read-out: a device that returns the same record ID again
 * and again would keep the read-out running forever.
 */
public class StorageRecordIDErrorChecker {

    private static final int MAXERRORRETRY = 3;

    private final ReadOutLog m_ReadOutLog;

    private int m_Retry = 0;
    private Integer m_LastRecordID = null;

    public StorageRecordIDErrorChecker(ReadOutLog readOutLog) {
        m_ReadOutLog = readOutLog;
    }

    /**
     * Checks whether the given record ID is the same as the last one.
     *
     * @param recordID the current record ID
     * @throws IOException if the record ID was repeated MAXERRORRETRY times
     */
    public void checkRecordID(int recordID) throws IOException {
        if (m_LastRecordID != null && m_LastRecordID == recordID) {
            m_Retry++;
            if (m_Retry == MAXERRORRETRY) {
                m_ReadOutLog.logError(Logger.getLogger(StorageRecordIDErrorChecker.class.getName()),
                        () -> String.format("device returns same value for record's nextbyte = %d (reading %d records) - readout stopped",
                                recordID, MAXERRORRETRY));
                throw new IOException(Bundle.StorageService_ErrorRecordID());
            }
        } else {
            m_LastRecordID = recordID;
            m_Retry = 0;
        }
    }
}
