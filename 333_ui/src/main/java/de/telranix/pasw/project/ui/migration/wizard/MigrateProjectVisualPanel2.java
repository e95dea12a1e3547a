/*
 * Collects where a migrated project goes: its name, a parent location, the project folder derived
 * from both, and, for a Derby source project, whether to reuse the old data directory or copy the
 * data. readSettings fills the fields from the shared WizardDescriptor, using the old project name
 * and properties that an earlier step stored there. Later edits to the name or location recompute
 * the folder and "db" paths, write them back into the descriptor, and fire a change to registered
 * listeners. valid() reports errors through the same descriptor, so readSettings must run before
 * valid() or any edit. storeSettings writes the final values and the radio choice.
 */
package de.telranix.pasw.project.ui.migration.wizard;

import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.netbeans.spi.project.ui.support.ProjectChooser;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;

public final class MigrateProjectVisualPanel2 extends javax.swing.JPanel implements DocumentListener {

    /**
     * Listeners added through addChangeListener are notified by fireChange in updateText, with
     * this panel as the event source.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Stays null until readSettings runs; valid() and updateText dereference it, so both need
     * readSettings to have been called first.
     */
    private WizardDescriptor m_Settings = null;

    /**
     * Creates new form MigrateProjectVisualPanel2
     */
    public MigrateProjectVisualPanel2() {
        // initComponents creates every widget except tfProjectLocation, which is created at its
        // declaration. updateLanguage must come after it, because it replaces the empty texts set
        // there.
        initComponents();
        updateLanguage();

        // Registered here so that edits keep the derived paths current; readSettings detaches and
        // reattaches these same two listeners around its own setText calls.
        tfProjectName.getDocument().addDocumentListener(this);
        tfProjectLocation.getDocument().addDocumentListener(this);
    }

    /**
     * Sets the localized texts of all labels, buttons and borders.
     */
    public void updateLanguage() {
        // Every visible text is looked up by resource key, so calling this again after a language
        // switch relabels the panel in place.
        lbProjectName.setText(ResourceTool.getResource("ProjectImportPanel.ProjectName"));
        lbProjectLocation.setText(ResourceTool.getResource("ProjectImportPanel.ProjectLocation"));
        btnProjectLocation.setText(ResourceTool.getResource("ProjectImportPanel.btnProjectLocation"));
        lbProjectFolder.setText(ResourceTool.getResource("ProjectImportPanel.ProjectFolder"));

        // A new titled border replaces the old one rather than changing the old one's title.
        String text = ResourceTool.getResource("ProjectImportPanel.DerbyDBOptions");
        pnlDerbyDB.setBorder(BorderFactory.createTitledBorder(text));

        rbUseOldDerbyDB.setText(ResourceTool.getResource("ProjectImportPanel.UseOldDerbyDB"));
        rbCopyDerbyDB.setText(ResourceTool.getResource("ProjectImportPanel.CopyDerbyDB"));
    }

    /**
     * Overrides Component.getName to return the localized title of this step instead of the
     * component name "Form" set in initComponents.
     */
    public String getName() {
        return ResourceTool.getResource("ProjectImportPanel.SelectDestination");
    }

    /**
     * The checks run in order and the first failure wins, leaving its localized text as the wizard
     * error message. For example, a name of "   " trims to length 0 and is reported as an empty
     * name before the location is checked. On success the message is cleared by putting null.
     */
    public boolean valid() {
        if (tfProjectName.getText().trim().length() == 0) {
            String text = ResourceTool.getResource("ProjectImportPanel.EmptyProjectName");
            m_Settings.putProperty("WizardPanel_errorMessage", text);
            return false;
        }
        // The trimmed text is resolved as a File, and a relative path resolves against the working
        // directory; the location must already exist as a directory.
        if (!new File(tfProjectLocation.getText().trim()).isDirectory()) {
            String text = ResourceTool.getResource("ProjectImportPanel.LocationNotDirectory");
            m_Settings.putProperty("WizardPanel_errorMessage", text);
            return false;
        }
        // exists() is true for both files and directories, so any existing entry at the derived
        // project folder blocks the step.
        if (new File(tfProjectFolder.getText().trim()).exists()) {
            String text = ResourceTool.getResource("ProjectImportPanel.FileAlreadyExists");
            m_Settings.putProperty("WizardPanel_errorMessage", text);
            return false;
        }
        m_Settings.putProperty("WizardPanel_errorMessage", null);
        return true;
    }

