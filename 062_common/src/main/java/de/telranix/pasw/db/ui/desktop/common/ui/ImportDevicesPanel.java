/*
 * Builds a Swing panel that lets the user pick a restore file and one of the currently open
 * projects for an import-devices configuration item, and writes both choices into that item. The
 * nested SubComponentFactory, registered as a config sub-component factory for
 * IImportDevicesConfigurationItem, creates the panel on the event thread and binds it to the item
 * through setConfiguration. The constructor fills the project combo box from OpenProjects and
 * resolves the first selection before any item is bound, so setConfiguration then copies that
 * stored project into the item. Later combo box changes update the item directly and notify change
 * listeners, while the file button opens a chooser whose selection is written as a canonical path
 * into the item's restore file element.
 */
package de.telranix.pasw.db.ui.desktop.common.ui;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IImportDevicesConfigurationItem;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.filesystems.FileObject;
import org.openide.util.ChangeSupport;
import org.openide.util.lookup.ServiceProvider;

public class ImportDevicesPanel extends javax.swing.JPanel {
    
    /**
     * Null from construction until SubComponentFactory calls setConfiguration; setSelectedProject
     * checks for null because the constructor calls it before any item is bound.
     */
    IImportDevicesConfigurationItem m_ConfigItem;
    /**
     * Notifies change listeners whenever the project selection is resolved or changes, reporting
     * this panel as the event source.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Project matched from the combo box's selected name; stays null while the combo box has no
     * selection, for example when no projects are open.
     */
    private Project m_SelectedProject = null;
    
