package de.telranix.pasw.project.ui.databasecopy;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Wizard step whose page is created lazily; validation and settings are delegated to that page,
 * and its change events are re-fired so the wizard asks isValid again.
 */
public class CopyDatabaseWizardPanel implements WizardDescriptor.Panel<WizardDescriptor> {

  private WizardDescriptor m_Settings = null;
  private CopyDatabaseWizardPage m_Page = null;

  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

  // Get the visual component for the panel. In this template, the component
  // is kept separate. This can be more efficient: if the wizard is created
  // but never displayed, or not all panels are displayed, it is better to
  // create only those which really need to be visible.
  @Override
  public Component getComponent() {
    return getComponentInt();
  }

  /**
   * Creates the page on first call only, so the forwarding listener is attached exactly once.
   */
  public CopyDatabaseWizardPage getComponentInt() {
    if (m_Page == null) {
      m_Page = new CopyDatabaseWizardPage();
      m_Page.addChangeListener(new ChangeListener() {
        @Override
        public void stateChanged( ChangeEvent e ) {
          m_ChangeSupport.fireChange();
        }
      });
    }
    return m_Page;
  }

  @Override
  public HelpCtx getHelp() {
    // Show no Help button for this panel:
    return HelpCtx.DEFAULT_HELP;
  }

  @Override
  public boolean isValid() {
    boolean result = false;
    try {
      // validateSelection throws on an invalid selection; its localized message becomes the
      // wizard's error text, and null clears it. Before readSettings, m_Settings is null and no
      // message is set.
      getComponentInt().validateSelection();
      result = true;
      if (m_Settings != null) {
        m_Settings.putProperty("WizardPanel_errorMessage", null);
      }
    } catch (WizardValidationException ex) {
      result = false;
      if (m_Settings != null) {
        m_Settings.putProperty("WizardPanel_errorMessage", ex.getLocalizedMessage());
      }
    }
    return result;
  }

  @Override
  public void readSettings( WizardDescriptor data ) {
    m_Settings = data;
    // The "actProject" property must hold a Project, or this cast throws.
    getComponentInt().getProjects((Project) m_Settings.getProperty("actProject"));
  }

  @Override
  public void storeSettings( WizardDescriptor data ) {
    getComponentInt().storeSettings(data);
  }

  @Override
  public void addChangeListener( ChangeListener cl ) {
    m_ChangeSupport.addChangeListener(cl);
  }

  @Override
  public void removeChangeListener( ChangeListener cl ) {
    m_ChangeSupport.removeChangeListener(cl);
  }
}
