package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptions;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControl;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo.HintsFromUpgradeService;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.WizardDescriptor;

/**
 * Helper class to control the behaviour of upgrade options
 */
public class UpgradeOptionControlUI {

  /**
   * Holds one container for every enum value, even items without a check box or element. Lookups
   * therefore never return null.
   */
  private final Map<EUpgradeItem, OptionControlContainer> m_Controls = new EnumMap<>(EUpgradeItem.class);
  private final IUpgradeOptionControl m_OptionControl;

  
  public UpgradeOptionControlUI(IUpgradeOptionControl optionControl, Map<EUpgradeItem, JCheckBox> uiComponents, 
      Map<EUpgradeItem, JComponent> hintComponents,
      HintsFromUpgradeService upgradeHints) {
    m_OptionControl = optionControl;
    for (EUpgradeItem upgradeItem : EUpgradeItem.values()) {
      final OptionControlContainer optionControlContainer = new OptionControlContainer(optionControl, upgradeItem, upgradeHints);
      m_Controls.put(upgradeItem, optionControlContainer);
      Element<Boolean> element = m_OptionControl.getUpgradeOptionConfig(upgradeItem);
      optionControlContainer.setElement(element);
      // A missing check box or hint component leaves that container partly empty. The item then
      // counts as unselected and stores nothing.
      optionControlContainer.setCheckBox(uiComponents.get(upgradeItem));
      optionControlContainer.setHintTextComponent(hintComponents.get(upgradeItem));
    }
  }
  
  public void close() {
    m_Controls.values().stream().forEach(OptionControlContainer::close);
  }
  
  /**
   * Initialise the DeviceUpgrade OptionControl from underlying WizardDescriptor
   * @param settings The settings binded to WizardDescriptor
   */
  public void initWithSettings(WizardDescriptor settings) {
    m_Controls.values().stream().forEach(container -> container.initSettings(settings));
  }

  /**
   * Set the settings from the option control elements into the GUI components.
   */
  public void setOptionsToGUI() {
    // All containers are refreshed within one runnable, so the whole GUI updates in a single EDT
    // pass.
    Runnable guiRunner = () -> m_Controls.values().stream().forEach(OptionControlContainer::setSettingsToGUI);
    runInEDT(guiRunner);
  }
  
  private void runInEDT(Runnable guiRunner) {
    if(SwingUtilities.isEventDispatchThread()) {
      guiRunner.run();
    } else {
      SwingUtilities.invokeLater(guiRunner);
    }
  }
  /**
   * Update the selection state of the upgradeItem if they are changed by user interaction with the GUI.
   * @param upgradeItem The upgrade item
   * @param newState The new selection state that must be set into the control
   */
  public void updateSelection(EUpgradeItem upgradeItem, boolean newState) {
    OptionControlContainer container = m_Controls.get(upgradeItem);
    if (container != null) {
      // The element receives the check box state, while newState goes only to the option control.
      // The element is updated before doAfterStateChange runs.
      container.storeSelectionToElement();
    }
    // Call do something after state change on the underlying option control.
    m_OptionControl.doAfterStateChange(upgradeItem, newState);
  }

  /**
   * Write the upgrade settings to WizardDescriptor
   * @param settings The settings binded to WizardDescriptor
   */
  public void storeSettings(WizardDescriptor settings) {
    m_Controls.values().stream().forEach(container -> container.storeSettings(settings));
  }

  /**
   * Get the number of selected update options.
   */
  public long countSelected() {
    // Counts checked boxes only. For example, three checked boxes out of five items gives 3.
    return m_Controls.values().stream().filter(OptionControlContainer::isSelected).count();
  }

  /**
   * Ask the option control which dialogs to show before the given item changes to the new state.
   */
  public List<IUpgradeOptionControl.IDialogToShow> checkSelectionChange(EUpgradeItem upgradeItem, boolean newState) {
    return m_OptionControl.checkBeforeStateChange(upgradeItem, newState);
  }

  /**
   * Ask the option control which dialogs to show for the current check box state of the given item.
   */
  public List<IUpgradeOptionControl.IDialogToShow> checkSelectionChange(EUpgradeItem upgradeItem) {
    OptionControlContainer container = m_Controls.get(upgradeItem);
    // The container always exists because the constructor adds one for every item.
    return container.checkSelectionChange();
  }
}