    public void addChangeListener(ChangeListener l) {
        m_ChangeSupport.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        m_ChangeSupport.removeChangeListener(l);
    }

    /**
     * The listeners are detached first so that the setText calls below don't trigger updateText,
     * which would write half-filled values into the descriptor and fire changes while the panel is
     * being populated.
     */
    void readSettings(WizardDescriptor settings) {
        tfProjectName.getDocument().removeDocumentListener(this);
        tfProjectLocation.getDocument().removeDocumentListener(this);

        m_Settings = settings;

        // The cast assumes the earlier step stored a String under this key.
        String oldProjName = (String) settings.getProperty("ProjectImport.OldProjectName");
        tfProjectName.setText(oldProjName);

        // These properties must be present, because database.type and database.database are read
        // from them below without a null check.
        Properties oldProjProps = (Properties) settings.getProperty("ProjectImport.OldProjectProperties");

        // The match is exact and case-sensitive. For any other type the Derby options are hidden,
        // but their radio states are still read here and stored later.
        boolean isDerbyDB = "derby".equals(oldProjProps.getProperty("database.type"));
        pnlDerbyDB.setVisible(isDerbyDB);

        String projLocationName = (String) settings.getProperty("ProjectImport.DestinationLocation.ProjectLocation");

        File projectLocation = null;
        if (projLocationName != null) {
            projectLocation = new File(projLocationName);
        }
        // Only the parent of the stored location is checked. A stored "/work/projects" whose
        // parent "/work" exists is kept even if "/work/projects" itself doesn't exist yet;
        // otherwise the default projects folder is used.
        if (projectLocation == null || projectLocation.getParentFile() == null || !projectLocation.getParentFile().isDirectory()) {
            projectLocation = ProjectChooser.getProjectsFolder();
        }

        tfProjectLocation.setText(projectLocation.getAbsolutePath());
        // Built by string concatenation with the trimmed name: "/work/projects" and " Demo " give
        // "/work/projects/Demo".
        tfProjectFolder.setText(projectLocation.getAbsolutePath() + File.separatorChar + tfProjectName.getText().trim());

        // Boolean.TRUE.equals treats a missing or null flag as false, so on a first visit neither
        // radio button is selected.
        rbUseOldDerbyDB.setSelected(Boolean.TRUE.equals(settings.getProperty("ProjectImport.DestinationLocation.UseOldDataDir")));
        rbCopyDerbyDB.setSelected(Boolean.TRUE.equals(settings.getProperty("ProjectImport.DestinationLocation.CopyData")));

        //old
        tfOldDerbyDir.setText(oldProjProps.getProperty("database.database"));
        //new
        tfNewDerbyDir.setText(projectLocation.getAbsolutePath() + File.separatorChar + tfProjectName.getText().trim() + File.separatorChar + "db");

        // Reattached only after every field is set, so the next event is a real user edit.
        tfProjectName.getDocument().addDocumentListener(this);
        tfProjectLocation.getDocument().addDocumentListener(this);
    }

