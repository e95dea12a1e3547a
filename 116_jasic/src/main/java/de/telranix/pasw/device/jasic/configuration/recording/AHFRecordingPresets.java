/*
 * Describes the AHF recording preset: a fixed ID string, and a display name and display string
 * that both come from the localized AHFReport.Title text.
 */
package de.telranix.pasw.device.jasic.configuration.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;

public class AHFRecordingPresets implements IRecordingPresets {

    public String getDisplayName() {
        return Bundle.AHFReport_Title();
    }

    @Override
    public String getIDString() {
        return "RecordingTypeAHF";
    }

    public String getDisplayString() {
        return getDisplayName();
    }
}
