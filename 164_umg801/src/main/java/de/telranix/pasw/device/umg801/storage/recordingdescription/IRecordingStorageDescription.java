package de.telranix.pasw.device.umg801.storage.recordingdescription;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingFactory;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

/**
 * Contains the description for one recording item stored in the data measuring arrays inside the device
 */
@Value.Immutable
@TelranixStyle
public interface IRecordingStorageDescription {

    /**
     * @return ID of the configured recording profile associated with this recording
     */
    int recordingID();

    /**
     * @return Configuration ID of the recording profile associated with this recording
     */
    int configurationID();

    /**
     * @return timebase in seconds
     */
    TimeBaseValues timebaseInSeconds();

    /**
     * @return a list {@link de.telranix.pasw.device.core.api.IDevice} and {@link ValueType} to the absolute position in the recorded data arrays for each value possible in the recording
     */
    List<IValueDescription> values();

    /**
     * Filter the values array from the recording for the value list which relate to the data type dataType
     * @param dataType The wished {@link RecordingDataType}
     * @return List of {@link IValueDescription} with element matching the data type
     */
    default List<IValueDescription> valuesForDataType(final RecordingDataType dataType){
        // The filter keeps the order of values(). The decoders pair the n-th entry of this list
        // with the n-th value of their typed array, so reordering values() shifts which device
        // value receives which number. A null dataType throws a NullPointerException.
        return values().stream()
                .filter(descr -> dataType.equals(descr.getValueFormat()))
                .collect(Collectors.toList());
    }

    /**
     * @return the selected algorithm, may be one out of {@link RecordedValues#Avg} or {@link RecordedValues#Smp}
     */
    RecordedValues algorithm();

    /**
     * @return the value related timestamp of the first recording {@link RecordingFactory#DEFAULT_ALIGNMENT} in UTC as unix epoche
     */
    default long alignmentUTCInMilliSeconds(){
        // DEFAULT_ALIGNMENT is read as a UTC wall-clock time, so the result does not depend on the
        // JVM default zone or on this recording's own fields. Every description returns the same
        // epoch milliseconds.
        final ZonedDateTime zdt = RecordingFactory.DEFAULT_ALIGNMENT.atZone(ZoneId.of("UTC"));
        return zdt.toInstant().toEpochMilli();
    }

    /**
     * @return the value selector index for extremal values in recordings which take values for min and maximum in each time step, may be one or both from {@link RecordedValues#Min} or {@link RecordedValues#Max}
     */
    Set<RecordedValues> extremals();

}
