/*
 * Supplies signed 32-bit recorded arrays to the base decoder, which pairs them by position with
 * descriptions of type Int32.
 */
package de.telranix.pasw.device.umg801.storage.valuedecoder;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;

public class SInt32ValueDecoder extends BaseValueDecoder {

    private final Records.Recordedsint32Tuple m_ValueTuple;

    public SInt32ValueDecoder(Records.RecordedData recordedData) {
        super(RecordingDataType.Int32);
        m_ValueTuple = recordedData.getSint32();
    }

    /**
     * Multiplying by 1.0d widens the int exactly, since every 32-bit integer fits a double's
     * 53-bit mantissa; -5 gives -5.0.
     */
    private double valueToDouble(int value) {
        return value * 1.0d;
    }

    /**
     * Counts pass through unchanged; the base loop further caps them by the number of
     * descriptions.
     */
    @Override
    protected int getAvgValueCount() {
        return m_ValueTuple.getAvgValueCount();
    }

    @Override
    protected int getSampleValueCount() {
        return m_ValueTuple.getSampleCount();
    }

    @Override
    protected double getAvgValue(int valueNr) {
        return valueToDouble(m_ValueTuple.getAvgValue(valueNr));
    }

    @Override
    protected double getSample(int valueNr) {
        return valueToDouble(m_ValueTuple.getSample(valueNr));
    }

    @Override
    protected double getMinValue(int valueNr) {
        return valueToDouble(m_ValueTuple.getMinValue(valueNr));
    }

    @Override
    protected double getMaxValue(int valueNr) {
        return valueToDouble(m_ValueTuple.getMaxValue(valueNr));
    }

}
