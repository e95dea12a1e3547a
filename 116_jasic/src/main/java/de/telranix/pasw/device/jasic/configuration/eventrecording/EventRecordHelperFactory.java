package de.telranix.pasw.device.jasic.configuration.eventrecording;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;

/**
 * This factory provides one and only point of truth to get a valid
 * event record Helper for configuring the device.
 *
 */
public final class EventRecordHelperFactory {
    
    /**
     * Returns an event recording Helper based on related device information.
     * 
     * @param devInfo
     *            Valid device information
     * @return An event record helper, never null
     */
    public static IEventRecordHelper createEvtRecordHelper(final IJasicDeviceInformation devInfo) {
        final IEventRecordHelper result;
        
        // QualityCore2 is tested before QualityCore, so a device reporting both options gets the
        // QC2 helper. A device with neither option gets the full-wave helper, so the result is
        // never null.
        if (devInfo.supportsOption(EDeviceOption.QualityCore2)) {
            result = new EventRecordingQC2Helper();
        } else if (devInfo.supportsOption(EDeviceOption.QualityCore)) {
            result = new EventRecordingQCHelper();
        } else {
            result = new EventRecordingHelper();
        }
        return result;
    }
}
