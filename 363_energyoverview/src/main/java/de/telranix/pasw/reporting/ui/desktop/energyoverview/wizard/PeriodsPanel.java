package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Wizard step that wraps PeriodsPage and passes the wizard's read, store and validate calls on to
 * it.
 */
public class PeriodsPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

  private PeriodsPage m_PeriodsPage;

  /**
   * Validates the entered periods.
   */
  @Override
  public void validate() throws WizardValidationException {
    // use a validation method of the panel
    getComponentInt().validateSelection();
  }

  /**
   * Always returns true.
   */
  @Override
  public boolean isValid() {
    // Next and Finish are never disabled by this step. Invalid dates are reported only when
    // validate throws.
    return true;
  }

  /**
   * Returns the component for this step.
   */
  @Override
  public Component getComponent() {
    return getComponentInt();
  }

  /**
   * The page is created once, on first use by any caller, and its change events are forwarded to
   * the wizard's listeners.
   */
  private PeriodsPage getComponentInt() {
    if(m_PeriodsPage == null) {
      m_PeriodsPage = new PeriodsPage();
      m_PeriodsPage.addChangeListener(new ChangeListener() {
        @Override
        public void stateChanged(final ChangeEvent e) {
          m_ChangeSupport.fireChange();
        }
      });
    }
    return m_PeriodsPage;
  }

  /**
   * Returns the help for this step.
   */
  @Override
  public HelpCtx getHelp() {
    return HelpCtx.DEFAULT_HELP;
  }

  /**
   * Reads the settings from the IReportConfiguration.
   * It is called from the Wizard.
   *
   * @param settings The report configuration.
   */
  @Override
  public void readSettings(IReportConfiguration settings) {
    getComponentInt().readSettings(settings);
  }

  /**
   * Stores the settings to the IReportConfiguration.
   * It is called from the Wizard.
   *
   * @param settings The report configuration.
   */
  @Override
  public void storeSettings(IReportConfiguration settings) {
    getComponentInt().storeSettings(settings);
  }

  @Override
  public void addChangeListener(ChangeListener changeListener) {
    m_ChangeSupport.addChangeListener(changeListener);
  }

  @Override
  public void removeChangeListener(ChangeListener changeListener) {
    m_ChangeSupport.removeChangeListener(changeListener);
  }
}
