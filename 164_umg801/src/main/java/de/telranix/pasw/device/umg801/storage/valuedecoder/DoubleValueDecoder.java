/*
 * Feeds the base decoder from the double arrays of a recorded data block; descriptions of type
 * Double are paired with these arrays by position.
 */
package de.telranix.pasw.device.umg801.storage.valuedecoder;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;

public class DoubleValueDecoder extends BaseValueDecoder {

    private final Records.RecordedDoubleTuple m_ValueTuple;

    public DoubleValueDecoder(Records.RecordedData recordedData) {
        super(RecordingDataType.Double);
        m_ValueTuple = recordedData.getDouble();
    }

    /**
     * Unboxes each read value, giving NaN for null, the same marker the base decoder uses for
     * extrema that were not recorded.
     */
    private double valueToDouble(Double value) {
        return value != null ? value : Double.NaN;
    }

    /**
     * Average and sample counts are read separately because the base decoder uses only the one
     * matching the algorithm.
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
