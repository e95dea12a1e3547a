/*
 * Defines the six event recording items: start and stop, each as full wave, half wave or waveform.
 * Each item carries the property names for its pre and post recording values, a localized caption
 * and a unit label. Callers use the property names to read or write those values and the caption
 * and unit to show them. Constants built with null property names get names derived from their own
 * constant name.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.eventrecording;

import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration;

public enum EEventRecordingItem implements IEventRecordingConfiguration.IEventRecordingItem {

    /**
     * Full wave and half wave share property names: both start items use EVENT_REC_PRE/POST and
     * both stop items use EVENTSTOP_REC_PRE/POST, so the names alone don't tell them apart.
     * Captions and units are fetched once, when the enum initializes, and keep the locale in
     * effect at that moment.
     */
    EVENTSTART_FULLWAVE("EVENT_REC_PRE", "EVENT_REC_POST", Bundle.EventRecording_RecItem_EventStartFullWave(), Bundle.EventRecording_RecItem_UnitFullWave()),
    EVENTSTOP_FULLWAVE("EVENTSTOP_REC_PRE", "EVENTSTOP_REC_POST", Bundle.EventRecording_RecItem_EventStopFullWave(), Bundle.EventRecording_RecItem_UnitFullWave()),
    EVENTSTART_HALFWAVE("EVENT_REC_PRE", "EVENT_REC_POST", Bundle.EventRecording_RecItem_EventStartHalfWave(), Bundle.EventRecording_RecItem_UnitHalfWave()),
    EVENTSTOP_HALFWAVE("EVENTSTOP_REC_PRE", "EVENTSTOP_REC_POST", Bundle.EventRecording_RecItem_EventStopHalfWave(), Bundle.EventRecording_RecItem_UnitHalfWave()),
    EVENTSTART_WAVEFORM(null, null, Bundle.EventRecording_RecItem_EventStartWaveForms(), Bundle.EventRecording_RecItem_UnitSampleValues()),
    EVENTSTOP_WAVEFORM(null, null, Bundle.EventRecording_RecItem_EventStopWaveForms(), Bundle.EventRecording_RecItem_UnitSampleValues());

    private final String m_PropNamePre;
    private final String m_PropNamePost;
    private final String m_Translation;
    private final String m_Unit;

    private EEventRecordingItem(String propNamePre, String propNamePost, String caption, String unit) {
        // waveform items have no fixed property names, derive them from the constant name
        m_PropNamePre = propNamePre == null ? String.format("%s_%s", "REC_PRE", this.name()) : propNamePre;
        m_PropNamePost = propNamePost == null ? String.format("%s_%s", "REC_POST", this.name()) : propNamePost;
        m_Translation = caption;
        m_Unit = unit;
    }

    @Override
    public String getPropertyNamePre() {
        return m_PropNamePre;
    }

    @Override
    public String getPropertyNamePost() {
        return m_PropNamePost;
    }

    public String getTranslation() {
        return m_Translation;
    }

    public String getPrePostUnit() {
        return m_Unit;
    }

    public String getIDName() {
        return name();
    }

    public String getIDString() {
        // Prefixes the constant name; for example, EVENTSTART_HALFWAVE yields
        // "EventRecordingItem_EVENTSTART_HALFWAVE", while getIDName gives only the bare name.
        return String.format("EventRecordingItem_%s", name());
    }

    public String getDisplayString() {
        return getTranslation();
    }

}
