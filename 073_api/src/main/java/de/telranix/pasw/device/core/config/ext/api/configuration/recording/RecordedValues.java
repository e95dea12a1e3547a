/*
 * Enumerates the recorded value kinds a recording can select. Each constant pairs a
 * locale-independent ID with a localized label that Bundle looks up again on each call.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.recording;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

@SuppressWarnings("squid:S00115")
public enum RecordedValues implements IElementContentDisplayer {
  Min(Bundle::RecordedValues_Min),
  Avg(Bundle::RecordedValues_Avg),
  Max(Bundle::RecordedValues_Max),
  Smp(Bundle::RecordedValues_Smp),
  OnChange(Bundle::RecordedValues_OnChange),
  RMSAvg(Bundle::RecordedValues_RMSAvg);

  private final Supplier<String> m_DisplayName;

  RecordedValues (final Supplier<String> nameSupplier) {
    m_DisplayName = nameSupplier;
  }

  @Override
  public String getIDString() {
    // Prefixes the constant name with the type, e.g. RMSAvg yields "RecordedValues.RMSAvg".
    return "RecordedValues." + name();
  }

  @Override
  public String getDisplayString() {
    return m_DisplayName.get();
  }
}
