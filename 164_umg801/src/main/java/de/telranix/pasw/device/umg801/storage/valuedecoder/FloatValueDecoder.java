/*
 * Feeds the base decoder from the float arrays of a recorded data block, for descriptions of type
 * Float.
 */
package de.telranix.pasw.device.umg801.storage.valuedecoder;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;

public class FloatValueDecoder extends BaseValueDecoder {

        private final Records.RecordedFloatTuple m_ValueTuple;

        public FloatValueDecoder(Records.RecordedData recordedData) {
            super(RecordingDataType.Float);
            // Held once so every indexed getter reads the same arrays.
            m_ValueTuple = recordedData.getFloat();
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
            // Each float widens exactly to double without a helper; precision still follows the
            // base default of Float, giving plain ValueDouble objects.
            return m_ValueTuple.getAvgValue(valueNr);
        }

        @Override
        protected double getSample(int valueNr) {
            return m_ValueTuple.getSample(valueNr);
        }

        @Override
        protected double getMinValue(int valueNr) {
            return m_ValueTuple.getMinValue(valueNr);
        }

        @Override
        protected double getMaxValue(int valueNr) {
            return m_ValueTuple.getMaxValue(valueNr);
        }

}
