package de.telranix.pasw.device.umg800.storage.valuedecoder;

import de.telranix.pasw.device.umg801.protobuf.recording.Records;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

/**
 * Loader for double values of UMG 800.
 */
public class DoubleValueDecoder extends de.telranix.pasw.device.umg801.storage.valuedecoder.DoubleValueDecoder {

    /**
     * Constructor.
     *
     * @param recordedData recorded data, e.g. values, time stamps
     */
    public DoubleValueDecoder(Records.RecordedData recordedData) {
        super(recordedData);
    }

    /**
     * Returns double precision.
     * @return Double precision
     */
    @Override
    protected ValuePrecision getPrecisionForDatabase() {
        // Overrides the inherited precision so UMG800 double values are stored in the database at
        // double precision.
        return ValuePrecision.Double;
    }

}
