/*
 * Declares one query that, given a device and its Jasic device information, returns a list of
 * default recordings.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.util.List;

public interface IRecordingDeviceInfo {
    public List<IRecording> getDefaultRecordings(IDevice device, IJasicDeviceInformation devInfo) ;
}
