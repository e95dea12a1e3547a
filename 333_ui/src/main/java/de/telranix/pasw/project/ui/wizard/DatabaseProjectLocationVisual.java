/*
 * A Swing wizard panel that collects a project name, a parent location and a default-database
 * checkbox, and shows the combined target folder in a read-only field. readSettings must run
 * before the user edits anything, because it binds the WizardDescriptor that the document
 * listener, the checkbox handler and valid() all write into. It then fills the fields from stored
 * properties, falling back to the default projects folder. Each edit to the name or location
 * recomputes the folder, copies both texts into the descriptor and fires a change event. valid()
 * reports the first failed check through the descriptor's error message, and storeSettings writes
 * the three values back under the keys readSettings reads.
 */
package de.telranix.pasw.project.ui.wizard;

import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.permissions.ProjectNewPermission;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.netbeans.spi.project.ui.support.ProjectChooser;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;

public final class DatabaseProjectLocationVisual extends JPanel {

    /** Notifies listeners when an input value changed.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /**
     * All three callbacks go through updateText, so typing, deleting and attribute changes are
     * handled alike; the constructor attaches one instance each to the name and location
     * documents.
     */
    private class MyDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent evt) {
            updateText(evt);
        }

        @Override
        public void removeUpdate(DocumentEvent evt) {
            updateText(evt);
        }

        @Override
        public void changedUpdate(DocumentEvent evt) {
            updateText(evt);
        }

        private void updateText(DocumentEvent evt) {

            Document doc = evt.getDocument();
            if (doc == tfProjectName.getDocument() || doc == tfProjectLocation.getDocument()) {
                String projectName = tfProjectName.getText().trim();
                String projectFolder = tfProjectLocation.getText().trim();

                // File(parent, child) inserts the separator, so location "/home/u/projects" and
                // name " demo " give "/home/u/projects/demo" after trimming; a relative location
                // is resolved against the working directory by getAbsolutePath.
                tfProjectFolder.setText(new File(projectFolder, projectName).getAbsolutePath());
            }
            // The raw, untrimmed texts are stored, unlike the trimmed values used for the folder
            // path above.
            m_Settings.putProperty("DatabaseProjectWizardLocation.ProjectLocation", tfProjectLocation.getText());
            m_Settings.putProperty("DatabaseProjectWizardLocation.ProjectName", tfProjectName.getText());

            // Fired only after the descriptor is updated, so listeners that re-check validity see
            // the current values.
            m_ChangeSupport.fireChange();
        }
    }

    /**
     * Create all GUI elements for the DatabaseProjectLocation input
     *
     **/
    public DatabaseProjectLocationVisual() {

        // The components must exist before the document listeners are attached below;
        // tfProjectLocation is the exception, since its field initializer has already created it.
        initComponents();

        tfProjectName.getDocument().addDocumentListener(new MyDocumentListener());
        tfProjectLocation.getDocument().addDocumentListener(new MyDocumentListener());
        // initComponents leaves all label, button and checkbox texts null; they are filled from
        // the resource bundle here.
        updateLanguage();
    }

    @Override
    public Dimension getPreferredSize() {
        // A fixed size is returned whatever the content, so the wizard sizes this step the same
        // each time.
        return new Dimension(530, 480);
    }

    /**
     * Insert the wanted resources into the UI
     */
    public void updateLanguage() {
        // Public so the captions can be reloaded from ResourceTool after construction; the text
        // fields are not touched.
        lbProjectName.setText(ResourceTool.getResource("DatabaseProjectLocationVisual.lbProjectName.text"));
        lbProjectLocation.setText(ResourceTool.getResource("DatabaseProjectLocationVisual.lbProjectLocation.text"));
        btnProjectLocation.setText(ResourceTool.getResource("DatabaseProjectLocationVisual.btnProjectLocation.text"));
        lbProjectFolder.setText(ResourceTool.getResource("DatabaseProjectLocationVisual.lbProjectFolder.text"));
        cbDefaultDatabase.setText(ResourceTool.getResource("DatabaseProjectLocationVisual.cbDefaultDatabase.text"));
    }

    /**
     * Test if the given input are valid
     *
     * @return true on a valid input
     */
    public boolean valid() {
        // ProjectName should not be empty
        if (tfProjectName.getText().trim().length() == 0) {
            // The checks run in order and the first failure wins: a blank name with an invalid
            // location reports only EmptyProjectName. Each failure leaves its message in
            // PROP_ERROR_MESSAGE for the wizard to show.
            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE,
                    ResourceTool.getResource("GetProjectLocationPanel.EmptyProjectName"));
            return false;
        }
        // Wanted project location should be a directory
        if (!(new File(tfProjectLocation.getText().trim())).isDirectory()) {
            // isDirectory is false both for a missing path and for an existing plain file; a
            // relative path is checked against the working directory.
            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE,
                    ResourceTool.getResource("GetProjectLocationPanel.LocationNotDirectory"));
            return false;
        }
        // We may not overwrite existing elements!
        if ((new File(tfProjectFolder.getText().trim()).exists())) {

            // tfProjectFolder is the derived name-plus-location path, and exists() rejects both an
            // existing directory and an existing file of that name.
            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE,
                    ResourceTool.getResource("GetProjectLocationPanel.FileAlreadyExists"));
            return false;
        }
        // Test permission are valid
        final ISubject subject = SecurityUtils.getSubject();
        // The permission check comes last, so a user without create rights still sees input errors
        // first.
        if (!subject.isPermitted(ProjectNewPermission.CREATE)) {
            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE,
                    ProjectNewPermission.ErrorMsgProjectCreation());
            return false;
        }
        // Writing null clears any message left by an earlier failed call.
        m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, null);
        return true;
    }

    @Override
    public String getName() {
        // Used as the title of this wizard step.
        return ResourceTool.getResource("GetProjectLocationPanel.Title");
    }

    /**
     * Bound by readSettings and then shared by the document listener, the checkbox handler and
     * valid(); it stays null until readSettings runs.
     */
    private WizardDescriptor m_Settings;

    /**
     * Read the given input and set them into the GUI
     *
     * @param settings Settings to read
     */
    public void readSettings(WizardDescriptor settings) {
        // Assigned before the setText calls below, because those fire the document listener, which
        // writes into m_Settings.
        m_Settings = settings;

        // Get the location name
        String projLocationName
                = (String) settings.getProperty("DatabaseProjectWizardLocation.ProjectLocation");

        // Without a usable location name take the default location
        File projectLocation = null;

        // A missing property leaves projectLocation null, which selects the default below.
        if (projLocationName != null) {
            // Get a File Definition from the location name
            projectLocation = new File(projLocationName);
        }

        // The default is used when there is no stored value, when the path has no parent (a bare
        // "x"), or when the parent is not a directory. "/data/projects" is kept whenever "/data"
        // is a directory, even if "projects" itself does not exist yet.
        if ((projectLocation == null)
                || (projectLocation.getParentFile() == null)
                || (!projectLocation.getParentFile().isDirectory())) {

            // Take default Path
            projectLocation = ProjectChooser.getProjectsFolder();
        }

        // Set the project location path to the GUI
        tfProjectLocation.setText(projectLocation.getAbsolutePath());
        // Get the project name from the settings and set it into the GUI
        tfProjectName.setText((String) settings.getProperty("DatabaseProjectWizardLocation.ProjectName"));
        // combine the location and the name and display it
        tfProjectFolder.setText(projectLocation.getAbsolutePath() + File.separatorChar + tfProjectName.getText().trim());
        // Check if we should placed a default database
        cbDefaultDatabase.setSelected((Boolean) settings.getProperty("DatabaseProjectWizardLocation.CreateDefaultDB"));
    }

    /**
     * Store the current GUI values into the settings
     *
     * @param settings Settings to adjust
     */
    public void storeSettings(WizardDescriptor settings) {
        // Uses the same three property keys that readSettings and the listener use, so a later
        // readSettings restores these values.
        settings.putProperty(
                "DatabaseProjectWizardLocation.CreateDefaultDB",
                cbDefaultDatabase.isSelected());
        settings.putProperty("DatabaseProjectWizardLocation.ProjectLocation",
                tfProjectLocation.getText());
        settings.putProperty("DatabaseProjectWizardLocation.ProjectName",
                tfProjectName.getText());
    }

    /**
     * Registered listeners are notified after each edit of the name or location text and each
     * checkbox toggle.
     */
    public void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * Create the GUI Structure
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component except tfProjectLocation is created here; the separator is a local
        // variable because nothing else refers to it.
        lbProjectName = new javax.swing.JLabel();
        tfProjectName = new javax.swing.JTextField();
        lbProjectLocation = new javax.swing.JLabel();
        btnProjectLocation = new javax.swing.JButton();
        lbProjectFolder = new javax.swing.JLabel();
        tfProjectFolder = new javax.swing.JTextField();
        javax.swing.JSeparator jSeparator1 = new javax.swing.JSeparator();
        cbDefaultDatabase = new javax.swing.JCheckBox();

        // Component names are internal identifiers, separate from the localized captions.
        setName("Form"); // NOI18N

        lbProjectName.setText(null);
        lbProjectName.setName("lbProjectName"); // NOI18N

        tfProjectName.setName("tfProjectName"); // NOI18N

        lbProjectLocation.setText(null);
        lbProjectLocation.setName("lbProjectLocation"); // NOI18N

        btnProjectLocation.setText(null);
        btnProjectLocation.setName("btnProjectLocation"); // NOI18N
        // Clicking the button opens the directory chooser in btnProjectLocationActionPerformed.
        btnProjectLocation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProjectLocationActionPerformed(evt);
            }
        });

        // tfProjectLocation is not created here; its field initializer runs before the constructor
        // body calls initComponents.
        tfProjectLocation.setName("tfProjectLocation"); // NOI18N

        lbProjectFolder.setText(null);
        lbProjectFolder.setName("lbProjectFolder"); // NOI18N

        // Read-only because its text is always derived from the name and location fields.
        tfProjectFolder.setEditable(false);
        tfProjectFolder.setText(null);
        tfProjectFolder.setName("tfProjectFolder"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        cbDefaultDatabase.setText(null);
        cbDefaultDatabase.setName("cbDefaultDatabase"); // NOI18N
        cbDefaultDatabase.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbDefaultDatabaseActionPerformed(evt);
            }
        });

        // GroupLayout places the labels, fields and button on three aligned rows, followed by a
        // separator and the checkbox.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The three text fields share one stretchable column that starts at 478 pixels, and the
        // button sits to the right of that column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbProjectName)
                    .addComponent(lbProjectLocation)
                    .addComponent(lbProjectFolder))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfProjectName, javax.swing.GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                    .addComponent(tfProjectLocation, javax.swing.GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                    .addComponent(tfProjectFolder, javax.swing.GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnProjectLocation)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(cbDefaultDatabase)
                .addContainerGap(498, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(80, Short.MAX_VALUE)
                .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                .addGap(12, 12, 12))
        );
        // Baseline groups keep each label level with its field; the trailing gap of 326 pushes the
        // free space below the checkbox.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProjectName)
                    .addComponent(tfProjectName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProjectLocation)
                    .addComponent(btnProjectLocation)
                    .addComponent(tfProjectLocation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProjectFolder)
                    .addComponent(tfProjectFolder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbDefaultDatabase)
                .addContainerGap(326, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes the flag only when a descriptor is bound, since m_Settings is null before
     * readSettings, but always fires the change event.
     */
    private void cbDefaultDatabaseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbDefaultDatabaseActionPerformed
        // Should we add a default database
        if (m_Settings != null) {
            m_Settings.putProperty("DatabaseProjectWizardLocation.CreateDefaultDB",
                    cbDefaultDatabase.isSelected());
        }

        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbDefaultDatabaseActionPerformed

    /**
     * The chooser accepts only directories and preselects the current location if that path
     * exists. On approval the chosen path goes into tfProjectLocation, whose document listener
     * then updates the folder field and the descriptor. Cancelling leaves everything unchanged.
     */
    private void btnProjectLocationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnProjectLocationActionPerformed

        // Create a new filechooser
        final JFileChooser chooser = new JFileChooser();
        // Set the correct headline
        chooser.setDialogTitle(ResourceTool.getResource("DatabaseProjectLocationVisual.FileChooserTitle"));
        // set the correct type of the wanted input
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Get the current string out of the project location field
        String path = tfProjectLocation.getText().trim();
        // it shouldn't be empty
        if (path.length() > 0) {
            // Try to create a File object with this path
            final File f = new File(path);
            // If this file is existing
            if (f.exists()) {
                // Set it as selected file
                chooser.setSelectedFile(f);
            }
        }
        // If the chooser returns with a approved result
        if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(SwingUtilities.getWindowAncestor(this))) {
            // Get the right project directory
            final File projectDir = chooser.getSelectedFile();
            // Set the directory into the project location field
            tfProjectLocation.setText(projectDir.getAbsolutePath());
        }
    }//GEN-LAST:event_btnProjectLocationActionPerformed

    /**
     * Text field for the project location
     */
    private final JTextField tfProjectLocation = new JTextField();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnProjectLocation;
    /**
     * Its state is written to the descriptor on each toggle and again by storeSettings.
     */
    private javax.swing.JCheckBox cbDefaultDatabase;
    private javax.swing.JLabel lbProjectFolder;
    private javax.swing.JLabel lbProjectLocation;
    private javax.swing.JLabel lbProjectName;
    /**
     * Holds the derived target path; valid() reads it to reject an existing folder.
     */
    private javax.swing.JTextField tfProjectFolder;
    /**
     * Its trimmed text must be non-empty for valid() to pass.
     */
    private javax.swing.JTextField tfProjectName;
    // End of variables declaration//GEN-END:variables

}
