/*
 * Binds one upgrade item's Boolean configuration element to its check box and hint text component
 * in the update wizard. The element, check box and hint component are injected after construction,
 * and each may be null; the operations that use them check for null first. An inner listener
 * registered on the element pushes enabled and value changes into the GUI on the Swing event
 * thread, while storeSelectionToElement copies the check box state back into the element.
 * initSettings and storeSettings move this state between the element, the check box and
 * WizardDescriptor properties keyed by DeviceUpdatePropKeys. close detaches the listener and drops
 * all references.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptions;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControl;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo.HintsFromUpgradeService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.WizardDescriptor;

public class OptionControlContainer {
  private final IUpgradeOptionControl m_OptionControl;
  private final EUpgradeItem m_UpgradeItem;

  /**
   * Stays null until setElement is called; a non-null element gets its own listener.
   */
  private Element<Boolean> m_Element;
  private ElementChgLstnr m_ChgLstnr;
  private JCheckBox m_CheckBox;
  private JComponent m_HintTextComponent;
  
  private final HintsFromUpgradeService m_UpgradeHints;
  
  public OptionControlContainer(IUpgradeOptionControl optionControl, EUpgradeItem upgradeItem, HintsFromUpgradeService upgradeHints) {
    m_OptionControl = optionControl;
    m_UpgradeItem = upgradeItem;
    m_UpgradeHints = upgradeHints;
  }
  
  /**
   * The listener is detached first, so the element no longer calls back into this container once
   * its components are released.
   */
  public void close() {
    if (m_ChgLstnr != null) {
      m_ChgLstnr.detachFromElement();
    }
    m_ChgLstnr = null;
    m_Element = null;
    m_CheckBox = null;
    m_HintTextComponent = null;
  }
  // ---------------------------------------------------------------------------
  // Element-Value operstions
  // ---------------------------------------------------------------------------
  private Element<Boolean> getElement() {
    return m_Element;
  }

  /**
   * Registering the listener here keeps the check box and hint in step with later changes to the
   * element's value or enabled flag.
   */
  public void setElement(Element<Boolean> element) {
    m_Element = element;
    if (element != null) {
      m_ChgLstnr = new ElementChgLstnr(m_UpgradeItem, element);
      m_ChgLstnr.addToElement();
    }
  }
  
  public void setCheckBox(JCheckBox checkBox) {
    m_CheckBox = checkBox;
  }

  public void setHintTextComponent(JComponent hintTextComponent) {
    m_HintTextComponent = hintTextComponent;
  }
  
  /**
   * Without an element, the box is shown unchecked and disabled, and the hint visibility is
   * computed as for an unselected item.
   */
  public void setSettingsToGUI() {
    assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
    Optional<Element<Boolean>> eleOpt = Optional.ofNullable(m_Element);
    actualizeCheckBoxSelected(eleOpt.map(Element::getValue).orElse(false));
    actualizeCheckBoxEnabled(eleOpt.map(Element::isEnabled).orElse(false));
    actualizeHintTextVisibility(eleOpt.map(Element::getValue).orElse(false));
  }

  public void actualizeCheckBoxEnabled(boolean state) {
    if (m_CheckBox != null) {
      m_CheckBox.setEnabled(state);
    }
  }

  public void actualizeCheckBoxSelected(boolean state) {
    if (m_CheckBox != null) {
      m_CheckBox.setSelected(state);
    }
  }

  /**
   * Copies the user's choice into the element; nothing happens unless both a check box and an
   * element are set.
   */
  public void storeSelectionToElement() {
    if (m_CheckBox != null && m_Element != null) {
      m_Element.setValue(m_CheckBox.isSelected());
    }
  }

  // ---------------------------------------------------------------------------
  // WizardDescriptor operations
  // ---------------------------------------------------------------------------
  /**
   * Initialise the Upgrade settings of the OptionControl from WizardDescriptor
   * @param settings The settings in WizardDescriptor
   */
  public void initSettings(WizardDescriptor settings) {
    // Both properties are cast to Boolean, so any other type stored under these keys throws
    // ClassCastException.
    if (m_Element != null) {
      String propKeyEnabled = DeviceUpdatePropKeys.getPropKeyEnabled(m_UpgradeItem);
      m_Element.setEnabled((Boolean)settings.getProperty(propKeyEnabled));
      String propKeySelected = DeviceUpdatePropKeys.getPropKeySelected(m_UpgradeItem);
      m_Element.setValue((Boolean) settings.getProperty(propKeySelected));
    }
  }
  
  /**
   * Write the upgrade settings to WizardDescriptor
   * @param settings The settings in WizardDescriptor
   */
  public void storeSettings(WizardDescriptor settings) {
    // Writes the state shown by the check box, not the element's state. Without a check box
    // nothing is written, and earlier values in settings stay as they are.
    if (m_CheckBox != null) {
      settings.putProperty(DeviceUpdatePropKeys.getPropKeyEnabled(m_UpgradeItem), m_CheckBox.isEnabled());
      settings.putProperty(DeviceUpdatePropKeys.getPropKeySelected(m_UpgradeItem), m_CheckBox.isSelected());
    }
  }

  public boolean isSelected() {
    // Yields false when there is no check box, so such items are never counted as selected.
    return m_CheckBox != null ? m_CheckBox.isSelected() : false;
  }
  
  /**
   * Shows the hint component only when the upgrade hints return a warning text for this item and
   * selection state; a null text hides it.
   */
  public void actualizeHintTextVisibility(boolean newSelectState) {
    if (m_HintTextComponent != null) {
      String warnHint = m_UpgradeHints.getWarnHint(m_UpgradeItem, newSelectState);
      m_HintTextComponent.setVisible(warnHint != null);
    }
  }
  
  /**
   * Call the option control to check whether there are some more dialogs to show or not.
   * @return Null or empty list if no information should be showed before. Otherwise a list of dialogs to show.
   */
  public List<IUpgradeOptionControl.IDialogToShow> checkSelectionChange() {
    // Passes the check box's current selection as the new state. Without a check box it returns an
    // empty list and does not consult the option control.
    return m_CheckBox != null ? m_OptionControl.checkBeforeStateChange(m_UpgradeItem, m_CheckBox.isSelected()) : Collections.EMPTY_LIST;
  }
  
  /**
   * Runs the update directly when already on the event thread; otherwise it is queued, so the
   * update may happen after this call returns.
   */
  private void runInEDT(Runnable guiRunner) {
    if(SwingUtilities.isEventDispatchThread()) {
      guiRunner.run();
    } else {
      SwingUtilities.invokeLater(guiRunner);
    }
  }
  
  /**
   * Keeps its own item and element references, so detachFromElement removes it from the same
   * element it was added to, even after close clears the outer fields.
   */
  private class ElementChgLstnr implements PropertyChangeListener {

    private final EUpgradeItem m_UpgradeItem;
    private final Element<Boolean> m_Element;
    
    private ElementChgLstnr(EUpgradeItem upgradeItem, Element<Boolean> element) {
      m_UpgradeItem = upgradeItem;
      m_Element = element;
    }
    private void addToElement() {
      m_Element.addPropertyChangeListener(this);
    }

    private void detachFromElement() {
      m_Element.removePropertyChangeListener(this);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      final OptionControlContainer container = OptionControlContainer.this;
      final String evtPropName = evt.getPropertyName();
      // Property names ending in ":Enabled" carry the enabled flag, and the event's new value must
      // be a Boolean.
      if (evtPropName.endsWith(":Enabled")) {
        runInEDT(() -> {
          final Boolean newState = (Boolean) evt.getNewValue();
          container.actualizeCheckBoxEnabled(newState);
        });
      }
      // Any name without one of the three suffixes counts as a value change; for example, a name
      // like "PROP_HOMEPAGE" updates selection and hint, while "PROP_HOMEPAGE:Failure" or
      // "PROP_HOMEPAGE:HintText" is ignored.
      if (isValueChangeEvt(evtPropName)) {
        final Boolean newState = (Boolean) evt.getNewValue();
        runInEDT(() -> {
          container.actualizeCheckBoxSelected(newState);
          container.actualizeHintTextVisibility(newState);
        });
      }
    }

    private boolean isValueChangeEvt(final String evtPropName) {
      return !evtPropName.endsWith(":Enabled")
          && !evtPropName.endsWith(":Failure")
          && !evtPropName.endsWith(":HintText");
    }
  }
}
