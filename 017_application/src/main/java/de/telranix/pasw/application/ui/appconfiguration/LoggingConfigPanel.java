/*
 * Edits logging settings held in an Apache Commons Configuration. These cover one overall level,
 * file logging, system logging with a source name, communication file logging, and a log directory
 * shared by file and communication logging. setConfiguration reads each key through
 * getConfigValue, which falls back to LoggingConfig's default for that key. It then fills the
 * widgets and refreshes which controls are enabled. writeConfiguration writes every widget back as
 * a string and then calls LoggingConfig.setupLogging. Each Enable checkbox drives an update method
 * that switches its own label, field and combo on or off, and the file and communication handlers
 * both also recompute the shared directory row.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import de.telranix.pasw.application.tools.LoggingConfig;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.apache.commons.configuration.Configuration;

/**
 * Serves both as a localizable panel (updateLanguage, getTitle) and as a configuration page
 * (setConfiguration, writeConfiguration, getConfigurationPanel).
 */
public class LoggingConfigPanel extends JPanel implements ITelranixPanel, IApplicationConfigurationPanel {

    /** Creates new form LoggingConfigPanel */
    public LoggingConfigPanel() {
        // initComponents must run first because updateLanguage writes into the borders and labels
        // it creates. updateLanguage also runs the three update methods, and since new checkboxes
        // start unchecked, every dependent control starts disabled.
        initComponents();
        updateLanguage();
        // Each level combo gets its own model of LoggingConfig.Level constants. A
        // DefaultComboBoxModel stores the selected item, so one shared model would force all four
        // combos to show the same level. writeConfiguration casts each selection back to Level,
        // which works because these models replace the String models set in initComponents.
        DefaultComboBoxModel lLevelModel = new DefaultComboBoxModel(LoggingConfig.Level.values());
        cbLevel.setModel(lLevelModel);
        DefaultComboBoxModel lFileLevelModel = new DefaultComboBoxModel(LoggingConfig.Level.values());
        cbFileLevel.setModel(lFileLevelModel);
        DefaultComboBoxModel lSystemLevelModel = new DefaultComboBoxModel(LoggingConfig.Level.values());
        cbSystemLevel.setModel(lSystemLevelModel);
        DefaultComboBoxModel lCommLevelModel = new DefaultComboBoxModel(LoggingConfig.Level.values());
        cbCommLevel.setModel(lCommLevelModel);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbLevel = new javax.swing.JLabel();
        cbLevel = new javax.swing.JComboBox();
        pnlGridVisLog = new javax.swing.JPanel();
        pnlSystem = new javax.swing.JPanel();
        cbSystemEnable = new javax.swing.JCheckBox();
        lbSystemSource = new javax.swing.JLabel();
        tfSystemSource = new javax.swing.JTextField();
        lbSystemLevel = new javax.swing.JLabel();
        cbSystemLevel = new javax.swing.JComboBox();
        pnlFile = new javax.swing.JPanel();
        cbFileEnable = new javax.swing.JCheckBox();
        lbFileLevel = new javax.swing.JLabel();
        cbFileLevel = new javax.swing.JComboBox();
        pnlCommLog = new javax.swing.JPanel();
        pnlCommFile = new javax.swing.JPanel();
        cbCommEnable = new javax.swing.JCheckBox();
        lbCommLevel = new javax.swing.JLabel();
        cbCommLevel = new javax.swing.JComboBox();
        lbFileLogDir = new javax.swing.JLabel();
        tfFileLogDir = new javax.swing.JTextField();
        btnFileLogDir = new javax.swing.JButton();

        // This text, like the other generated label, button, checkbox and border texts, is
        // overwritten by updateLanguage right after initComponents returns.
        lbLevel.setText("jLabel1"); // NOI18N

        // This String model is replaced in the constructor by a Level model; the same happens for
        // the file, system and communication level combos.
        cbLevel.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" })); // NOI18N

        pnlGridVisLog.setBorder(javax.swing.BorderFactory.createTitledBorder("GridVis Logging")); // NOI18N

        pnlSystem.setBorder(javax.swing.BorderFactory.createTitledBorder("Systemlogging")); // NOI18N

        cbSystemEnable.setText("Enable"); // NOI18N
        cbSystemEnable.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // An ItemListener fires whenever the selected state changes, including setSelected calls
        // from setConfiguration, so loading a configuration enables or disables the system
        // controls the same way a click does.
        cbSystemEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbSystemEnableItemStateChanged(evt);
            }
        });

        lbSystemSource.setText("Sourcename"); // NOI18N

        lbSystemLevel.setText("jLabel2"); // NOI18N

        cbSystemLevel.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" })); // NOI18N

        javax.swing.GroupLayout pnlSystemLayout = new javax.swing.GroupLayout(pnlSystem);
        pnlSystem.setLayout(pnlSystemLayout);
        pnlSystemLayout.setHorizontalGroup(
            pnlSystemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSystemLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSystemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlSystemLayout.createSequentialGroup()
                        .addGroup(pnlSystemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbSystemLevel)
                            .addComponent(lbSystemSource))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlSystemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(tfSystemSource, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                            .addComponent(cbSystemLevel, 0, 120, Short.MAX_VALUE)))
                    .addComponent(cbSystemEnable, javax.swing.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlSystemLayout.setVerticalGroup(
            pnlSystemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSystemLayout.createSequentialGroup()
                .addComponent(cbSystemEnable)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSystemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSystemLevel)
                    .addComponent(cbSystemLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSystemLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSystemSource)
                    .addComponent(tfSystemSource, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        pnlFile.setBorder(javax.swing.BorderFactory.createTitledBorder("Dateilogging")); // NOI18N
        pnlFile.setLayout(new java.awt.GridBagLayout());

        cbFileEnable.setText("Enable"); // NOI18N
        cbFileEnable.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbFileEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbFileEnableItemStateChanged(evt);
            }
        });
        // REMAINDER ends the row after the checkbox, so the checkbox sits alone on the first row
        // and the level label and combo share the second.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlFile.add(cbFileEnable, gridBagConstraints);

        lbFileLevel.setText("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlFile.add(lbFileLevel, gridBagConstraints);

        cbFileLevel.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" })); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Only the combo has a horizontal weight, so it takes all spare width while the label
        // keeps its preferred size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlFile.add(cbFileLevel, gridBagConstraints);

        javax.swing.GroupLayout pnlGridVisLogLayout = new javax.swing.GroupLayout(pnlGridVisLog);
        pnlGridVisLog.setLayout(pnlGridVisLogLayout);
        pnlGridVisLogLayout.setHorizontalGroup(
            pnlGridVisLogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlFile, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
            .addComponent(pnlSystem, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The file panel sits above the system panel, and the system panel is held at a fixed
        // height of 105 pixels.
        pnlGridVisLogLayout.setVerticalGroup(
            pnlGridVisLogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlGridVisLogLayout.createSequentialGroup()
                .addComponent(pnlFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSystem, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        pnlCommLog.setBorder(javax.swing.BorderFactory.createTitledBorder("Kommunikationslogging")); // NOI18N

        pnlCommFile.setBorder(javax.swing.BorderFactory.createTitledBorder("Kommunikation")); // NOI18N
        pnlCommFile.setLayout(new java.awt.GridBagLayout());

        cbCommEnable.setText("Enable"); // NOI18N
        cbCommEnable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // As with the system checkbox, both user clicks and programmatic changes reach
        // updateCommunicationPanel through this listener.
        cbCommEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbCommEnableItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlCommFile.add(cbCommEnable, gridBagConstraints);

        lbCommLevel.setText("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlCommFile.add(lbCommLevel, gridBagConstraints);

        cbCommLevel.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" })); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlCommFile.add(cbCommLevel, gridBagConstraints);

        javax.swing.GroupLayout pnlCommLogLayout = new javax.swing.GroupLayout(pnlCommLog);
        pnlCommLog.setLayout(pnlCommLogLayout);
        pnlCommLogLayout.setHorizontalGroup(
            pnlCommLogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlCommFile, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        pnlCommLogLayout.setVerticalGroup(
            pnlCommLogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlCommFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        lbFileLogDir.setText("Directory"); // NOI18N

        btnFileLogDir.setText("jButton1"); // NOI18N
        // The button text is set by updateLanguage; a click opens the directory chooser in
        // btnFileLogDirActionPerformed.
        btnFileLogDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFileLogDirActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlGridVisLog, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlCommLog, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbLevel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbLevel, 0, 438, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbFileLogDir)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfFileLogDir, javax.swing.GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFileLogDir)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLevel)
                    .addComponent(cbLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlGridVisLog, javax.swing.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                    .addComponent(pnlCommLog, javax.swing.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbFileLogDir)
                    .addComponent(tfFileLogDir, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFileLogDir))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Lets the user pick the log directory in a chooser opened at the path currently in the text
     * field. Only directories can be selected, and the dialog uses the save-style approve button.
     */
    private void btnFileLogDirActionPerformed(ActionEvent pEvent) {//GEN-FIRST:event_btnFileLogDirActionPerformed
        JFileChooser lChooser = new JFileChooser();
        lChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        lChooser.setCurrentDirectory(new File(tfFileLogDir.getText()));
        int lResult = lChooser.showSaveDialog(this);
        // The field changes only when the chooser is approved with a selected file; otherwise the
        // typed path stays as it is.
        if (lResult == JFileChooser.APPROVE_OPTION && lChooser.getSelectedFile() != null) {
            tfFileLogDir.setText(lChooser.getSelectedFile().getAbsolutePath());
        }
    }//GEN-LAST:event_btnFileLogDirActionPerformed

    private void cbSystemEnableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbSystemEnableItemStateChanged
        updateSystemPanel();
    }//GEN-LAST:event_cbSystemEnableItemStateChanged

    private void cbFileEnableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbFileEnableItemStateChanged
        updateFilePanel();
    }//GEN-LAST:event_cbFileEnableItemStateChanged

    private void cbCommEnableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbCommEnableItemStateChanged
        updateCommunicationPanel();
    }//GEN-LAST:event_cbCommEnableItemStateChanged

    /**
     * activate or deactivate file components
     */
    private void updateFilePanel() {
        // The directory row is shared with communication logging, so its state is recomputed from
        // both checkboxes rather than from cbFileEnable alone.
        updateLogDir();
        lbFileLevel.setEnabled(cbFileEnable.isSelected());
        cbFileLevel.setEnabled(cbFileEnable.isSelected());
    }

    /**
     * activate or deactivate log dir component
     */
    private void updateLogDir() {
        // Enabled while either file or communication logging is on. With file off and
        // communication on, lEnable is true and the directory stays editable; only with both off
        // are the label, field and button disabled.
        boolean lEnable = (cbFileEnable.isSelected() || cbCommEnable.isSelected());
        lbFileLogDir.setEnabled(lEnable);
        tfFileLogDir.setEnabled(lEnable);
        btnFileLogDir.setEnabled(lEnable);
    }

    /**
     * activate or deactivate system components
     */
    private void updateSystemPanel() {
        // All four system controls follow cbSystemEnable alone, because the system group shares no
        // controls with the other groups.
        lbSystemSource.setEnabled(cbSystemEnable.isSelected());
        tfSystemSource.setEnabled(cbSystemEnable.isSelected());
        cbSystemLevel.setEnabled(cbSystemEnable.isSelected());
        lbSystemLevel.setEnabled(cbSystemEnable.isSelected());
    }

    /**
     * activate or deactivate comm components
     */
    private void updateCommunicationPanel() {
        // Calls updateLogDir as updateFilePanel does, so turning communication off disables the
        // directory only when file logging is off too.
        updateLogDir();
        cbCommLevel.setEnabled(cbCommEnable.isSelected());
        lbCommLevel.setEnabled(cbCommEnable.isSelected());
    }

    //<editor-fold defaultstate="collapsed" desc=" Generated Variables ">//GEN-BEGIN:variables
    private javax.swing.JButton btnFileLogDir;
    private javax.swing.JCheckBox cbCommEnable;
    private javax.swing.JComboBox cbCommLevel;
    private javax.swing.JCheckBox cbFileEnable;
    private javax.swing.JComboBox cbFileLevel;
    private javax.swing.JComboBox cbLevel;
    private javax.swing.JCheckBox cbSystemEnable;
    private javax.swing.JComboBox cbSystemLevel;
    private javax.swing.JLabel lbCommLevel;
    private javax.swing.JLabel lbFileLevel;
    private javax.swing.JLabel lbFileLogDir;
    private javax.swing.JLabel lbLevel;
    private javax.swing.JLabel lbSystemLevel;
    private javax.swing.JLabel lbSystemSource;
    private javax.swing.JPanel pnlCommFile;
    private javax.swing.JPanel pnlCommLog;
    private javax.swing.JPanel pnlFile;
    private javax.swing.JPanel pnlGridVisLog;
    private javax.swing.JPanel pnlSystem;
    /**
     * Log directory typed by hand or filled by btnFileLogDirActionPerformed with an absolute path;
     * it is loaded from and written to Logging.File.Dir.
     */
    private javax.swing.JTextField tfFileLogDir;
    private javax.swing.JTextField tfSystemSource;
    // End of variables declaration//GEN-END:variables
    //</editor-fold>

    @Override
    public void updateLanguage() {
        ((TitledBorder) pnlGridVisLog.getBorder()).setTitle(ResourceTool.getResource("LoggingConfigPanel.GridVis"));
        ((TitledBorder) pnlCommLog.getBorder()).setTitle(ResourceTool.getResource("LoggingConfigPanel.Communication"));
        ((TitledBorder) pnlFile.getBorder()).setTitle(ResourceTool.getResource("LoggingConfigPanel.File"));
        ((TitledBorder) pnlCommFile.getBorder()).setTitle(ResourceTool.getResource("LoggingConfigPanel.File"));
        ((TitledBorder) pnlSystem.getBorder()).setTitle(ResourceTool.getResource("LoggingConfigPanel.System"));

        // One resource string labels all four level combos.
        String lLevel = ResourceTool.getResource("LoggingConfigPanel.Level");
        lbLevel.setText(lLevel);
        lbFileLevel.setText(lLevel);
        lbSystemLevel.setText(lLevel);
        lbCommLevel.setText(lLevel);

        lbFileLogDir.setText(ResourceTool.getResource("LoggingConfigPanel.FileLogDir"));
        lbSystemSource.setText(ResourceTool.getResource("LoggingConfigPanel.SystemName"));

        cbFileEnable.setText(ResourceTool.getResource("LoggingConfigPanel.Enabled"));
        cbSystemEnable.setText(ResourceTool.getResource("LoggingConfigPanel.Enabled"));
        cbCommEnable.setText(ResourceTool.getResource("LoggingConfigPanel.Enabled"));

        btnFileLogDir.setText(ResourceTool.getResource("LoggingConfigPanel.SelectDir"));

        // Re-applies the enabled state after relabeling. These methods only read checkbox states,
        // so calling them here changes no values.
        updateFilePanel();
        updateSystemPanel();
        updateCommunicationPanel();
    }

    @Override
    public String getTitle() {
        // The title also serves as the panel name returned by getPanelName.
        return ResourceTool.getResource("LoggingConfigPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        // Returns null, so the panel supplies no OK action of its own; the cancel action and help
        // ID below likewise return null.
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
        // file panel
        tfFileLogDir.setText(getConfigValue(pConfiguration, "Logging.File.Dir"));
        // Only the exact string "true" checks the box; "TRUE", "yes" or any other value leaves it
        // unchecked. This matches the lowercase "true"/"false" that writeConfiguration stores.
        cbFileEnable.setSelected("true".equals(getConfigValue(pConfiguration, "Logging.File.Enabled")));

        // system panel
        tfSystemSource.setText(getConfigValue(pConfiguration, "Logging.System.Name"));
        cbSystemEnable.setSelected("true".equals(getConfigValue(pConfiguration, "Logging.System.Enabled")));

        // level combos
        cbLevel.setSelectedItem(LoggingConfig.Level.valueOf(getConfigValue(pConfiguration, "Logging.Level")));
        // Level.valueOf needs the exact name of a Level constant, which is the form
        // writeConfiguration stores via name(). Any other string makes valueOf throw
        // IllegalArgumentException, leaving the rest of this method's fields unset. A missing key
        // uses the LoggingConfig default instead.
        cbFileLevel.setSelectedItem(LoggingConfig.Level.valueOf(getConfigValue(pConfiguration, "Logging.File.Level")));
        cbSystemLevel.setSelectedItem(LoggingConfig.Level.valueOf(getConfigValue(pConfiguration, "Logging.System.Level")));

        // comm panel
        cbCommEnable.setSelected("true".equals(getConfigValue(pConfiguration, "Logging.Comm.File.Enabled")));
        // The communication combo is loaded from Logging.Comm.File.Level, one of the two keys
        // writeConfiguration fills from it.
        cbCommLevel.setSelectedItem(LoggingConfig.Level.valueOf(getConfigValue(pConfiguration, "Logging.Comm.File.Level")));

        // Refreshes the enabled state of all three groups once every value is loaded, since the
        // checkbox listeners fire only for checkboxes whose state actually changed.
        updateFilePanel();
        updateSystemPanel();
        updateCommunicationPanel();
    }

    /**
     * get value from configuration. If no value is set, the default value will be used
     * @param pConfiguration configuration, must not be null
     * @param pKey config key, must not be null
     * @return the config value
     */
    private String getConfigValue(Configuration pConfiguration, String pKey) {
        // Looks up the default for this exact key first; getString returns that default only when
        // the key is absent, so any stored value takes precedence.
        String lDefaultValue = LoggingConfig.getDefaultConfiguration(pKey);
        return pConfiguration.getString(pKey, lDefaultValue);
    }

    @Override
    public boolean writeConfiguration(Configuration pConfiguration) {
        // level panel
        pConfiguration.setProperty("Logging.Level", ((LoggingConfig.Level) cbLevel.getSelectedItem()).name());
        // file panel
        pConfiguration.setProperty("Logging.File.Enabled", (cbFileEnable.isSelected() ? "true" : "false"));
        // Levels are stored by name(), the form setConfiguration parses with valueOf. The cast
        // holds because the constructor filled every level combo with Level constants.
        pConfiguration.setProperty("Logging.File.Level", ((LoggingConfig.Level) cbFileLevel.getSelectedItem()).name());
        // The directory is written as typed, even when its controls are disabled.
        pConfiguration.setProperty("Logging.File.Dir", tfFileLogDir.getText());

        // system panel
        pConfiguration.setProperty("Logging.System.Enabled", (cbSystemEnable.isSelected() ? "true" : "false"));
        pConfiguration.setProperty("Logging.System.Level", ((LoggingConfig.Level) cbSystemLevel.getSelectedItem()).name());
        // The source name is stored as typed, whether or not system logging is enabled.
        pConfiguration.setProperty("Logging.System.Name", tfSystemSource.getText());

        // comm panel
        pConfiguration.setProperty("Logging.Comm.File.Enabled", (cbCommEnable.isSelected() ? "true" : "false"));
        // The communication level is written under two keys with the same value; setConfiguration
        // loads the combo only from Logging.Comm.File.Level.
        pConfiguration.setProperty("Logging.Comm.Level", ((LoggingConfig.Level) cbCommLevel.getSelectedItem()).name());
        pConfiguration.setProperty("Logging.Comm.File.Level", ((LoggingConfig.Level) cbCommLevel.getSelectedItem()).name());

        //apply configuration
        LoggingConfig.setupLogging();
        // Returns success unconditionally, after LoggingConfig.setupLogging has been called as the
        // last step.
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
