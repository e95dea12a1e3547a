/*
 * Resolves the localized captions and unit labels for event recording items through NbBundle, one
 * static method per fixed key. Each call looks up the text again rather than caching it.
 * EEventRecordingItem calls these methods while its constants are built, so a missing key fails
 * with a MissingResourceException when that enum first initializes.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in the event recording package can reach these lookups.
 */
class Bundle {

    static String EventRecording_RecItem_EventStartFullWave() {
        // Passing this class as the anchor makes NbBundle search the Bundle properties of this
        // package; the dotted key mirrors the method name with its underscores turned back into
        // dots.
        return NbBundle.getMessage(de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.Bundle.class, "EventRecording.RecItem.EventStartFullWave");
    }

    static String EventRecording_RecItem_EventStartHalfWave() {
        return NbBundle.getMessage(de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.Bundle.class, "EventRecording.RecItem.EventStartHalfWave");
    }

    static String EventRecording_RecItem_EventStartWaveForms() {
        return NbBundle.getMessage(de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.Bundle.class, "EventRecording.RecItem.EventStartWaveForms");
    }

    static String EventRecording_RecItem_EventStopFullWave() {
        return NbBundle.getMessage(de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.Bundle.class, "EventRecording.RecItem.EventStopFullWave");
    }

    static String EventRecording_RecItem_EventStopHalfWave() {
        return NbBundle.getMessage(de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.Bundle.class, "EventRecording.RecItem.EventStopHalfWave");
    }

    static String EventRecording_RecItem_EventStopWaveForms() {
        return NbBundle.getMessage(de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.Bundle.class, "EventRecording.RecItem.EventStopWaveForms");
    }

    static String EventRecording_RecItem_UnitFullWave() {
        return NbBundle.getMessage(de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.Bundle.class, "EventRecording.RecItem.UnitFullWave");
    }

    static String EventRecording_RecItem_UnitHalfWave() {
        return NbBundle.getMessage(de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.Bundle.class, "EventRecording.RecItem.UnitHalfWave");
    }

    static String EventRecording_RecItem_UnitSampleValues() {
        return NbBundle.getMessage(de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording.Bundle.class, "EventRecording.RecItem.UnitSampleValues");
    }


    /**
     * Private constructor, because the class only holds static lookups and is never instantiated.
     */
    private Bundle() {
    }

}
