/*
 * Supplies unsigned 32-bit recorded arrays to the base decoder, converting each raw int to its
 * unsigned numeric value.
 */
package de.telranix.pasw.device.umg801.storage.valuedecoder;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;

public class UInt32ValueDecoder extends BaseValueDecoder {

    private final Records.RecordedUint32Tuple m_ValueTuple;

    public UInt32ValueDecoder(Records.RecordedData recordedData) {
        super(RecordingDataType.Int32);
        // Reads the unsigned 32-bit part of the recorded data; min, max, average and sample all
        // pass through the unsigned conversion.
        m_ValueTuple = recordedData.getUint32();
    }

    // unsigned 32 bit values arrive as Java int and must not be read as negative
    private double valueToDouble(int value) {
        // The low 32 bits go into a long, so a raw -1 becomes 4294967295.0 and 0x80000000 becomes
        // 2147483648.0; every result fits a double exactly.
        return Integer.toUnsignedLong(value) * 1.0d;
    }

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
