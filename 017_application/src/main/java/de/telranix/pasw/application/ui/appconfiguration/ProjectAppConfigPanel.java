/*
 * Edits two application settings: the project opened at startup and whether to ask before exiting.
 * The constructor fills the project combo with a localized prompt followed by the sorted project
 * names. setConfiguration selects the stored project and checkbox state. writeConfiguration stores
 * the choice, replacing the prompt entry with the SHOW_PROJECT_LIST_PROJECT marker.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.configuration.Configuration;

public class ProjectAppConfigPanel extends JPanel implements ITelranixPanel, IApplicationConfigurationPanel {

    /** key for default project config in app config */
    public static final String STARTUP_DEFAULT_PROJECT = "default_project";
    /** key for ask on exit config in app config */
    public static final String ASK_ON_EXIT = "ask_on_exit";
    /** Value for the default project config to show project selection on startup */
    public static final String SHOW_PROJECT_LIST_PROJECT = "<PASW_SHOW_PROJECT_LIST>";

    public ProjectAppConfigPanel() {
        initComponents();
        // updateLanguage only relabels the label and checkbox, so the prompt entry added below
        // keeps the language active at construction.
        updateLanguage();
        DefaultComboBoxModel lProjectCombo = new DefaultComboBoxModel();
        // A DefaultComboBoxModel selects the first element added to it, so the combo starts on
        // this prompt at index 0.
        lProjectCombo.addElement(ResourceTool.getResource("ProjectConfigPanel.SelectProject"));
        String[] lProjectNames = Project.getProjectNames();
        // Sorted by natural String order, which is case-sensitive; for example, "Zeta" comes
        // before "alpha".
        Arrays.sort(lProjectNames);
        for (String lProjectName : lProjectNames) {
            lProjectCombo.addElement(lProjectName);
        }
        cobProject.setModel(lProjectCombo);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbProject = new javax.swing.JLabel();
        cobProject = new javax.swing.JComboBox();
        cbAskOnExit = new javax.swing.JCheckBox();

        lbProject.setText("jLabel1"); // NOI18N

        // Replaced in the constructor by the prompt plus the project names.
        cobProject.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" })); // NOI18N

        cbAskOnExit.setText("jCheckBox1"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbProject)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cobProject, 0, 319, Short.MAX_VALUE))
                    .addComponent(cbAskOnExit))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProject)
                    .addComponent(cobProject, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAskOnExit)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    //<editor-fold defaultstate="collapsed" desc=" Generated Variables ">//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbAskOnExit;
    private javax.swing.JComboBox cobProject;
    private javax.swing.JLabel lbProject;
    // End of variables declaration//GEN-END:variables
    //</editor-fold>

    @Override
    public void updateLanguage() {
        lbProject.setText(ResourceTool.getResource("ProjectAppConfigPanel.Project"));
        cbAskOnExit.setText(ResourceTool.getResource("ProjectAppConfigPanel.AskOnExit"));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("ProjectConfigPanel.Project");
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    @Override
    public void setConfiguration(Configuration pConfiguration) {
        // The combo is not editable, so a value not in the list, such as the
        // SHOW_PROJECT_LIST_PROJECT marker or a name no longer among the projects, leaves the
        // current selection unchanged (the prompt right after construction). A missing key falls
        // back to "default", which is selected only if a project has that name.
        cobProject.setSelectedItem(pConfiguration.getString(STARTUP_DEFAULT_PROJECT, "default"));
        // A missing key defaults to checked.
        cbAskOnExit.setSelected(pConfiguration.getBoolean(ASK_ON_EXIT, true));
    }

    @Override
    public boolean writeConfiguration(Configuration pConfiguration) {
        // the first entry is the selection prompt, which means: show the project list
        String lSelectedProject = cobProject.getSelectedItem().toString();
        // Index 0 is the prompt, so storing its text would save a localized string; the marker is
        // stored instead.
        if (cobProject.getSelectedIndex() == 0) {
            lSelectedProject = SHOW_PROJECT_LIST_PROJECT;
        }
        pConfiguration.setProperty(STARTUP_DEFAULT_PROJECT, lSelectedProject);
        // Stored as a boolean, matching the getBoolean read in setConfiguration.
        pConfiguration.setProperty(ASK_ON_EXIT, cbAskOnExit.isSelected());
        return true;
    }

    @Override
    public JComponent getConfigurationPanel() {
        // The panel itself is the component shown for this configuration page.
        return this;
    }

    @Override
    public String getPanelName() {
        // Uses the localized title as the page name.
        return getTitle();
    }
}
