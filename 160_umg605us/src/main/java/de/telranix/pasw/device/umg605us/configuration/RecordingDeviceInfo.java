package de.telranix.pasw.device.umg605us.configuration;

import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.configuration.recording.IRecording;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.configuration.recording.RecordingPresets;

import java.util.List;

public class RecordingDeviceInfo implements IRecordingDeviceInfo {

    @Override
    public List<IRecording> getDefaultRecordings(IJasicDeviceInformation devInfo) {
        // Every device gets the same EN50160Energy preset; devInfo is only handed on to the preset
        // lookup.
        return RecordingPresets.getRecordingPreset(IRecordingConfiguration.Presets.EN50160Energy, devInfo);
    }

}
