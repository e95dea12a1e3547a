/*
 * Adapts ValuetypePage to the NetBeans wizard panel contract. The page is created on first use,
 * and readSettings, storeSettings and validate are passed straight to it. Change events from the
 * page are fired again to the panel's own listeners.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/** <p>This wizard panel allows the user to select either one or multiple ValueType
 * values, that are then added to the report configuration.
 */
public class ValuetypePanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

  /**
   * Holds the listeners the wizard registers; it fires whenever the page fires.
   */
  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
  private ValuetypePage m_Page = null;
  private final boolean m_MultiSelection;

  public ValuetypePanel(final boolean isMultiSelect) {
    this.m_MultiSelection = isMultiSelect;
  }

  @Override
  public void validate() throws WizardValidationException {
    getComponentInt().validateSelection();
  }

  @Override
  public Component getComponent() {
    return getComponentInt();
  }

  /**
   * Creates the page once, with the selection mode given to the constructor. Every accessor goes
   * through here, so the wizard may call them in any order.
   */
  private ValuetypePage getComponentInt() {
    if (m_Page == null) {
      m_Page = new ValuetypePage(m_MultiSelection);
      // The relay is registered only at creation, so each page event is forwarded exactly once.
      m_Page.addChangeListener(new ChangeListener() {

        @Override
        public void stateChanged(final ChangeEvent e) {
          m_ChangeSupport.fireChange();
        }
      });
    }

    return m_Page;
  }

  @Override
  public HelpCtx getHelp() {
    return HelpCtx.DEFAULT_HELP;
  }

  @Override
  public void readSettings(final IReportConfiguration settings) {
    getComponentInt().readSettings(settings);
  }

  @Override
  public void storeSettings(final IReportConfiguration settings) {
    getComponentInt().storeSettings(settings);
  }

  @Override
  public boolean isValid() {
    // Always true, so an empty selection is rejected only by validate.
    return true;
  }

  @Override
  public void addChangeListener(final ChangeListener lstr) {
    m_ChangeSupport.addChangeListener(lstr);

  }

  @Override
  public void removeChangeListener(final ChangeListener lstr) {
    m_ChangeSupport.removeChangeListener(lstr);
  }

}
