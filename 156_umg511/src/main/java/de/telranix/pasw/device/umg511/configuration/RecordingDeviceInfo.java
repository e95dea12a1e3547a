/*
 * Supplies the UMG511's default recordings by building the common EN50160 energy preset for the
 * given device and its Jasic description.
 */
package de.telranix.pasw.device.umg511.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.RecordingCommonPresets;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.configuration.recording.RecordingPresets;

import java.util.List;
import java.util.Optional;

/**
 * Default recordings of the UMG511: the EN50160 energy preset.
 */
public class RecordingDeviceInfo implements IRecordingDeviceInfo {

    @Override
    public List<IRecording> getDefaultRecordings(final IDevice device, final IJasicDeviceInformation devInfo) {
        // Optional.ofNullable lets a null device through as an empty Optional instead of failing
        // here, so a preset can still be built from devInfo alone.
        return RecordingPresets.getRecordingPreset(RecordingCommonPresets.EN50160Energy, Optional.ofNullable(device), devInfo);
    }
}
