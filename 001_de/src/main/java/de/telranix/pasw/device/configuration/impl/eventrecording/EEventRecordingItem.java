/*
 * Enumerates the six event-recording items, each pairing device property names for its pre- and
 * post-trigger settings with a localized caption and unit. Start and stop items come in full-wave,
 * half-wave and waveform variants. The captions are fetched from Bundle once, when the enum class
 * initializes, so a later locale change does not alter them. getIDName returns the bare constant
 * name, while getIDString adds a fixed prefix to it.
 */
package de.telranix.pasw.device.configuration.impl.eventrecording;

import de.telranix.pasw.device.configuration.IEventRecordingConfiguration;

public enum EEventRecordingItem
        implements IEventRecordingConfiguration.IEventRecordingItem {

    /**
     * Full-wave and half-wave start items share EVENT_REC_PRE and EVENT_REC_POST, so both address
     * the same device properties and differ only in caption and unit.
     */
    EVENTSTART_FULLWAVE(
            "EVENT_REC_PRE",
            "EVENT_REC_POST",
            Bundle.EventRecording_RecItem_EventStartFullWave(),
            Bundle.EventRecording_RecItem_UnitFullWave()
    ),
    EVENTSTOP_FULLWAVE(
            "EVENTSTOP_REC_PRE",
            "EVENTSTOP_REC_POST",
            Bundle.EventRecording_RecItem_EventStopFullWave(),
            Bundle.EventRecording_RecItem_UnitFullWave()
    ),
    EVENTSTART_HALFWAVE(
            "EVENT_REC_PRE",
            "EVENT_REC_POST",
            Bundle.EventRecording_RecItem_EventStartHalfWave(),
            Bundle.EventRecording_RecItem_UnitHalfWave()
    ),
    EVENTSTOP_HALFWAVE(
            "EVENTSTOP_REC_PRE",
            "EVENTSTOP_REC_POST",
            Bundle.EventRecording_RecItem_EventStopHalfWave(),
            Bundle.EventRecording_RecItem_UnitHalfWave()
    ),
    /**
     * Null property names are replaced in the constructor, giving for example
     * REC_PRE_EVENTSTART_WAVEFORM and REC_POST_EVENTSTART_WAVEFORM.
     */
    EVENTSTART_WAVEFORM(
            null, null,
            Bundle.EventRecording_RecItem_EventStartWaveForms(),
            Bundle.EventRecording_RecItem_UnitSampleValues()
    ),
    EVENTSTOP_WAVEFORM(
            null, null,
            Bundle.EventRecording_RecItem_EventStopWaveForms(),
            Bundle.EventRecording_RecItem_UnitSampleValues()
    );
    private final String m_PropNamePre;
    private final String m_PropNamePost;
    private final String m_Translation;
    private final String m_Unit;

    EEventRecordingItem( final String propNamePre,
                         final String propNamePost,
                         final String caption,
                         final String unit ) {
        // name() is usable here because an enum constant's name is passed to the Enum super
        // constructor before this body runs.
        this.m_PropNamePre = (null == propNamePre) ? String.format( "%s_%s", "REC_PRE", name() ) : propNamePre;
        this.m_PropNamePost = (null == propNamePost) ? String.format( "%s_%s", "REC_POST", name() ) : propNamePost;
        this.m_Translation = caption;
        this.m_Unit = unit;
    }

    @Override
    public String getPropertyNamePre() {
        return m_PropNamePre;
    }

    @Override
    public String getPropertyNamePost() {
        return m_PropNamePost;
    }

    @Override
    public String getTranslation() {
        return m_Translation;
    }

    @Override
    public String getPrePostUnit() {
        return m_Unit;
    }

    @Override
    public String getIDName() {
        return name();
    }

    /**
     * Yields for example EventRecordingItem_EVENTSTOP_HALFWAVE.
     */
    public String getIDString() {
        return String.format( "EventRecordingItem_%s", name() );
    }

    public String getDisplayString() {
        return getTranslation();
    }
}
