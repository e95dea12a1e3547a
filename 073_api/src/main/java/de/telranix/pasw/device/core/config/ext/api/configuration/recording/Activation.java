/*
 * Enumerates the ways a recording can be activated. Each constant holds a supplier that calls a
 * Bundle method, so its label is looked up again on every display request.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IActivation;

import java.util.function.Supplier;

/**
 * Activation of a recording
 */
public enum Activation implements IActivation {
  Always(Bundle::Activation_Always),
  Never(Bundle::Activation_Never),
  DigitalInput(Bundle::Activation_DigitalInput),
  Comparator1(Bundle::Activation_Comparator1),
  Comparator2(Bundle::Activation_Comparator2),
  Comparator3(Bundle::Activation_Comparator3),
  Comparator4(Bundle::Activation_Comparator4),
  Comparator5(Bundle::Activation_Comparator5),
  Comparator6(Bundle::Activation_Comparator6),
  Comparator7(Bundle::Activation_Comparator7),
  Comparator8(Bundle::Activation_Comparator8);

  private final Supplier<String> m_DisplayNameSupplier;

 
  private Activation(final Supplier<String> displayNameSupplier) {
    m_DisplayNameSupplier = displayNameSupplier;
  }

  @Override
  public String toString() {
    // Returns the localized label, so the text depends on the current locale; getIDString gives a
    // key that does not depend on locale.
    return getDisplayString();
  }

  @Override
  public String getIDString() {
    // Builds the identifier from the constant name, e.g. Comparator3 gives
    // "Activation.Comparator3".
    return "Activation." + name();
  }

  @Override
  public String getDisplayString() {
    return m_DisplayNameSupplier.get();
  }
  
}
