/*
 * Lists the four averaging time bases. Each constant keeps a supplier bound to a Bundle method, so
 * its display text is looked up again on every call. Its ID string is simply the constant name,
 * for example TIMEBASE_5MIN.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.averaging.alignedinterval;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;

import java.util.function.Supplier;

public enum TimeBaseValue implements ITimeBaseValues {

  TIMEBASE_1MIN(Bundle::TimeBaseValue_Timebase1Minute),
  TIMEBASE_5MIN(Bundle::TimeBaseValue_Timebase5Minutes),
  TIMEBASE_10MIN(Bundle::TimeBaseValue_Timebase10Minutes),
  TIMEBASE_15MIN(Bundle::TimeBaseValue_Timebase15Minutes);

  /**
   * Held as a supplier rather than a string, so no text is looked up when the enum is initialised.
   */
  private final Supplier<String> m_Translate;

  private TimeBaseValue(Supplier<String> translate) {
    this.m_Translate = translate;
  }

  public String getIDString() {
    return name();
  }

  public String getDisplayString() {
    return m_Translate.get();
  }
}
