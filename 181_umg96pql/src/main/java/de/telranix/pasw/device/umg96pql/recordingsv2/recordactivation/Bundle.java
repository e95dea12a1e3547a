/*
 * Resolves localized texts for the recording start/stop commands and the activation modes, with
 * one static accessor per NbBundle key. Activation and RecordingStartStopCommand hold these
 * accessors as method references, so every display-string request performs a fresh lookup. The
 * private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_UMG96PQL_StartRecording() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96PQL.StartRecording");
    }
    static String Device_UMG96PQL_StopRecording() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG96PQL.StopRecording");
    }
    static String Recording_UMG96PQL_Activation_Always() {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG96PQL.Activation.Always");
    }
    static String Recording_UMG96PQL_Activation_EventTriggered() {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG96PQL.Activation.EventTriggered");
    }
    static String Recording_UMG96PQL_Activation_Manually() {
        return NbBundle.getMessage(Bundle.class, "Recording.UMG96PQL.Activation.Manually");
    }
    private Bundle() {
    }
}
