/*
 * Defines the two manual commands that start and stop recording for the short-term partition. Each
 * command pairs a localized display text, fetched from Bundle on every call, with a fixed English
 * description.
 */
package de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation;

import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;

import java.util.function.Supplier;

public enum RecordingStartStopCommand implements IDeviceStateSwitchCommand {
    MANUALLY_START(Bundle::Device_UMG96PQL_StartRecording, "start recording for short-term-partition"), 
    MANUALLY_STOP(Bundle::Device_UMG96PQL_StopRecording, "stop recording for short-term-partition");

    private final Supplier<String> m_Translator;
    private final String m_Description;

    private RecordingStartStopCommand(Supplier<String> translator, String description) {
        this.m_Translator = translator;
        this.m_Description = description;
    }

    @Override
    public String getIDString() {
        return this.name();
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

    @Override
    public String getSwitchCommand() {
        // getIDString returns the bare constant name, whereas the switch command prefixes the
        // enum's simple name, e.g. RecordingStartStopCommand.MANUALLY_START.
        return "RecordingStartStopCommand." + this.name();
    }

}
