/*
 * Lists what a comparison is compared against. Each constant holds a Supplier that calls a Bundle
 * method, so the display text is looked up again on every getDisplayString call.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * Indicates what the comparator-set will be compared to
 */
public enum ComparisonMode implements IElementContentDisplayer {
  
  CONSTANT(Bundle::ComparatorConfig_ComparisonMode_CONSTANT),
  REFERENCE(Bundle::ComparatorConfig_ComparisonMode_REFERENCE),
  SELF(Bundle::ComparatorConfig_ComparisonMode_SELF);
  
  private final Supplier<String> m_Translator;
  
  ComparisonMode(final Supplier<String> translator) {
    this.m_Translator = translator;
  }
  
  @Override
  public String toString() {
    // This returns the localized text, so use getIDString when a stable key is needed.
    return getDisplayString();
  }

  @Override
  public String getIDString() {
    return this.name();
  }

  @Override
  public String getDisplayString() {
    return m_Translator.get();
  }

}
