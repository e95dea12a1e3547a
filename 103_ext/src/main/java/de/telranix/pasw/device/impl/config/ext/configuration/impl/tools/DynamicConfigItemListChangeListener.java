package de.telranix.pasw.device.impl.config.ext.configuration.impl.tools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.function.Function;

/**
 * Abstract listener to handle removal of registered properties+elements
 *
 */
public abstract class DynamicConfigItemListChangeListener extends AbstractValueChangeListener {

  private final int m_ConfigItemsCount;
  protected final int m_RemovedConfigItemIndex;
  private final Function<Integer, Element<Boolean>> m_EnabledElement;

  private final boolean m_IsEnabledStateComputed;
  private boolean m_OmitEventPropagation;

  /**
   * Constructor
   *
   * @param configItemsCount number of recording to be observed
   * @param configItemIndex index of removed recording
   * @param enabledElement function to get the enabled properties based (int index) of a recording element
   */
  protected DynamicConfigItemListChangeListener(int configItemsCount, int configItemIndex, Function<Integer, Element<Boolean>> enabledElement) {
    this(configItemsCount, configItemIndex, enabledElement, false);
  }

  /**
   * Constructor
   * @param configItemsCount number of recording to be observed
   * @param configItemIndex index of removed recording
   * @param enabledElement function to get the enabled properties based (int index) of a recording element
   * @param isEnabledStateComputed if true then no manual disable of recording elements is performed
   */
  protected DynamicConfigItemListChangeListener(int configItemsCount, int configItemIndex, Function<Integer, Element<Boolean>> enabledElement, boolean isEnabledStateComputed) {
    m_ConfigItemsCount = configItemsCount;
    m_RemovedConfigItemIndex = configItemIndex;
    m_EnabledElement = enabledElement;
    m_IsEnabledStateComputed = isEnabledStateComputed;
  }

  /**
   * Acts only when an enabled flag goes from a non-null value to false, and not while
   * revertCurrentConfigItemDisablement is writing. The order matters: shift the values up, copy
   * the next item's enabled state into the removed slot, then switch off the last enabled item.
   */
  @Override
  protected void doValueChangeEvent(PropertyChangeEvent evt) {
    // Handle removal but ignore disabling+enabling
    if (!m_OmitEventPropagation
            && evt.getOldValue() != null
            && evt.getNewValue() != null
            && !(Boolean) evt.getNewValue()) {
      moveConfigItemUp();
      revertCurrentConfigItemDisablement();
      disableLastConfigItem();
    }
  }

  /**
   * Move the associated config item up
   */
  protected abstract void moveConfigItemUp();

  /**
   * Move value up
   * @param values values to be moved (the passed list must be matching in size to the enabled state element list)
   */
  protected final void moveConfigItemValuesUp(List<Element> values) {
    // Each slot from the removed index onward takes its successor's value, and the final slot is
    // reset to default. Example: [a, b, c, d] with removed index 1 becomes [a, c, d, default]. If
    // the removed index is at or past the list size, nothing changes.
    for (int i = m_RemovedConfigItemIndex; i < values.size(); i++) {
      Element valueA = values.get(i);
      if (i + 1 < values.size()) {
        Element valueB = values.get(i + 1);
        valueA.setValue(valueB.getValue());
      } else {
        valueA.setToDefault();
      }
    }
  }

  /**
   * Restore enabled state from next config item
   */
  private void revertCurrentConfigItemDisablement() {
    // When the removed item is the last one (index + 1 >= count), there is no next item and no
    // state is copied.
    Element<Boolean> nextRecording = m_RemovedConfigItemIndex + 1 < m_ConfigItemsCount ? m_EnabledElement.apply(m_RemovedConfigItemIndex + 1) : null; // Copy current recording enabled state to the disabled removed recording
    if (nextRecording != null && nextRecording.getValue() != null) {
      // Set before the write, so any change event this write raises reaches doValueChangeEvent
      // while the flag is set and is skipped.
      m_OmitEventPropagation = true;
      if (!m_IsEnabledStateComputed) {
        m_EnabledElement.apply(m_RemovedConfigItemIndex).setValue(nextRecording.getValue());
      }
    }
    // Reset on every path, including when nothing was copied.
    m_OmitEventPropagation = false;
  }

  /**
   * Disable last enabled config item
   */
  private void disableLastConfigItem() {
    // Stays -1 when no item is enabled. Null enabled values count as disabled.
    int lastEnabledIndex = -1;
    for (int i = 0; i < m_ConfigItemsCount; i++) {
      Boolean recordingEnabledValue = m_EnabledElement.apply(i).getValue();
      if (recordingEnabledValue != null && recordingEnabledValue) {
        lastEnabledIndex = i;
      }
    }
    // Only an item after the removed index is switched off. Nothing is switched off when the
    // enabled state is computed.
    if (lastEnabledIndex > -1 && lastEnabledIndex > m_RemovedConfigItemIndex && !m_IsEnabledStateComputed) {
      m_EnabledElement.apply(lastEnabledIndex).setValue(Boolean.FALSE);
    }
  }
}
