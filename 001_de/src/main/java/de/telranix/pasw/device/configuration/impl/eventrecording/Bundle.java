/*
 * Supplies localized captions and unit labels for the event-recording items. Each static method
 * looks up one fixed key with NbBundle.getMessage, which resolves it against the Bundle resource
 * in this class's package for the current default locale.
 */
package de.telranix.pasw.device.configuration.impl.eventrecording;

import org.openide.util.NbBundle;

@SuppressWarnings("all")
class Bundle {
    /**
     * Start and stop captions come in three variants: full wave, half wave and waveforms. The
     * three unit methods below are shared between start and stop, so EEventRecordingItem pairs
     * each caption with one unit key. A key missing from the resource makes the lookup throw a
     * MissingResourceException.
     */
    static String EventRecording_RecItem_EventStartFullWave() {
        return NbBundle.getMessage(Bundle.class, "EventRecording.RecItem.EventStartFullWave");
    }

    static String EventRecording_RecItem_EventStartHalfWave() {
        return NbBundle.getMessage(Bundle.class, "EventRecording.RecItem.EventStartHalfWave");
    }

    static String EventRecording_RecItem_EventStartWaveForms() {
        return NbBundle.getMessage(Bundle.class, "EventRecording.RecItem.EventStartWaveForms");
    }

    static String EventRecording_RecItem_EventStopFullWave() {
        return NbBundle.getMessage(Bundle.class, "EventRecording.RecItem.EventStopFullWave");
    }

    static String EventRecording_RecItem_EventStopHalfWave() {
        return NbBundle.getMessage(Bundle.class, "EventRecording.RecItem.EventStopHalfWave");
    }

    static String EventRecording_RecItem_EventStopWaveForms() {
        return NbBundle.getMessage(Bundle.class, "EventRecording.RecItem.EventStopWaveForms");
    }

    static String EventRecording_RecItem_UnitFullWave() {
        return NbBundle.getMessage(Bundle.class, "EventRecording.RecItem.UnitFullWave");
    }

    static String EventRecording_RecItem_UnitHalfWave() {
        return NbBundle.getMessage(Bundle.class, "EventRecording.RecItem.UnitHalfWave");
    }

    static String EventRecording_RecItem_UnitSampleValues() {
        return NbBundle.getMessage(Bundle.class, "EventRecording.RecItem.UnitSampleValues");
    }

    private void Bundle() {
    }
}
