/*
 * Turns the value arrays of one decoded recording block into ValueDouble objects grouped by
 * device. Subclasses supply indexed reads of the average, sample, minimum and maximum arrays.
 * loadValues uses the description's algorithm and extremals to choose which arrays to read. It
 * pairs each index with the description at the same position among those of this decoder's data
 * type, and storeValue appends the mapped entries to a builder kept per device.
 */
package de.telranix.pasw.device.umg801.storage.valuedecoder;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IValueDescription;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.core.measure.api.ValueDoubleReal;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public abstract class BaseValueDecoder implements IValueListLoader{

    /**
     * Selects which value descriptions this decoder consumes; the order of those descriptions must
     * match the order of the decoded arrays.
     */
    private final RecordingDataType m_DataType;

    public BaseValueDecoder(RecordingDataType dataType){
        m_DataType = dataType;
    }

    /**
     * Each count and getter reads one array by position; getMinValue and getMaxValue are called at
     * every index loadValues visits, so those arrays must be at least that long whenever the
     * extremum is recorded.
     */
    protected abstract int getAvgValueCount();
    protected abstract double getAvgValue(int valueNr);
    protected abstract int getSampleValueCount();
    protected abstract double getSample(int valueNr);
    protected abstract double getMinValue(int valueNr);
    protected abstract double getMaxValue(int valueNr);

    @Override
    public Map<IDevice, List<ValueDouble>> loadValues(IRecordingStorageDescription recordingDescr){
        final Map<IDevice, ImmutableList.Builder<ValueDouble>> valueList = new HashMap<>();
        // Fetch all value descriptions recorded with the data type of this decoder
        final List<IValueDescription> valuesForDataTypeFloat = recordingDescr.valuesForDataType(m_DataType);
        // Keep some simple bools to differentiate different recording algorithms
        final boolean isSample = RecordedValues.Smp.equals(recordingDescr.algorithm());
        final boolean hasMin = recordingDescr.extremals().contains(RecordedValues.Min);
        final boolean hasMax = recordingDescr.extremals().contains(RecordedValues.Max);
        // Iterate over all values and map them into their device objects with their type
        // Ignore values which have no mapping, i.e. no pair is found in getDeviceAndValueType of the descriptions returned by valuesForDataType
        final int valueCount = isSample ? getSampleValueCount() : getAvgValueCount();
        // Stops at the shorter of the decoded array and the matching description list, e.g. 3
        // averages and 2 descriptions give indexes 0 and 1.
        for(int valueNr = 0; valueNr < Math.min(valueCount, valuesForDataTypeFloat.size()); valueNr++) {
            final double avgOrSampleValue = isSample ? getSample(valueNr) : getAvgValue(valueNr);
            // NaN marks an extremum that was not recorded.
            final double minValue = hasMin ? getMinValue(valueNr) : Double.NaN;
            final double maxValue = hasMax ? getMaxValue(valueNr) : Double.NaN;

            final IValueDescription valueDescr = valuesForDataTypeFloat.get(valueNr);
            // An index whose description has no device mapping is still read but yields no value.
            valueDescr.getDeviceAndValueType()
                      .ifPresent(deviceAndValueType -> storeValue(deviceAndValueType, valueList, avgOrSampleValue, minValue, maxValue));
        }
        // Finally collect all found values into a map device - list<Value>
        return valueList.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, t -> t.getValue().build()));
    }

    private void storeValue(
            Pair<IDevice, ValueType> deviceAndValueType,
            Map<IDevice, ImmutableList.Builder<ValueDouble>> valueList,
            double avgOrSampleValue,
            double minValue,
            double maxValue)
    {
        final IDevice subDevice = deviceAndValueType.getKey();
        // The first value for a device creates its builder and later ones append to it, so each
        // device's list follows description order.
        final ImmutableList.Builder<ValueDouble> valueListForDevice = valueList.computeIfAbsent(subDevice, device -> ImmutableList.builder());
        ValueDouble value = ValuePrecision.Double.equals(getPrecisionForDatabase()) ? new ValueDoubleReal(deviceAndValueType.getValue()) : new ValueDouble(deviceAndValueType.getValue());
        value.setAvg(avgOrSampleValue);
        value.setMin(minValue);
        value.setMax(maxValue);
        valueListForDevice.add(value);
    }

    /**
     * The default yields plain ValueDouble; a subclass returning Double gets ValueDoubleReal
     * instead.
     */
    protected ValuePrecision getPrecisionForDatabase() {
        return ValuePrecision.Float;
    }

}
