/*
 * Supplies signed 64-bit recorded arrays to the base decoder through the same indexed getters as
 * the other decoders.
 */
package de.telranix.pasw.device.umg801.storage.valuedecoder;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;

public class SInt64ValueDecoder extends BaseValueDecoder {

    /**
     * Set once from the 64-bit part of the recorded data; every getter reads from it.
     */
    private final Records.Recordedsint64Tuple m_ValueTuple;

    public SInt64ValueDecoder(Records.RecordedData recordedData) {
        super(RecordingDataType.Int32);
        m_ValueTuple = recordedData.getSint64();
    }

    /**
     * Longs beyond 2^53 in magnitude are rounded to the nearest double, e.g. 2^53 + 1 becomes
     * 2^53, so very large values lose their lowest digits.
     */
    private double valueToDouble(long value) { return value * 1.0d; }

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
