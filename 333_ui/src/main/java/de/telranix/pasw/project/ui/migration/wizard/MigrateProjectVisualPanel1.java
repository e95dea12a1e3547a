/*
 * Provides the first wizard step of a project migration. It lists the projects that OldProject
 * finds in the old user configuration directory, lets the user pick one by name, and shows that
 * project's description, database type and database as read-only text. The constructor builds the
 * form, fills the name list and sets the label texts. The wizard then calls readSettings to
 * restore the earlier choice, valid to check it and storeSettings to write the project's
 * directory, name and properties back. Each selection change fires a ChangeEvent, so registered
 * listeners can re-run valid.
 */
package de.telranix.pasw.project.ui.migration.wizard;

import de.telranix.pasw.project.ui.migration.OldProject;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;

/**
 * Visual Panel um ein Verzeichnis mit Projekten zu definieren aus der diese
 * erstellt werden.
 *
 */
public final class MigrateProjectVisualPanel1
    extends JPanel
{
    /**
     * Notifies registered ChangeListeners with this panel as the event source, each time
     * setSelectedProject runs and again after each combo item event.
     */
    private final ChangeSupport m_ChangeSupport;
    /**
     * Stays null until readSettings runs; valid needs it to report its error message, so it
     * returns false before that call.
     */
    private WizardDescriptor m_Settings;
    /**
     * Maps each project name shown in the combo box to its OldProject, so the selected name string
     * can be turned back into a project; it is refilled only in updateProjectList.
     */
    private final Map<String, OldProject> m_Projects;

    /**
     * Creates new form MigrateProjectVisualPanel1
     */
    public MigrateProjectVisualPanel1()
    {
        super();
        m_ChangeSupport = new ChangeSupport(this);
        m_Settings = null;
        m_Projects = new HashMap<>();
        // initComponents has to run first, because the two calls after it write into the combo
        // box, text field and labels it creates.
        initComponents();
        updateProjectList();
        updateLanguage();
    }

    public void updateLanguage()
    {
        // Replaces the placeholder texts such as "jLabel1" that initComponents puts on the labels;
        // it can be called again to switch the labels to another language.
        lbSourceDir.setText(ResourceTool.getResource("ProjectImportPanel.ImportFromDir")); //NOI18N

        lbName.setText(ResourceTool.getResource("ProjectImportPanel.ProjectName")); //NOI18N
        lbDesc.setText(ResourceTool.getResource("ProjectImportPanel.ProjectDesc")); //NOI18N
        lbDBType.setText(ResourceTool.getResource("ProjectImportPanel.DBType")); //NOI18N
        lbDatabase.setText(ResourceTool.getResource("ProjectImportPanel.Database")); //NOI18N
    }

    /**
     * Fuegt ChangeListener hinzu
     *
     * @param listener
     */
    public void addChangeListener(ChangeListener listener)
    {
        m_ChangeSupport.addChangeListener(listener);
    }

    /**
     * Entfernt ChangeListener wieder
     *
     * @param listener
     */
    public void removeChangeListener(ChangeListener listener)
    {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * Liest Settings
     *
     * @param settings
     */
    void readSettings(WizardDescriptor settings)
    {
        m_Settings = settings;
        // The name written by storeSettings is read back here; it is null if no earlier step
        // stored it.
        String projName = (String)settings.getProperty("ProjectImport.OldProjectName"); //NOI18N
        // The combo box is never made editable, so a name that is not in the list leaves the
        // current selection as it is.
        cobProject.setSelectedItem(projName);
        // Called directly because an unchanged selection raises no item event, yet the detail
        // fields and the listeners still need updating.
        setSelectedProject();
    }

    /**
     * Speichert Settings
     *
     * @param settings
     */
    void storeSettings(WizardDescriptor settings)
    {
        // With an empty project list there is no selection, and then nothing is written, so
        // earlier values in the settings stay.
        if (cobProject.getSelectedItem() != null)
        {
            String projectName = cobProject.getSelectedItem().toString();
            // Looks the project up by the displayed name; the name came from this map's keys via
            // updateProjectList.
            OldProject project = m_Projects.get(projectName);
            settings.putProperty("ProjectImport.OldProjectDir", project.getProjectDir()); //NOI18N
            settings.putProperty("ProjectImport.OldProjectName", projectName); //NOI18N
            settings.putProperty("ProjectImport.OldProjectProperties", project.getProperties()); //NOI18N
        }
    }

    private void updateProjectList()
    {
        m_Projects.clear();
        // The directory is shown in the read-only source field, so the user can see where the
        // projects were searched for.
        String projectDir = OldProject.getUserConfigurationDirOld();
        tfSourceDir.setText(projectDir);

        final List<OldProject> projectlist = OldProject.getProjects(projectDir);
        final List<String> pnList = new ArrayList<>(projectlist.size());
        // Two projects with the same name leave only the later one in the map, while both copies
        // of the name go into the list.
        for (OldProject project : projectlist)
        {
            m_Projects.put(project.getProjectName(), project);
            pnList.add(project.getProjectName());
        }
        // Sorting only the name strings gives the combo box an alphabetical order, whatever order
        // getProjects returned.
        Collections.sort(pnList);
        // A DefaultComboBoxModel built from a non-empty array selects its first element, so the
        // first name in sort order starts out selected, and an empty list leaves no selection.
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel<>(pnList.toArray());
        cobProject.setModel(dcbm);
    }

    /**
     * Returns the localized step title and does not use the "Form" name set in initComponents.
     */
    @Override
    public String getName()
    {
        return ResourceTool.getResource("ProjectImportPanel.SelectProject"); //NOI18N
    }

    /**
     * @return valid
     */
    public boolean valid()
    {
        // Before readSettings there is nowhere to put an error message, so the panel just counts
        // as not valid.
        if (m_Settings == null)
        {
            return false;
        }

        if (cobProject.getSelectedItem() == null)
        {
            String text = ResourceTool.getResource("ProjectImportPanel.NoProjectSelected"); //NOI18N
            // The wizard reads this property as the message it displays; it stays set until a
            // later call finds a selection.
            m_Settings.putProperty("WizardPanel_errorMessage", text); //NOI18N
            return false;
        }
        else
        {
            // Clearing the property to null removes a message left by an earlier failed check.
            m_Settings.putProperty("WizardPanel_errorMessage", null); //NOI18N
            return true;
        }
    }

    private void setSelectedProject()
    {
        String projectName = null;
        // The description defaults to an empty string, while the database type and database
        // default to null, so with no selection all three fields end up empty.
        String projectDesc = "";
        OldProject project = null;

        String dbtype = null;
        String database = null;

        if (cobProject.getSelectedItem() != null)
        {
            projectName = cobProject.getSelectedItem().toString();
        }

        if (projectName != null)
        {
            project = m_Projects.get(projectName);
            // The selected name is expected to be a key of m_Projects, because the combo model is
            // filled from the same loop in updateProjectList.
            projectDesc = project.getProjectDescription();

            dbtype = project.getDatabaseType();
            database = project.getDatabase();
        }

        txtDesc.setText(projectDesc);
        tfDBType.setText(dbtype);
        tfDatabase.setText(database);

        // Listeners get an event even when the selection itself did not change, as happens on the
        // call from readSettings.
        m_ChangeSupport.fireChange();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        lbName = new JLabel();
        cobProject = new JComboBox<>();
        lbDesc = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        txtDesc = new JTextArea();
        lbDBType = new JLabel();
        tfDBType = new JTextField();
        lbDatabase = new JLabel();
        tfDatabase = new JTextField();
        lbSourceDir = new JLabel();
        tfSourceDir = new JTextField();

        // getName is overridden, so this name is not what callers of getName receive.
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(400, 100));

        Mnemonics.setLocalizedText(lbName, "jLabel1");
        lbName.setName("lbName"); // NOI18N

        // These placeholder items are replaced by the sorted project names in updateProjectList
        // right after construction.
        cobProject.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        cobProject.setName("cobProject"); // NOI18N
        cobProject.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                cobProjectItemStateChanged(evt);
            }
        });

        Mnemonics.setLocalizedText(lbDesc, "jLabel2");
        lbDesc.setName("lbDesc"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // A fixed background color set on the read-only description area.
        txtDesc.setBackground(new Color(212, 208, 200));
        txtDesc.setColumns(20);
        // All detail fields are read-only; they only show data of the selected project.
        txtDesc.setEditable(false);
        txtDesc.setRows(5);
        txtDesc.setName("txtDesc"); // NOI18N
        jScrollPane1.setViewportView(txtDesc);

        Mnemonics.setLocalizedText(lbDBType, "jLabel1");
        lbDBType.setName("lbDBType"); // NOI18N

        tfDBType.setEditable(false);
        tfDBType.setText("jTextField1");
        tfDBType.setName("tfDBType"); // NOI18N

        Mnemonics.setLocalizedText(lbDatabase, "jLabel2");
        lbDatabase.setName("lbDatabase"); // NOI18N

        tfDatabase.setEditable(false);
        tfDatabase.setText("jTextField2");
        tfDatabase.setName("tfDatabase"); // NOI18N

        Mnemonics.setLocalizedText(lbSourceDir, "jLabel1");
        lbSourceDir.setName("lbSourceDir"); // NOI18N

        tfSourceDir.setEditable(false);
        tfSourceDir.setText("jTextField1");
        tfSourceDir.setName("tfSourceDir"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Two columns: the labels stacked on the left and the value components on the right, each
        // with a preferred width of 315 that can grow to fill the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbSourceDir)
                    .addComponent(lbName)
                    .addComponent(lbDesc)
                    .addComponent(lbDBType)
                    .addComponent(lbDatabase))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(tfSourceDir, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                    .addComponent(cobProject, 0, 315, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                    .addComponent(tfDBType, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                    .addComponent(tfDatabase, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Five rows, each pairing a label with its component; the description row is 100 high and
        // aligned at the top, the other rows are aligned on the text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbSourceDir)
                    .addComponent(tfSourceDir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbName)
                    .addComponent(cobProject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbDesc)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tfDBType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDBType))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbDatabase)
                    .addComponent(tfDatabase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A JComboBox sends an item event for the deselected item and another for the newly selected
     * one, so this handler runs for each of them.
     */
    private void cobProjectItemStateChanged(ItemEvent evt)//GEN-FIRST:event_cobProjectItemStateChanged
    {//GEN-HEADEREND:event_cobProjectItemStateChanged
        setSelectedProject();
        // Fires again after setSelectedProject has already fired, so one item event gives two
        // change notifications.
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cobProjectItemStateChanged
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cobProject;
    private JLabel lbDBType;
    private JLabel lbDatabase;
    private JLabel lbDesc;
    private JLabel lbName;
    private JLabel lbSourceDir;
    private JTextField tfDBType;
    private JTextField tfDatabase;
    private JTextField tfSourceDir;
    private JTextArea txtDesc;
    // End of variables declaration//GEN-END:variables
}
