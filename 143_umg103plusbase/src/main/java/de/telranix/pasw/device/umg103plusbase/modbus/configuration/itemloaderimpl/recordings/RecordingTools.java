package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Function;

/**
 * Layout of the recording configurations on the device. One configuration holds three unsigned
 * 16-bit words (flags, timebase, value count), followed by one pair of words per value
 * (descriptor index, Modbus address of the value).
 */
public final class RecordingTools {

    /**
     * The legacy recordings start at register 16000, one every 61 registers.
     */
    private static final int BASEADDRESS_RECCONF = 16000;
    private static final int REGISTERS_PER_RECORDING = 61;

    /**
     * 61 registers of a legacy recording hold the header and 29 values.
     */
    private static final int MAX_VALUES_PER_RECORD = 29;

    private static final int HEADER_BYTES = 3 * 2;
    private static final int BYTES_PER_VALUE = 2 * 2;

    private static final int FLAG_SMP = 0x0001;
    private static final int FLAG_AVG = 0x0002;
    private static final int FLAG_MIN = 0x0004;
    private static final int FLAG_MAX = 0x0008;

    private RecordingTools() {
    }

    /**
     * Creates the parameters of the legacy recordings.
     *
     * @return the parameters for each recording number, not null
     */
    public static Function<Integer, IRecordReadAndSaveParams> createParamSupplier() {
        return (Integer recNr) -> RecordReadAndSaveParams.builder()
                .modbusRegister(getModbusAddrRecording(recNr))
                .maxBufferLength(calcMaxBytesPerRecordSetConfig(MAX_VALUES_PER_RECORD))
                .maxNumberValuesPerRecord(MAX_VALUES_PER_RECORD)
                .build();
    }

    /**
     * @param maxValuesPerRecord the maximal number of values of one recording
     * @return the number of bytes of one recording configuration with that many values
     */
    public static int calcMaxBytesPerRecordSetConfig(int maxValuesPerRecord) {
        return HEADER_BYTES + maxValuesPerRecord * BYTES_PER_VALUE;
    }

    /**
     * @param recNr the number of the recording, from 0
     * @return the register the legacy recording configuration starts at, e.g. 16122 for number 2
     */
    public static int getModbusAddrRecording(int recNr) {
        return BASEADDRESS_RECCONF + recNr * REGISTERS_PER_RECORDING;
    }

    /**
     * Decodes the flags of a recording. A flag word of 0 gives Avg; Smp replaces Avg.
     */
    static Set<RecordedValues> decodeFlags(int flag) {
        final Set<RecordedValues> recedSet = EnumSet.noneOf(RecordedValues.class);
        if (flag == 0 || (flag & FLAG_AVG) != 0) {
            recedSet.add(RecordedValues.Avg);
        }
        if ((flag & FLAG_MIN) != 0) {
            recedSet.add(RecordedValues.Min);
        }
        if ((flag & FLAG_MAX) != 0) {
            recedSet.add(RecordedValues.Max);
        }
        if ((flag & FLAG_SMP) != 0) {
            recedSet.remove(RecordedValues.Avg);
            recedSet.add(RecordedValues.Smp);
        }
        return recedSet;
    }

    /**
     * Encodes the recorded values of a recording into its flags; a null set gives 0.
     */
    static int encodeFlags(Set<RecordedValues> recedSet) {
        int flag = 0;
        if (recedSet != null) {
            flag |= recedSet.contains(RecordedValues.Avg) ? FLAG_AVG : 0;
            flag |= recedSet.contains(RecordedValues.Min) ? FLAG_MIN : 0;
            flag |= recedSet.contains(RecordedValues.Max) ? FLAG_MAX : 0;
            flag |= recedSet.contains(RecordedValues.Smp) ? FLAG_SMP : 0;
        }
        return flag;
    }
}
