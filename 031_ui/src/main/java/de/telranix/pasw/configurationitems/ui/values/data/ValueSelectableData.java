package de.telranix.pasw.configurationitems.ui.values.data;

import de.telranix.pasw.tree.node.ui.SelectableData;
import de.telranix.pasw.value.core.api.IValue;

/**
 * Wrapper class around {@link IValue}s. This class enables the user to select an {@link IValue}.
 *
 */
public class ValueSelectableData extends SelectableData {

  /**
   * The wrapped value is fixed at construction, so the selection state always refers to the same
   * IValue.
   */
  private final IValue m_Value;

  public ValueSelectableData(final IValue v) {
    m_Value = v;
  }

  /**
   * get wrapped {@link IValue}
   * @return the target {@link IValue}
   */
  public IValue getIValue() {
    return m_Value;
  }
}
