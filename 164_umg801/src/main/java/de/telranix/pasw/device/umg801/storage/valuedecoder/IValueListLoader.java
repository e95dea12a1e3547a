package de.telranix.pasw.device.umg801.storage.valuedecoder;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.List;
import java.util.Map;

/**
 * Decodes recorded values and groups them by the device named in each value description.
 */
public interface IValueListLoader {

    /**
     * Tries to convert the given recording storage description into a list of values.
     * @param recordingDescr the description of the recording whose values are decoded
     * @return the decoded values grouped by their device
     */
    Map<IDevice, List<ValueDouble>> loadValues(IRecordingStorageDescription recordingDescr);

}
