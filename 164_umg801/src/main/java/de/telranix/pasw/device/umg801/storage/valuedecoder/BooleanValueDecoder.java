/*
 * Reads recorded boolean arrays for the base decoder's loop, turning each flag into a number so it
 * fits the shared double-based value model.
 */
package de.telranix.pasw.device.umg801.storage.valuedecoder;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;

public class BooleanValueDecoder extends BaseValueDecoder {

    private final Records.RecordedBoolTuple m_ValueTuple;


    public BooleanValueDecoder(Records.RecordedData recordedData) {
        super(RecordingDataType.Boolean);
        // Takes only the boolean part of the recorded data; descriptions of type Boolean are
        // paired with its arrays by position.
        m_ValueTuple = recordedData.getBool();
    }

    /**
     * true becomes 1.0 and false 0.0; min, max, average and sample all go through this same
     * mapping.
     */
    private double valueToDouble(boolean value) { return value ? 1.0d : 0.0d; }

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
