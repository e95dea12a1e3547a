/*
 * Lists the event sources an event output can follow. Each one places itself at a row and column
 * of a grid and holds a method reference that yields its localized label. Rows 0 to 4 match the
 * suffixes L1 to L5, and columns 0, 1, 2 and 3 hold the OVERVOLT, UNDERVOLT, VOLTOUTAGE and
 * OVERCURR groups. Row 5 holds TRANSIENTS and EVENTS, and rows 6 to 9 hold the eight comparators,
 * two per row.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs;

import java.util.function.Supplier;

public enum EventOutSourceEvent implements IEventOutSourceEvent {
    /**
     * The first argument is the row and the second the column, matching the constructor's
     * parameter order.
     */
    EVENT_OVERVOLT_L1     (0, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L1), 
    EVENT_OVERVOLT_L2     (1, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L2),
    EVENT_OVERVOLT_L3     (2, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L3),
    EVENT_OVERVOLT_L4     (3, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L4),
    EVENT_OVERVOLT_L5     (4, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_L5),
    EVENT_UNDERVOLT_L1    (0, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L1),
    EVENT_UNDERVOLT_L2    (1, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L2),
    EVENT_UNDERVOLT_L3    (2, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L3),
    EVENT_UNDERVOLT_L4    (3, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L4),
    EVENT_UNDERVOLT_L5    (4, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_L5),
    EVENT_OVERCURR_L1     (0, 3, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L1),
    EVENT_OVERCURR_L2     (1, 3, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L2),
    EVENT_OVERCURR_L3     (2, 3, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L3),
    EVENT_OVERCURR_L4     (3, 3, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L4),
    EVENT_OVERCURR_L5     (4, 3, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_L5),
    EVENT_TRANSIENTS      (5, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_TRANSIENTS),
    EVENT_EVENTS          (5, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_EVENTS),
    EVENT_COMPARATOR1     (6, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR1),
    EVENT_COMPARATOR2     (6, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR2),
    EVENT_COMPARATOR3     (7, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR3),
    EVENT_COMPARATOR4     (7, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR4),
    EVENT_COMPARATOR5     (8, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR5),
    EVENT_COMPARATOR6     (8, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR6),
    EVENT_COMPARATOR7     (9, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR7),
    EVENT_COMPARATOR8     (9, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_COMPARATOR8),
    /**
     * These are declared last, so their ordinals are 25 to 29, after the comparators, even though
     * their column 2 lies between under-voltage and over-current; grid position does not follow
     * declaration order.
     */
    EVENT_VOLTOUTAGE_L1     (0, 2, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L1),
    EVENT_VOLTOUTAGE_L2     (1, 2, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L2),
    EVENT_VOLTOUTAGE_L3     (2, 2, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L3),
    EVENT_VOLTOUTAGE_L4     (3, 2, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L4),
    EVENT_VOLTOUTAGE_L5     (4, 2, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_L5);

    /**
     * A supplier is kept instead of a string, so the label is looked up on each getDisplayString
     * call rather than when the enum is initialized.
     */
    private final Supplier<String> m_Translator;
    private final int m_Column, m_Row;

    /**
     * Row and column arrive in that order but are stored as Y and X respectively.
     */
    EventOutSourceEvent(int row, int column, Supplier<String> translator){
        m_Translator = translator;
        m_Column = column;
        m_Row = row;
    }

    @Override
    public int getPosX(){
        return m_Column;
    }

    @Override
    public int getPosY(){
        return m_Row;
    }

    @Override
    public int getOrdinal(){
        return this.ordinal();
    }

    @Override
    public String getIDString(){
        return this.name();
    }

    @Override
    public String getDisplayString(){
        return m_Translator.get();
    }
}
