/*
 * Lists eight source events that can be routed to a digital output, each placed on a grid. Row 10
 * holds the MAIN events and row 11 the AUX events. Columns 0 to 3 hold overvoltage, undervoltage,
 * outage and overcurrent. Each display text is fetched from Bundle through a Supplier each time it
 * is asked for.
 */
package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;

import java.util.function.Supplier;

public enum EventOutSourceEventsQCore2 implements IEventOutSourceEvent {

  EVENT_OVERVOLT_MAIN(10, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_MAIN),
  EVENT_OVERVOLT_AUX(11, 0, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERVOLT_AUX),

  EVENT_UNDERVOLT_MAIN(10, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_MAIN),
  EVENT_UNDERVOLT_AUX(11, 1, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_UNDERVOLT_AUX),

  EVENT_OVERCURR_MAIN(10, 3, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_MAIN),
  EVENT_OVERCURR_AUX(11, 3, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_OVERCURR_AUX),

  /**
   * Declaration order, not column order, sets ordinal(), and through it getOrdinal.
   */
  EVENT_VOLTOUTAGE_MAIN(10, 2, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_MAIN),
  EVENT_VOLTOUTAGE_AUX(11, 2, Bundle::DigitalOutputsConfig_SourceEvent_EVENT_VOLTOUTAGE_AUX);

  private final Supplier<String> m_Translator;

  private final int m_Column;
  private final int m_Row;

  /**
   * Parameters run row first, then column; getPosX returns the column and getPosY the row.
   */
  EventOutSourceEventsQCore2(int row, int column, Supplier<String> translator) {
    m_Translator = translator;
    m_Column = column;
    m_Row = row;

  }

  @Override
  public int getPosX() {
    return m_Column;
  }

  @Override
  public int getPosY() {
    return m_Row;
  }

  @Override
  public int getOrdinal() {
    // Offsets ordinal by 10000: EVENT_OVERVOLT_MAIN gives 10000 and EVENT_VOLTOUTAGE_AUX gives
    // 10007.
    return ordinal() + 10000;
  }

  @Override
  public String getIDString() {
    // The ID is the constant name, so renaming a constant changes its ID.
    return name();
  }

  @Override
  public String getDisplayString() {
    return m_Translator.get();
  }


}
