/*
 * Dialog panel for managing the whole set of modbus templates, working on a duplicate of the
 * configuration it is given. The embedded TemplateListPanel edits that duplicate, and property
 * change events from it only trigger a revalidate of the list. The OK action calls
 * saveModbusTemplates on the duplicate and then loadModbusTemplates on the original, so the
 * original is refreshed only after a successful save. On an IOException the dialog closes as
 * failed and the exception message appears in a warning dialog.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * a panel to delete or create modbus templates
 */
public class TemplateListConfigPanel extends JPanel implements ITelranixPanel, PropertyChangeListener {
  private final SaveAction m_SaveAction;
  private final ModbusTemplateConfig m_TemplateConfigOrig;
  /**
   * Working duplicate; every edit made in this dialog goes here, not to the original.
   */
  private final ModbusTemplateConfig m_TemplateConfig;

  public TemplateListConfigPanel(ModbusTemplateConfig templateConfig, String xmlgNodeName) {
    m_SaveAction = new SaveAction();
    m_TemplateConfigOrig = templateConfig;
    m_TemplateConfig = m_TemplateConfigOrig.getDuplicate();
    // The listener is registered before the list panel receives the duplicate, so changes it makes
    // are reported from the start.
    m_TemplateConfig.addPropertyChangeListener(this);
    initComponents();
    templateListPanel.setTemplateConfig(m_TemplateConfig, xmlgNodeName);
    updateLanguage();
  }

  public void updateLanguage() {
    m_SaveAction.updateLanguage();
    templateListPanel.updateLanguage();
  }

  private void saveModbusTemplates() throws IOException {
    m_TemplateConfig.saveModbusTemplates();
    // Runs only if the save did not throw; the original is never edited directly, only reloaded.
    m_TemplateConfigOrig.loadModbusTemplates();
  }

  public String getTitle() {
    return ResourceTool.getResource("TemplateListConfigPanel.Title");
  }

  public DialogAction getOKAction() {
    return m_SaveAction;
  }

  public DialogAction getCancelAction() {
    return null;
  }

  public String getHelpID() {
    return null;
  }

  private class SaveAction extends DialogAction {
    public SaveAction() {
    }

    public void run() {
      try {
        saveModbusTemplates();
        closeDialog(true);
      } catch (IOException ex) {
        // The dialog is closed before the warning appears; the message box is parented to this
        // panel.
        closeDialog(false);
        ex.printStackTrace();
        String title = ResourceTool.getResource("PASW.Error");
        JOptionPane.showMessageDialog(TemplateListConfigPanel.this, ex.getLocalizedMessage(), title, JOptionPane.WARNING_MESSAGE);
      }
    }

    public void updateLanguage() {
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // Re-lays out the list after the duplicate configuration reports a change.
    templateListPanel.revalidate();
  }

  /** This method is called from within the constructor to initialize the form. */
  private void initComponents() {

    JPanel jPanel1 = new JPanel();
    templateListPanel = new TemplateListPanel();

    setMinimumSize(new Dimension(400, 150));
    setLayout(new BorderLayout());

    jPanel1.setLayout(new BorderLayout());
    jPanel1.add(templateListPanel, BorderLayout.CENTER);

    add(jPanel1, BorderLayout.CENTER);
  }

  private TemplateListPanel templateListPanel;
}
