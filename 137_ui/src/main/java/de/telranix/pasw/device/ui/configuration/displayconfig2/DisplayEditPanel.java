/*
 * Edits one display's IDisplaySettings2 in a dialog body, working on a copy so that the original
 * changes only on OK. A set editor chooses the display type, and a property listener on the copy's
 * type element swaps the standard or the user-defined editing panel into a bordered host panel.
 * The OK action checks the copy, writes it back into the original and detaches; the Cancel action
 * only detaches. In both cases, detaching means calling setConfiguration with null, which removes
 * the listener and clears the editors.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class DisplayEditPanel extends JPanel implements ITelranixPanel, PropertyChangeListener {
    /**
     * Created once and handed out by getOKAction and getCancelAction; save and revert run them.
     */
    private final OKAction m_OKAction;
    private final CancelAction m_CancelAction;
    /**
     * Caller's settings; written only by the OK action, through copySettings.
     */
    private IDisplaySettings2 m_Settings;
    /**
     * Copy that all editors change; null when no settings are set.
     */
    private IDisplaySettings2 m_SettingsWork;
    private final StandardDisplayEditPanel m_StandardDisplayEditPanel;
    private final UserDefinedDisplayEditPanel m_UserDefinedDisplayEditPanel;
    /**
     * Sub-panel currently placed in jPanel1, or null when the host is empty.
     */
    private JPanel m_ActivePanel = null;

    /**
     * Creates new form DisplayEditPanel
     */
    public DisplayEditPanel() {
        initComponents();
        m_OKAction = new OKAction();
        m_CancelAction = new CancelAction();
        m_StandardDisplayEditPanel = new StandardDisplayEditPanel();
        m_UserDefinedDisplayEditPanel = new UserDefinedDisplayEditPanel();
        // Runs after initComponents because it writes into lbDisplayType.
        updateLanguage();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        seeDisplayType = new de.telranix.pasw.configurationui.SetElementEditor();
        lbDisplayType = new JLabel();
        jPanel1 = new JPanel();

        setName("Form"); // NOI18N

        seeDisplayType.setName("seeDisplayType"); // NOI18N

        lbDisplayType.setText("jLabel1");
        lbDisplayType.setName("lbDisplayType"); // NOI18N

        // Host for the active sub-panel; the horizontal BoxLayout lets one child fill it.
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbDisplayType)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(seeDisplayType, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDisplayType)
                    .addComponent(seeDisplayType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    public void setConfiguration(IDisplaySettings2 settings) {
        // Removes the listener from the old copy first, so type changes in the copy being dropped
        // no longer reach updatePanels.
        if (m_SettingsWork != null) {
            m_SettingsWork.getDisplayType().removePropertyChangeListener(this);
        }
        m_Settings = settings;
        // Edits go to this copy, so closing without OK leaves the original untouched.
        m_SettingsWork = ((m_Settings != null) ? m_Settings.getCopy() : null);
        if (m_SettingsWork != null) {
            final Set<IDisplaySettings2.DisplayType> myset = m_SettingsWork.getDisplayTypes();
            seeDisplayType.setElement(m_SettingsWork.getDisplayType(), myset);
            // Shows the sub-panel that matches the copy's current type.
            updatePanels();
        } else {
            seeDisplayType.setElement(null, null);
        }
        // Both sub-panels are always given the copy, or null when clearing, whatever type is
        // active.
        m_StandardDisplayEditPanel.setDisplaySettings(m_SettingsWork);
        m_UserDefinedDisplayEditPanel.setDisplaySettings(m_SettingsWork);
        if (m_SettingsWork != null) {
            // The listener is added last, after the editors and sub-panels hold the new copy.
            m_SettingsWork.getDisplayType().addPropertyChangeListener(this);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Prefix match: any property name that begins with this text switches the panels.
        if (evt.getPropertyName().startsWith("PROPERTY_DISPLAYTYPE")) {
            updatePanels();
        }
    }

    private void updatePanels() {
        // Both branches follow the same steps: drop a different active panel, add this one if the
        // host is empty, then revalidate and repaint. Example: going from USERDEFINED to STANDARD
        // empties jPanel1 and adds the standard panel; STANDARD again only refreshes it.
        switch (m_SettingsWork.getDisplayType().getValue()) {
            case STANDARD:
                if ((m_ActivePanel != null) && !m_ActivePanel.equals(m_StandardDisplayEditPanel)) {
                    jPanel1.removeAll();
                    m_ActivePanel = null;
                }
                if (m_ActivePanel == null) {
                    jPanel1.add(m_StandardDisplayEditPanel);
                    m_ActivePanel = m_StandardDisplayEditPanel;
                    m_StandardDisplayEditPanel.setVisible(true);
                }
                // Needed after adding or removing children, or the host keeps its old layout and
                // picture.
                jPanel1.revalidate();
                m_StandardDisplayEditPanel.revalidate();
                jPanel1.repaint();
                m_StandardDisplayEditPanel.repaint();
                break;
            case USERDEFINED:
                if ((m_ActivePanel != null) && !m_ActivePanel.equals(m_UserDefinedDisplayEditPanel)) {
                    jPanel1.removeAll();
                    m_ActivePanel = null;
                }
                if (m_ActivePanel == null) {
                    jPanel1.add(m_UserDefinedDisplayEditPanel);
                    m_ActivePanel = m_UserDefinedDisplayEditPanel;
                    m_UserDefinedDisplayEditPanel.setVisible(true);
                }
                jPanel1.revalidate();
                m_UserDefinedDisplayEditPanel.revalidate();
                jPanel1.repaint();
                m_UserDefinedDisplayEditPanel.repaint();
                break;
            default:
                // invalid
                if (m_ActivePanel != null) {
                    jPanel1.removeAll();
                    m_ActivePanel = null;
                }
                // Any other type hides this whole panel, not just the host.
                setVisible(false);
                break;
        }
    }

    @Override
    public void updateLanguage() {
        String text = ResourceTool.getResource("DisplayConfiguration.DisplayType");
        lbDisplayType.setText(text);
    }

    @Override
    public String getTitle() {
        return null;
    }

    public DialogAction getOKAction() {
        return m_OKAction;
    }

    public DialogAction getCancelAction() {
        return m_CancelAction;
    }

    public String getHelpID() {
        return null;
    }

    public boolean isInputValid() {
        // Needs a working copy, so it may only be called while settings are set.
        final boolean valid = m_SettingsWork.validate();
        if (!valid) {
            final String msg = ResourceTool.getResource("DisplayConfiguration.InvalidSettings");
            // Modal error box; the false result is what keeps the dialog open in its caller.
            JOptionPane.showMessageDialog(this, msg, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
        }
        return valid;
    }

    void save() {
        if (getOKAction() != null) {
            getOKAction().run();
        }
    }

    void revert() {
        if (getCancelAction() != null) {
            getCancelAction().run();
        }
    }

    private class OKAction extends DialogAction {

        public OKAction() {
        }

        @Override
        public void run() {
            // Checked again here because the action can run without isInputValid having run first.
            final boolean valid = m_SettingsWork.validate();
            if (!valid) {
                // The original is not changed when the copy is invalid.
                closeDialog(false);
            } else {
                // Writes the edited values back into the caller's settings.
                m_Settings.copySettings(m_SettingsWork);
                closeDialog(true);
                // Clears the panel and detaches the listener after the dialog is closed.
                setConfiguration(null);
            }
        }

        public void updateLanguage() {
            // Sets the button text from the resources.
            putValue(NAME, ResourceTool.getResource("PASW.OK"));
        }
    }

    private class CancelAction extends DialogAction {

        public CancelAction() {
        }

        @Override
        public void run() {
            // Nothing is written back; the copy is simply dropped.
            closeDialog(true);
            setConfiguration(null);
        }

        public void updateLanguage() {
            putValue(NAME, ResourceTool.getResource("PASW.Cancel"));
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel1;
    private JLabel lbDisplayType;
    private SetElementEditor seeDisplayType;
    // End of variables declaration//GEN-END:variables
}
