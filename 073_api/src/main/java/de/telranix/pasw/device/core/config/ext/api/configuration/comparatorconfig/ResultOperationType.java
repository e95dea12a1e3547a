package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * describes which operation is applied to the results of comparator settings
 */
public enum ResultOperationType implements IElementContentDisplayer {
  /**
   * logical &ldquo;and&rdquo; between given set of results
   */
  LOGIC_AND(Bundle::ComparatorConfig_ResultOperationType_LOGIC_AND),

  /**
   * logical &ldquo;or&rdquo; between given set of results
   */
  LOGIC_OR(Bundle::ComparatorConfig_ResultOperationType_LOGIC_OR),

  /**
   * logical &ldquo;exclusive or&rdquo; between given set of results
   */
  LOGIC_XOR(Bundle::ComparatorConfig_ResultOperationType_LOGIC_XOR);

  /**
   * The text is fetched on each call rather than stored, so the display string always comes from
   * the bundle lookup.
   */
  private final Supplier<String> m_Translator;

  ResultOperationType(final Supplier<String> translator) {
    this.m_Translator = translator;
  }

  @Override
  public String getIDString() {
    // The ID is the constant name, so renaming a constant changes the ID that stored selections
    // match.
    return name();
  }

  @Override
  public String getDisplayString() {
    return m_Translator.get();
  }

  @Override
  public String toString() {
    // This returns localized text, so use getIDString when a stable identifier is needed.
    return getDisplayString();
  }

}
