/*
 * Builds a Swing form for a database-restore configuration item. A bold warning sits on top,
 * followed by three rows for the backup file, the project parent folder and the database choice.
 * SubComponentFactory is registered as an IConfigSubComponentFactory service. Its createNew
 * constructs the panel and calls setConfiguration, which binds the three editors to the item's
 * elements and keeps the item in m_ConfigItem. Each browse button creates a fresh
 * DefaultFileChooser subclass whose processSelection writes the chosen file's canonical path back
 * into the matching element. Both choosers read m_ConfigItem, so setConfiguration must run before
 * either button is pressed.
 */
package de.telranix.pasw.db.ui.desktop.common.ui;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.database.IRestoreDatabaseConfigurationItem;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import org.openide.util.lookup.ServiceProvider;

/**
 * All child components are created and laid out once, in the constructor, and are later bound to
 * data by setConfiguration.
 */
public class RestoreDatabasePanel extends javax.swing.JPanel {

    /** Creates new form RestoreDatabasePanel */
    public RestoreDatabasePanel() {
        // Only builds the widgets. The editors are not bound to any element, and m_ConfigItem
        // stays null, until setConfiguration runs.
        initComponents();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnChooseRestoreFile;
    private javax.swing.JButton btnChooseFolder;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel pnlStorageLocation1;
    private javax.swing.JLabel jLabel6;
    /**
     * Editor for the database creator factory; setConfiguration gives it both the current choice
     * and the set of factories to choose from.
     */
    private de.telranix.pasw.configurationui.SetElementEditor cbDatabase;
    private javax.swing.JPanel pnlDataExportName;
    private javax.swing.JPanel pnlNameAndStorageLocation;
    private javax.swing.JPanel pnlStorageLocation;
    /**
     * Bound to the item's restore-file element, which is the same element RestoreFileAction writes
     * the chosen path into.
     */
    private de.telranix.pasw.configurationui.TextElementEditor tfBackupFile;
    /**
     * Bound to the item's project parent directory element, which is the element
     * ProjectParentAction updates.
     */
    private de.telranix.pasw.configurationui.TextElementEditor tfStorageLocation;
    // End of variables declaration//GEN-END:variables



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
        tfStorageLocation = new de.telranix.pasw.configurationui.TextElementEditor();
        btnChooseFolder = new javax.swing.JButton();
        pnlStorageLocation1 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        cbDatabase = new de.telranix.pasw.configurationui.SetElementEditor();

        // The form is never narrower than 778 pixels and prefers 800x400. BorderLayout puts the
        // warning at PAGE_START and the input rows in the center.
        setMinimumSize(new java.awt.Dimension(778, 400));
        setPreferredSize(new java.awt.Dimension(800, 400));
        setLayout(new java.awt.BorderLayout());

        // Style 1 is Font.BOLD, so the localized restore warning shows as bold 14-point red text,
        // centered, with 20 pixels of empty border above and below.
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(204, 0, 0));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(org.openide.util.NbBundle.getMessage(RestoreDatabasePanel.class, "Warning.Restore")); // NOI18N
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 5, 20, 5));
        add(jLabel1, java.awt.BorderLayout.PAGE_START);

        pnlNameAndStorageLocation.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(RestoreDatabasePanel.class, "RestoreDatabasePanel.filechooser.title"))); // NOI18N
        pnlNameAndStorageLocation.setMinimumSize(new java.awt.Dimension(205, 200));
        pnlNameAndStorageLocation.setPreferredSize(new java.awt.Dimension(423, 150));
        // Y_AXIS stacking places the three row panels (backup file, project parent folder,
        // database) one under another, in the order they are added below.
        pnlNameAndStorageLocation.setLayout(new javax.swing.BoxLayout(pnlNameAndStorageLocation, javax.swing.BoxLayout.Y_AXIS));

        pnlDataExportName.setLayout(new java.awt.GridBagLayout());

        jLabel4.setText(org.openide.util.NbBundle.getMessage(RestoreDatabasePanel.class, "RestoreDatabasePanel.backup.file")); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(238, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(238, 15));
        jLabel4.setPreferredSize(new java.awt.Dimension(238, 15));
        // The label spans two grid columns and stretches horizontally; its fixed 238x15 size holds
        // its width steady however the row is resized.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        pnlDataExportName.add(jLabel4, gridBagConstraints);

        tfBackupFile.setName("tfBackupFile"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Column 2, row 1 puts the text field below the label. Its weightx of 0.5 lets it absorb
        // extra width when the row widens, while the button added next has weight 0 and keeps its
        // size.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlDataExportName.add(tfBackupFile, gridBagConstraints);

        btnChooseRestoreFile.setText(org.openide.util.NbBundle.getMessage(RestoreDatabasePanel.class, "RestoreDatabase.btnChooseFile")); // NOI18N
        btnChooseRestoreFile.setName("btnChooseRestoreFile"); // NOI18N
        // The anonymous listener only forwards to btnChooseRestoreFileActionPerformed, which opens
        // the backup file chooser.
        btnChooseRestoreFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseRestoreFileActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        // LINE_END pushes the button to the trailing side of its cell; the insets keep 5 pixels
        // below it and 28 pixels to its right.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 28);
        pnlDataExportName.add(btnChooseRestoreFile, gridBagConstraints);

        pnlNameAndStorageLocation.add(pnlDataExportName);

        pnlStorageLocation.setPreferredSize(new java.awt.Dimension(513, 51));
        pnlStorageLocation.setLayout(new java.awt.GridBagLayout());

        jLabel5.setText(org.openide.util.NbBundle.getMessage(RestoreDatabasePanel.class, "RestoreDatabasePanel.project.root")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(238, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(199, 15));
        jLabel5.setOpaque(true);
        jLabel5.setPreferredSize(new java.awt.Dimension(199, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        pnlStorageLocation.add(jLabel5, gridBagConstraints);

        tfStorageLocation.setMaximumSize(new java.awt.Dimension(50, Integer.MAX_VALUE));
        tfStorageLocation.setMinimumSize(new java.awt.Dimension(238, 19));
        tfStorageLocation.setName("tfStorageLocation"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlStorageLocation.add(tfStorageLocation, gridBagConstraints);

        btnChooseFolder.setText(org.openide.util.NbBundle.getMessage(RestoreDatabasePanel.class, "RestoreDatabase.btnChooseStorageLocation")); // NOI18N
        btnChooseFolder.setName("btnChooseFolder"); // NOI18N
        btnChooseFolder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseFolderActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 28);
        pnlStorageLocation.add(btnChooseFolder, gridBagConstraints);

        pnlNameAndStorageLocation.add(pnlStorageLocation);

        pnlStorageLocation1.setPreferredSize(new java.awt.Dimension(513, 51));
        pnlStorageLocation1.setLayout(new java.awt.GridBagLayout());

        jLabel6.setText(org.openide.util.NbBundle.getMessage(RestoreDatabasePanel.class, "RestoreDatabasePanel.project.db")); // NOI18N
        jLabel6.setMaximumSize(new java.awt.Dimension(238, 15));
        jLabel6.setMinimumSize(new java.awt.Dimension(199, 15));
        jLabel6.setOpaque(true);
        jLabel6.setPreferredSize(new java.awt.Dimension(199, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        // Unlike the other two rows, here the label carries weightx 0.5 and the database editor
        // has none, so any extra width goes to the label's cell.
        gridBagConstraints.weightx = 0.5;
        pnlStorageLocation1.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 28);
        // Default constraints leave fill at NONE, so the database editor keeps its preferred size,
        // with a 28-pixel right inset as in the rows above.
        pnlStorageLocation1.add(cbDatabase, gridBagConstraints);

        pnlNameAndStorageLocation.add(pnlStorageLocation1);

        add(pnlNameAndStorageLocation, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void btnChooseRestoreFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseRestoreFileActionPerformed
        // A new RestoreFileAction on each click means each press builds a fresh chooser that uses
        // the item's current file filter.
        new RestoreFileAction().actionPerformed(evt);
    }//GEN-LAST:event_btnChooseRestoreFileActionPerformed

    private void btnChooseFolderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseFolderActionPerformed
        // Same pattern for the project parent folder, through a new ProjectParentAction per click.
        new ProjectParentAction().actionPerformed(evt);
    }//GEN-LAST:event_btnChooseFolderActionPerformed

    /**
     * Configuration item shown by this panel, set in setConfiguration. Both choosers read it to
     * find the element they update; it is null until then.
     */
    IRestoreDatabaseConfigurationItem m_ConfigItem;

    private void setConfiguration(IRestoreDatabaseConfigurationItem ci) {
        m_ConfigItem = ci;
        // The database editor receives both the element holding the current factory and the
        // collection of factories offered for selection.
        cbDatabase.setElement(ci.getDatabaseCreatorFactory(), ci.getDatabaseCreatorFactories());
        tfBackupFile.setElement(ci.getRestoreFile());
        tfStorageLocation.setElement(ci.getProjectParentDir());
        setName(ci.getDisplayName());
    }

    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class SubComponentFactory implements IConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // The check runs only when assertions are enabled; without them, a call off the event
            // dispatch thread is not detected here.
            assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

            final RestoreDatabasePanel panel = new RestoreDatabasePanel();
            // The cast throws ClassCastException for any item that is not an
            // IRestoreDatabaseConfigurationItem, which is the type getTargetClass reports for this
            // factory.
            panel.setConfiguration((IRestoreDatabaseConfigurationItem) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IRestoreDatabaseConfigurationItem.class;
        }
    }

    /**
     * Browse action for the backup file. It opens an OPEN-mode chooser restricted to the item's
     * extension filter and stores the picked file in the restore-file element.
     */
    private class RestoreFileAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // No starting file is given, so the initial location is left to DefaultFileChooser.
            final OutputFileChooser chooser = new OutputFileChooser(
                    DefaultFileChooser.DialogModeEnum.OPEN,
                    null);

            chooser.startFileSelection("", RestoreDatabasePanel.this);
        }

        private class OutputFileChooser extends DefaultFileChooser {

            public OutputFileChooser(DialogModeEnum dme, File f) {
                super(dme, f, false);

                setSelectionMode(true, false);
                // The item supplies its own extension filter, so only files that filter accepts
                // are offered for restore.
                addFileFilters(false, new FileFilter[]{m_ConfigItem.getFileNameExtensionFilter()});
            }

            @Override
            public void processSelection(File selFile) {
                try {
                    // getCanonicalPath turns the selection into an absolute path with relative
                    // parts resolved. If it throws IOException, the warning is logged and the
                    // element keeps its previous value.
                    m_ConfigItem.getRestoreFile().setValue(selFile.getCanonicalPath());
                } catch (IOException ex) {
                    Logger.getLogger(OutputFileChooser.class.getName()).log(Level.WARNING, "Could not select directory", ex);
                }
            }

            @Override
            public String getPropertyKey() {
                // The key embeds the item's name. For example, an item named "main" gives
                // ConfigurationItems.RestoreDatabasePanel.RestoreFile.main, so items with
                // different names get separate keys.
                return String.format("ConfigurationItems.RestoreDatabasePanel.RestoreFile.%s", m_ConfigItem.getName());
            }
        }
    }

    /**
     * Browse action for the project parent folder. It uses a SAVE-mode chooser with no file
     * filter, and the selection is stored in the project parent directory element.
     */
    private class ProjectParentAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            final OutputFileChooser chooser = new OutputFileChooser(
                    DefaultFileChooser.DialogModeEnum.SAVE,
                    null);

            chooser.startFileSelection("", RestoreDatabasePanel.this);
        }

        private class OutputFileChooser extends DefaultFileChooser {

            public OutputFileChooser(DialogModeEnum dme, File f) {
                super(dme, f, false);

                // The selection-mode flags are the reverse of those passed by the restore-file
                // chooser.
                setSelectionMode(false, true);
            }

            @Override
            public void processSelection(File selFile) {
                try {
                    // As with the restore file, an IOException from getCanonicalPath is only
                    // logged and leaves the directory element unchanged.
                    m_ConfigItem.getProjectParentDir().setValue(selFile.getCanonicalPath());
                } catch (IOException ex) {
                    Logger.getLogger(OutputFileChooser.class.getName()).log(Level.WARNING, "Could not select directory", ex);
                }
            }

            @Override
            public String getPropertyKey() {
                // The ParentDir segment keeps this key apart from the restore-file chooser's key
                // for the same item name.
                return String.format("ConfigurationItems.RestoreDatabasePanel.ParentDir.%s", m_ConfigItem.getName());
            }
        }
    }
}
