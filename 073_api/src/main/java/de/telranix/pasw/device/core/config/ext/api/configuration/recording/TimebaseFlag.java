/*
 * Enumerates the timebase flag choices for a recording. toString returns the localized label from
 * Bundle, and getIDString gives a locale-independent key.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.recording;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * Timebase flag of a recording
 */
public enum TimebaseFlag implements IElementContentDisplayer {
  None(Bundle::TimebaseFlag_None),
  Norm10Min(Bundle::TimebaseFlag_Norm10Min),
  Flicker10Min(Bundle::TimebaseFlag_Flicker10Min),
  Flicker2h(Bundle::TimebaseFlag_Flicker2h),
  Sec10(Bundle::TimebaseFlag_Sec10),
  Sec3(Bundle::TimebaseFlag_Sec3);

  private final Supplier<String> m_DisplayNameSupplier;

  private TimebaseFlag (final Supplier<String> displayNameSupplier) {
    m_DisplayNameSupplier = displayNameSupplier;
  }

  @Override
  public String toString() {
    return getDisplayString();
  }

  @Override
  public String getIDString() {
    // Prefixes the constant name with the type, e.g. Sec10 becomes "TimebaseFlag.Sec10", which
    // keeps IDs distinct from those of the other enums.
    return "TimebaseFlag." + name();
  }

  @Override
  public String getDisplayString() {
    return m_DisplayNameSupplier.get();
  }

}