    /**
     * Creates new form ImportDevicesPanel
     */
    public ImportDevicesPanel() {
        // Order matters: the combo box must exist before updateProjectList replaces its model, and
        // the list must be filled before setSelectedProject reads the selection.
        initComponents();
        updateProjectList();
        setSelectedProject();
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        pnlNameAndStorageLocation = new javax.swing.JPanel();
        pnlDataExportName = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        tfBackupFile = new de.telranix.pasw.configurationui.TextElementEditor();
        btnChooseRestoreFile = new javax.swing.JButton();
        pnlStorageLocation = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        cobProject = new javax.swing.JComboBox<>();

        setMinimumSize(new java.awt.Dimension(778, 400));
        setPreferredSize(new java.awt.Dimension(800, 400));
        setLayout(new java.awt.BorderLayout());

        // Bold 14-point red warning text, centred at the top of the panel in
        // BorderLayout.PAGE_START.
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(204, 0, 0));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(org.openide.util.NbBundle.getMessage(ImportDevicesPanel.class, "Warning.ImportDevices")); // NOI18N
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 5, 20, 5));
        add(jLabel1, java.awt.BorderLayout.PAGE_START);

        pnlNameAndStorageLocation.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ImportDevicesPanel.class, "ImportDevicesPanel.filechooser.title"))); // NOI18N
        pnlNameAndStorageLocation.setMinimumSize(new java.awt.Dimension(205, 200));
        pnlNameAndStorageLocation.setPreferredSize(new java.awt.Dimension(423, 150));
        pnlNameAndStorageLocation.setLayout(new javax.swing.BoxLayout(pnlNameAndStorageLocation, javax.swing.BoxLayout.Y_AXIS));

        pnlDataExportName.setLayout(new java.awt.GridBagLayout());

        jLabel4.setText(org.openide.util.NbBundle.getMessage(ImportDevicesPanel.class, "ImportDevicesPanel.file")); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(238, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(238, 15));
        jLabel4.setPreferredSize(new java.awt.Dimension(238, 15));
        // The label spans two grid columns in the first row; the file editor below it takes spare
        // horizontal space through its weightx of 0.5.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        pnlDataExportName.add(jLabel4, gridBagConstraints);

        tfBackupFile.setName("tfBackupFile"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlDataExportName.add(tfBackupFile, gridBagConstraints);

        btnChooseRestoreFile.setText(org.openide.util.NbBundle.getMessage(ImportDevicesPanel.class, "RestoreDatabase.btnChooseFile")); // NOI18N
        btnChooseRestoreFile.setName("btnChooseRestoreFile"); // NOI18N
        // Delegates clicks to btnChooseRestoreFileActionPerformed, which opens the restore file
        // chooser.
        btnChooseRestoreFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseRestoreFileActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 28);
        pnlDataExportName.add(btnChooseRestoreFile, gridBagConstraints);

        pnlNameAndStorageLocation.add(pnlDataExportName);

        pnlStorageLocation.setAlignmentY(0.47368422F);
        pnlStorageLocation.setPreferredSize(new java.awt.Dimension(513, 51));
        pnlStorageLocation.setLayout(new java.awt.GridBagLayout());

        jLabel5.setText(org.openide.util.NbBundle.getMessage(ImportDevicesPanel.class, "ImportDevicesPanel.project")); // NOI18N
        jLabel5.setAlignmentX(1.0F);
        jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLabel5.setMaximumSize(new java.awt.Dimension(238, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(199, 15));
        jLabel5.setOpaque(true);
        jLabel5.setPreferredSize(new java.awt.Dimension(199, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.gridheight = GridBagConstraints.RELATIVE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        pnlStorageLocation.add(jLabel5, gridBagConstraints);

        // Placeholder items from the form designer; updateProjectList replaces this model in the
        // constructor right after initComponents returns.
        cobProject.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobProject.setAlignmentX(1.0F);
        // Routes selection changes to cobProjectItemStateChanged so the chosen project is pushed
        // into the bound item.
        cobProject.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cobProjectItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 28);
        pnlStorageLocation.add(cobProject, gridBagConstraints);

        pnlNameAndStorageLocation.add(pnlStorageLocation);

        add(pnlNameAndStorageLocation, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void btnChooseRestoreFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseRestoreFileActionPerformed
        // Each click builds a fresh RestoreFileAction, so a new chooser dialog is created every
        // time.
        new RestoreFileAction().actionPerformed(evt);
    }//GEN-LAST:event_btnChooseRestoreFileActionPerformed

    private void cobProjectItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cobProjectItemStateChanged
        // Runs for every item event from the combo box, including the deselect event JComboBox
        // sends before the select event of a new choice; the lookup uses whatever is selected at
        // that moment.
        setSelectedProject();
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cobProjectItemStateChanged

    /**
     * Binds the panel to its item: the text editor edits the item's restore file element, and the
     * panel takes the item's display name as its component name.
     */
    private void setConfiguration(IImportDevicesConfigurationItem ci) {
        m_ConfigItem = ci;
        tfBackupFile.setElement(m_ConfigItem.getRestoreFile());
        // Needed because the constructor resolved m_SelectedProject while m_ConfigItem was still
        // null; without this the item would hold no project until the user changed the selection.
        m_ConfigItem.getProject().setValue(m_SelectedProject);
        setName(ci.getDisplayName());
    }

    /**
     * Lists open projects by the name of their project directory, not by display name; for example
     * a project stored in /work/devices appears as devices.
     */
    private void updateProjectList() {
        Project[] openProjects = OpenProjects.getDefault().getOpenProjects();
        List<String> projectNames = Stream.of(openProjects)
                .map(Project::getProjectDirectory)
                .map(FileObject::getName)
                .collect(Collectors.toList());
        // A DefaultComboBoxModel built from a non-empty array selects its first entry, so the
        // first open project becomes the initial choice; an empty array leaves the selection null.
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel(projectNames.toArray());
        cobProject.setModel(dcbm);
    }

    /**
     * Maps the selected name back to a Project by comparing it with each open project's directory
     * name, re-reading OpenProjects so the match uses the projects open now. If two open projects
     * share a directory name, findAny may return either.
     */
    private void setSelectedProject() {
        if (cobProject.getSelectedItem() != null) {
            String projectName = cobProject.getSelectedItem().toString();
            Project[] openProjects = OpenProjects.getDefault().getOpenProjects();
            m_SelectedProject = Stream.of(openProjects)
                    .filter(p -> p.getProjectDirectory().getName().equals(projectName))
                    .findAny().get();

            // Before binding only m_SelectedProject is updated; setConfiguration later copies it
            // into the item.
            if (m_ConfigItem != null) {
                m_ConfigItem.getProject().setValue(m_SelectedProject);
            }
        }
        // Fires even when nothing is selected, so listeners also learn about the empty state.
        m_ChangeSupport.fireChange();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnChooseRestoreFile;
    private javax.swing.JComboBox cobProject;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel pnlDataExportName;
    private javax.swing.JPanel pnlNameAndStorageLocation;
    private javax.swing.JPanel pnlStorageLocation;
    private de.telranix.pasw.configurationui.TextElementEditor tfBackupFile;
    // End of variables declaration//GEN-END:variables

    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class SubComponentFactory implements IConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // Swing components must be created on the event dispatch thread; the assertion checks
            // this only when assertions are enabled.
            assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
            ImportDevicesPanel panel = new ImportDevicesPanel();
            // The cast means this factory accepts only IImportDevicesConfigurationItem instances,
            // matching getTargetClass; any other item type throws ClassCastException here.
            panel.setConfiguration((IImportDevicesConfigurationItem) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            // Tells the configuration UI which item type this factory builds panels for.
            return IImportDevicesConfigurationItem.class;
        }
    }

    /**
     * Inner class so the chooser can reach the enclosing panel's m_ConfigItem and use the panel as
     * the dialog parent.
     */
    private class RestoreFileAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Opens the chooser in OPEN mode with no preselected file, parented to this panel; the
            // chosen file arrives in processSelection.
            OutputFileChooser chooser = new OutputFileChooser(DefaultFileChooser.DialogModeEnum.OPEN, null);
            chooser.startFileSelection("", ImportDevicesPanel.this);
        }

        private class OutputFileChooser extends DefaultFileChooser {

            public OutputFileChooser(DialogModeEnum dme, File f) {
                // Built on each click and reads m_ConfigItem, so it relies on setConfiguration
                // having already run.
                super(dme, f, false);
                setSelectionMode(true, false);
                // Limits the listed files with the item's own file name extension filter.
                addFileFilters(false, m_ConfigItem.getFileNameExtensionFilter());
            }

            @Override
            public void processSelection(File selFile) {
                // Stores the canonical path, with relative parts and links resolved, in the
                // restore file element that tfBackupFile was given; if canonicalization throws
                // IOException the previous value stays and only a warning is logged.
                try {
                    m_ConfigItem.getRestoreFile().setValue(selFile.getCanonicalPath());
                } catch (IOException ex) {
                    Logger.getLogger(OutputFileChooser.class.getName()).log(Level.WARNING,
                            "Could not select directory", ex);
                }
            }

            @Override
            public String getPropertyKey() {
                // Per-item property key handed to DefaultFileChooser, made distinct by appending
                // the item's name; for example an item named imp1 gives
                // ConfigurationItems.RestoreDatabasePanel.RestoreFile.imp1.
                return String.format("ConfigurationItems.RestoreDatabasePanel.RestoreFile.%s", m_ConfigItem.getName());
            }
        }
    }
}
