/*
 * Wraps one Types value so that toString yields its translation for display, while getType returns
 * the wrapped value unchanged.
 */
package de.telranix.pasw.device.ui.configuration.typesselection;

import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * Wrapper for the Type-Enums.
 */
public class TypesWrapper {

  private final Types m_Type;

  public TypesWrapper(Types type) {
    m_Type = type;
  }

  @Override
  public String toString() {
    return m_Type.getTranslation();
  }

  public Types getType() {
    return m_Type;
  }
}
