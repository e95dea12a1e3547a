/*
 * Builds the OPC browse paths of a recording's Data object and of its ReadByStartAndCount method
 * by appending backslash-separated segments to the recording path; for recording path P the
 * results are P\Data and P\Data\ReadByStartAndCount.
 */
package de.telranix.pasw.device.umg801.storage.opc;

import de.telranix.pasw.device.umg801.configuration.recording2.opc.Paths;

import java.util.function.Function;

class StoragePaths {

    private static final Function<Integer, String> OPC_PATH_RECORDING_DATA = (recordingId) -> Paths.recording(recordingId) + "\\Data";

    private static final Function<Integer, String> OPC_PATH_READ_BY_START_AND_COUNT = (recordingId) -> Paths.recording(recordingId)
            + "\\Data\\ReadByStartAndCount";

    private StoragePaths() {
        // prevent instantiation
    }

    static String recordingData(int recordingId) {
        return OPC_PATH_RECORDING_DATA.apply(recordingId);
    }

    static String recordingReadByStartAndCount(int recordingId) {
        return OPC_PATH_READ_BY_START_AND_COUNT.apply(recordingId);
    }
}
