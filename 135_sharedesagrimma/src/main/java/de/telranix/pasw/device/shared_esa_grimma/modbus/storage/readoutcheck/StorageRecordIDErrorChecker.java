package de.telranix.pasw.device.shared_esa_grimma.modbus.storage.readoutcheck;

import de.telranix.pasw.device.shared_esa_grimma.modbus.storage.log.ReadOutLog;

import java.io.IOException;
import java.util.function.Supplier;
import java.util.logging.Logger;

/** Helper class for checking the record ID of esa or grimma devices. */
public class StorageRecordIDErrorChecker {

	private static final int MAXERRORRETRY = 3;

	private int m_Retry = 0;
	private Integer m_LastRecordID = null;

	private final ReadOutLog m_ReadOutLog;

	public StorageRecordIDErrorChecker(ReadOutLog readOutLog) {
		m_ReadOutLog = readOutLog;
	}

	/**
	 * Checks, if the given record ID is still the same as the last one. That detects a possible
	 * device firmware error, which returns every time the same record ID.
	 *
	 * @param recordID the current record ID
	 * @throws IOException if record ID was repeated MAXERRORRETRY-times
	 */
	public void checkRecordID(int recordID) throws IOException {
		if (m_LastRecordID == null) {
			m_LastRecordID = recordID;
		} else {
			// The stored Integer is unboxed here, so IDs compare by value, not by reference.
			if (m_LastRecordID == recordID) {
				m_Retry++;
				// if error persists, emit error and stop reading
				if (m_Retry == MAXERRORRETRY) {
					logErrorMessage(
							() ->
									String.format(
											"device returns same value for record's nextbyte = %d (reading %d records) - readout"
													+ " stopped",
											recordID, MAXERRORRETRY));

					throw new IOException(Bundle.EsaGrimma_StorageService_ErrorRecordID());
				}
			} else {
				// Any different ID becomes the new reference, and the repeat count starts over.
				m_LastRecordID = recordID;
				m_Retry = 0;
			}
		}
	}

	private void logErrorMessage(Supplier<String> message) {
		// Use the current Class which is used for the final logger output
		m_ReadOutLog.logError(Logger.getLogger(StorageRecordIDErrorChecker.class.getName()), message);
	}
}