    /**
     * The location and name are stored as typed, untrimmed; the folder holds the trimmed, derived
     * path.
     */
    void storeSettings(WizardDescriptor settings) {
        settings.putProperty("ProjectImport.DestinationLocation.ProjectLocation", tfProjectLocation.getText());
        settings.putProperty("ProjectImport.DestinationLocation.ProjectName", tfProjectName.getText());
        settings.putProperty("ProjectImport.DestinationLocation.ProjectFolder", tfProjectFolder.getText());

        // At most one of the two flags is TRUE and the other is set to null. With no selection
        // both are null, which readSettings reads back as nothing selected.
        if (rbUseOldDerbyDB.isSelected()) {
            settings.putProperty("ProjectImport.DestinationLocation.UseOldDataDir", Boolean.TRUE);
            settings.putProperty("ProjectImport.DestinationLocation.CopyData", null);
        } else if (rbCopyDerbyDB.isSelected()) {
            settings.putProperty("ProjectImport.DestinationLocation.UseOldDataDir", null);
            settings.putProperty("ProjectImport.DestinationLocation.CopyData", Boolean.TRUE);
        } else {
            settings.putProperty("ProjectImport.DestinationLocation.UseOldDataDir", null);
            settings.putProperty("ProjectImport.DestinationLocation.CopyData", null);
        }

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // A local group is enough: the radio buttons keep the reference, and the group makes
        // selecting one deselect the other.
        ButtonGroup buttonGroup1 = new ButtonGroup();
        lbProjectName = new JLabel();
        tfProjectName = new JTextField();
        lbProjectLocation = new JLabel();
        lbProjectFolder = new JLabel();
        tfProjectFolder = new JTextField();
        pnlDerbyDB = new JPanel();
        rbUseOldDerbyDB = new JRadioButton();
        tfOldDerbyDir = new JTextField();
        rbCopyDerbyDB = new JRadioButton();
        tfNewDerbyDir = new JTextField();
        btnProjectLocation = new JButton();

        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(614, 100));

        lbProjectName.setText(""); // NOI18N
        lbProjectName.setName("lbProjectName"); // NOI18N

        tfProjectName.setText(null);
        tfProjectName.setName("tfProjectName"); // NOI18N

        lbProjectLocation.setText(""); // NOI18N
        lbProjectLocation.setName("lbProjectLocation"); // NOI18N

        tfProjectLocation.setText(""); // NOI18N
        tfProjectLocation.setName("tfProjectLocation"); // NOI18N

        lbProjectFolder.setText(""); // NOI18N
        lbProjectFolder.setName("lbProjectFolder"); // NOI18N

        // Read-only because its value is always derived from the name and location.
        tfProjectFolder.setEditable(false);
        tfProjectFolder.setText(""); // NOI18N
        tfProjectFolder.setName("tfProjectFolder"); // NOI18N

        pnlDerbyDB.setBorder(BorderFactory.createTitledBorder(""));
        pnlDerbyDB.setName("pnlDerbyDB"); // NOI18N

        buttonGroup1.add(rbUseOldDerbyDB);
        rbUseOldDerbyDB.setText("jRadioButton1"); // NOI18N
        rbUseOldDerbyDB.setName("rbUseOldDerbyDB"); // NOI18N

        // The placeholder text is overwritten by readSettings with the old project's database
        // setting.
        tfOldDerbyDir.setEditable(false);
        tfOldDerbyDir.setText("jTextField1"); // NOI18N
        tfOldDerbyDir.setName("tfOldDerbyDir"); // NOI18N

        buttonGroup1.add(rbCopyDerbyDB);
        rbCopyDerbyDB.setText("jRadioButton2"); // NOI18N
        rbCopyDerbyDB.setName("rbCopyDerbyDB"); // NOI18N

        tfNewDerbyDir.setEditable(false);
        tfNewDerbyDir.setText("jTextField1"); // NOI18N
        tfNewDerbyDir.setName("tfNewDerbyDir"); // NOI18N

