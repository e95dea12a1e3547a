/*
 * Supplies the default recording set for this device type by delegating to the shared recording
 * presets.
 */
package de.telranix.pasw.device.umg605us.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.RecordingCommonPresets;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.configuration.recording.RecordingPresets;

import java.util.List;
import java.util.Optional;

public class RecordingDeviceInfo implements IRecordingDeviceInfo {

    @Override
    public List<IRecording> getDefaultRecordings(IDevice device, IJasicDeviceInformation devInfo) {
        // Always uses the EN50160Energy common preset; the device is wrapped with Optional.of, so
        // a null device throws NullPointerException before the preset lookup runs.
        return RecordingPresets.getRecordingPreset(RecordingCommonPresets.EN50160Energy, Optional.of(device), devInfo);
    }

}
