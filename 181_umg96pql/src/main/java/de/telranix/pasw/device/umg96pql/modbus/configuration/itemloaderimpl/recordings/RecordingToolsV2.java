package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.recordings;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.IRecordReadAndSaveParams;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordReadAndSaveParams;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingTools;
import de.telranix.pasw.device.umg96pql.configuration.recording.RecordingPartition;

import java.util.function.Function;

public final class RecordingToolsV2 {

    private RecordingToolsV2() {

    }

    /**
     * The same limit sets both the value count and the buffer size of every record.
     */
    private static final int MAX_VALUES_PER_RECORD = 30;

    /**
     * maximal number of recordsets for legacy-recordings (D90-compatible)
     */
    private static final int MAX_NUMBER_RECORDSETS_LEGACY = 4;
    /**
     * maximal number of recordsets for recordingsv2
     */
    private static final int MAX_NUMBER_RECORDSETS_V2 = 7;

    /**
     * create a record (value-)parameter-supplier for (partial) default loader/configuration parameters needed to read records
     *
     * @param partition partition requested (interestingly we use the same partition "enum" for all),
     * following availability of modbus-addresses for the different partitions result the number
     * available recordsets will differ, ("enum" is not perfect for the final implementation...)
     * @return valueParameterSupplier, not null
     */
    public static Function<Integer, IRecordReadAndSaveParams> createParamSupplier(IRecordingPartition partition) {
        // The address is computed each time the function is applied. An invalid partition/index
        // pair therefore throws IllegalStateException then, not when the supplier is created.
        return (Integer recNr) -> RecordReadAndSaveParams.builder().
                modbusRegister(getModbusAddrRecording(partition, recNr)).
                maxBufferLength(RecordingTools.calcMaxBytesPerRecordSetConfig(MAX_VALUES_PER_RECORD)).
                maxNumberValuesPerRecord(MAX_VALUES_PER_RECORD)
                .build();
    }

    /**
     * get modbus-address for start-address of recording
     *
     * @param partition partition of the recording
     * @param recordingNumber index of the recording within the partition
     * @return modbus-address of the recording
     * @throws IllegalStateException if partition and index do not match
     */
    public static int getModbusAddrRecording(IRecordingPartition partition, int recordingNumber) {
        /**
         * actually to keep this compatible with the legacy recording we should use "record-partition-A"
         * only for the lower indices ([0:4)) (discuss to use partition B in the future for two separately configured
         * partitions?)
         * for indices "4,5,6" we actually have to read the two addresses sequentially
         */
        if (RecordingPartition.PARTITION_A.equals(partition)
                && recordingNumber >= 0
                && recordingNumber < MAX_NUMBER_RECORDSETS_LEGACY) {
            // Partition A indices 0 to 3 keep the legacy addresses, so existing recordings stay
            // readable.
            return RecordingTools.getModbusAddrRecording(recordingNumber);
        } else if (RecordingPartition.PARTITION_A.equals(partition) && recordingNumber < MAX_NUMBER_RECORDSETS_V2) {
            // Indices from 4 on continue in consecutive registers after the legacy ones, e.g. 4 ->
            // 0x3F74, 6 -> 0x3F76.
            return 0x3F74 + (recordingNumber - MAX_NUMBER_RECORDSETS_LEGACY);

        } else if (RecordingPartition.PARTITION_B.equals(partition)
                && recordingNumber >= 0
                && recordingNumber < MAX_NUMBER_RECORDSETS_V2) {
            // Partition B starts right after the last partition A address: 0 -> 0x3F77, 6 ->
            // 0x3F7D.
            return 0x3F77 + recordingNumber;
        }
        // Reached for any other partition, or a partition B index outside 0 to 6.
        throw new IllegalStateException(
                "invalid combination of partition and record-index"
                        + partition.getIDString() + "," + recordingNumber);
    }

}