        GroupLayout pnlDerbyDBLayout = new GroupLayout(pnlDerbyDB);
        pnlDerbyDB.setLayout(pnlDerbyDBLayout);
        pnlDerbyDBLayout.setHorizontalGroup(
            pnlDerbyDBLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDerbyDBLayout.createSequentialGroup()
                .addGroup(pnlDerbyDBLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbUseOldDerbyDB)
                    .addGroup(pnlDerbyDBLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(tfOldDerbyDir, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE))
                    .addComponent(rbCopyDerbyDB)
                    .addGroup(pnlDerbyDBLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(tfNewDerbyDir, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlDerbyDBLayout.setVerticalGroup(
            pnlDerbyDBLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDerbyDBLayout.createSequentialGroup()
                .addComponent(rbUseOldDerbyDB)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfOldDerbyDir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbCopyDerbyDB)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfNewDerbyDir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnProjectLocation.setText(""); // NOI18N
        btnProjectLocation.setName("btnProjectLocation"); // NOI18N
        // The button's only action opens the directory chooser below.
        btnProjectLocation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnProjectLocationActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlDerbyDB, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbProjectName)
                            .addComponent(lbProjectLocation)
                            .addComponent(lbProjectFolder))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(tfProjectFolder, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
                            .addComponent(tfProjectName, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
                            .addComponent(tfProjectLocation, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnProjectLocation)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProjectName)
                    .addComponent(tfProjectName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProjectLocation)
                    .addComponent(tfProjectLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnProjectLocation))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProjectFolder)
                    .addComponent(tfProjectFolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlDerbyDB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Directory-only chooser that starts at the current location when that path exists. Setting
     * the field on approval fires the document listener, so the folder and db paths recompute
     * through updateText.
     */
    private void btnProjectLocationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnProjectLocationActionPerformed
        JFileChooser chooser = new JFileChooser();
        String title = ResourceTool.getResource("MigrateProjectWizardPanel2.FileChooserTitle");
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        String path = tfProjectLocation.getText().trim();
        if (path.length() > 0) {
            File f = new File(path);
            if (f.exists()) {
                chooser.setSelectedFile(f);
            }
        }
        // The enclosing window is the dialog's parent. Cancelling leaves the location field
        // unchanged.
        if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(SwingUtilities.getWindowAncestor(this))) {
            File projectDir = chooser.getSelectedFile();
            tfProjectLocation.setText(projectDir.getAbsolutePath());
        }
    }//GEN-LAST:event_btnProjectLocationActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnProjectLocation;
    private JLabel lbProjectFolder;
    private JLabel lbProjectLocation;
    private JLabel lbProjectName;
    private JPanel pnlDerbyDB;
    private JRadioButton rbCopyDerbyDB;
    private JRadioButton rbUseOldDerbyDB;
    private JTextField tfNewDerbyDir;
    private JTextField tfOldDerbyDir;
    private JTextField tfProjectFolder;
    /**
     * Unlike the other widgets, this one is created at declaration, and initComponents never
     * assigns it.
     */
    private final JTextField tfProjectLocation = new JTextField();
    private JTextField tfProjectName;
    // End of variables declaration//GEN-END:variables

    // --- DocumentChangeListener ------------------------------------------------------------------
    public void insertUpdate(DocumentEvent evt) {
        updateText(evt);
    }

    public void removeUpdate(DocumentEvent evt) {
        updateText(evt);
    }

    public void changedUpdate(DocumentEvent evt) {
        updateText(evt);
    }

    /**
     * Runs on every insert, remove or attribute change in either field. With location
     * "/work/projects" and name "Demo", the folder becomes "/work/projects/Demo" and the db path
     * "/work/projects/Demo/db". new File(parent, child) supplies the separator, and
     * getAbsolutePath resolves a relative location against the working directory.
     */
    private void updateText(DocumentEvent evt) {
        Document doc = evt.getDocument();
        // Only the two documents registered in the constructor and readSettings reach this method,
        // so the check always passes for them.
        if (doc == tfProjectName.getDocument() || doc == tfProjectLocation.getDocument()) {
            String projectName = tfProjectName.getText().trim();
            String projectFolder = tfProjectLocation.getText().trim();
            tfProjectFolder.setText(new File(projectFolder, projectName).getAbsolutePath());
            tfNewDerbyDir.setText(tfProjectFolder.getText() + File.separatorChar + "db");
        }
        // The descriptor is updated on each keystroke, so it matches the fields even before
        // storeSettings runs. The following fireChange lets the wizard wrapper forward the change
        // to its own listeners.
        m_Settings.putProperty("ProjectImport.DestinationLocation.ProjectLocation", tfProjectLocation.getText());
        m_Settings.putProperty("ProjectImport.DestinationLocation.ProjectFolder", tfProjectFolder.getText());
        m_Settings.putProperty("ProjectImport.DestinationLocation.ProjectName", tfProjectName.getText());
        m_ChangeSupport.fireChange();
    }
}
