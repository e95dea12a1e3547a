/*
 * Builds and drives a Swing form that edits one output-file configuration item. The item's fields
 * are the file format, file name, storage folder, data export name, save-to-web and
 * execute-after-wizard flags, and what to do with an existing file. A service-registered factory
 * creates the panel on the event thread and hands it the item once through setConfiguration. That
 * method binds editors to the item's parts and adds radio-button listeners that write choices back
 * into the item. It also adds property listeners on the item's type, file type and file action,
 * which re-run the visibility and enablement rules so the form follows changes made elsewhere.
 * File-action radio buttons map to FileAction constants through their component names.
 */
package de.telranix.pasw.configurationitems.ui;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Configuration panel for IConfigurationItemOutputFile items
 *
 */
public class PanelOutputFile extends JPanel {

    /**
     * The item being edited. It is null until setConfiguration runs, and every listener and update
     * method reads it, so none of them may run before it is set.
     */
    IConfigurationItemOutputFile m_ConfigItem;

    /**
     * Types that count as a data export: the save-to-web row and the create-data-export panel are
     * shown only for these.
     */
    private static final EnumSet<IConfigurationItemOutputFile.Type> DATA_EXPORT_TYPES = EnumSet.of(IConfigurationItemOutputFile.Type.EXPORT, IConfigurationItemOutputFile.Type.REPORT);

    /**
     * Creates new form PanelOutputFile
     */
    public PanelOutputFile() {
        // Builds the generated components only. Until setConfiguration binds an item, the form
        // shows the generated defaults: AppendDate selected, Override and Modify disabled, and no
        // yes/no button selected.
        initComponents();
    }

    /**
     * Binds the panel to one item and must run only once, because each listener added here stays
     * registered and a second call would add duplicates. Order matters here. The yes/no listeners
     * are attached before their buttons are preset, so the preset writes back into the item. The
     * file-action listeners are attached only after the first sync of the file-action buttons, so
     * that sync writes nothing back.
     */
    private void setConfiguration(IConfigurationItemOutputFile configItem) {

        m_ConfigItem = configItem;
        
        // Listeners go on before the preset below, so selecting a button here already writes a
        // Boolean back into the save-for-web value.
        handleSaveDataExportToWebRadioButtonChange();
        // The value is unboxed into setSelected, so it must be a non-null Boolean. Example: true
        // selects yes, whose SELECTED event writes true. With false, yes stays unselected and no
        // becomes selected, and its event writes false.
        Boolean saveForWeb = (Boolean) configItem.getSaveForWeb().getValue();
        rbtnSaveDataExportToWebYes.setSelected(saveForWeb);
        rbtnSaveDataExportToWebNo.setSelected(!saveForWeb);

        // The storage location editor is bound to the same path part that the folder chooser
        // writes to, so both routes change one value.
        tfFileName.setElement(configItem.getPartFileName());
        tfFileName.setEditable(configItem.isFileNameEditable());
        tfStorageLocation.setElement(configItem.getPartPath());

        tfDataExportName.setElement(configItem.getDataExportName());
        // The component name is taken from the item's display name.
        setName(configItem.getDisplayName());

        // Set with given values to avoid duplicates
        Collection<FileExtensionDescription> fileExtensionDescriptions = configItem.getFileExtensionDescriptions();
        // A HashSet removes only entries that its elements' equals and hashCode treat as equal,
        // and it does not keep the collection's order.
        HashSet<FileExtensionDescription> set = new HashSet<>(fileExtensionDescriptions);
        cbExtension.setElement(configItem.getPartType(), set);

        // Visibility is computed once here, then recomputed by the type listener whenever the
        // item's type changes.
        updateSaveToWebRowVis();
        updateGridvisScriptRowVis();
        m_ConfigItem.getType().addPropertyChangeListener((PropertyChangeEvent evt) -> {
            updateGridvisScriptRowVis();
            updateSaveToWebRowVis();
        });
        // This first call runs before the FileAction listener below is registered. A null action
        // is then replaced by the first entry of getActionStates(), and the buttons are synced to
        // that value.
        initFileActionRadioButtonGroup();
        // Runs again here and on every file-type change, because whether Modify is allowed depends
        // on the chosen extension.
        updateFileActionModifyByType();
        configItem.getPartType().addPropertyChangeListener((PropertyChangeEvent evt) -> {
            updateFileActionModifyByType();
        });

        // Same pattern as save-to-web: the listeners come first and the preset follows, so the
        // stored flag is written back through the event of the button that matches it.
        handleExecuteDataExportRadioButtonChange();
        // Must be a non-null Boolean, because it is unboxed for setSelected.
        Boolean executeAfterWizard = (Boolean) configItem.getExecuteAfterWizard().getValue();
        rbtnCreateDataExportYes.setSelected(executeAfterWizard);
        rbtnCreateDataExportNo.setSelected(!executeAfterWizard);
        
        // Registered last. From here on, every file-action button selection writes the matching
        // FileAction into the item. This includes selections made by
        // initFileActionRadioButtonGroup when the FileAction property changes.
        handleFileActionRadioButtonChange();
        // When the FileAction value changes elsewhere, the buttons are re-synced and their enabled
        // states recomputed.
        configItem.getFileAction().addPropertyChangeListener((PropertyChangeEvent evt) -> {
            initFileActionRadioButtonGroup();
        });

    }

    /**
     * Maps each file-action button to a FileAction through its component name, so the names set in
     * initComponents must equal the enum constant names. An unknown name makes valueOf throw
     * IllegalArgumentException. Only SELECTED events write, and the DESELECTED event of the
     * previous button is ignored, so one click writes one value.
     */
    protected void handleFileActionRadioButtonChange() {
        Enumeration<AbstractButton> elements = fileActionsGroup.getElements();
        while (elements.hasMoreElements()) {
            AbstractButton fileActionRadioButton = elements.nextElement();
            fileActionRadioButton.addItemListener(e -> {
                JRadioButton rButton = (JRadioButton) e.getItem();
                if (ItemEvent.SELECTED == e.getStateChange()) {
                    m_ConfigItem.getFileAction().setValue(FileAction.valueOf(rButton.getName()));
                }
            });
        }

    }

    /**
     * Must be called only once, when initializing panel
     */
    protected void handleExecuteDataExportRadioButtonChange() {
        // Each listener writes on both selection and deselection, so a yes/no switch fires two
        // events. The value ends as true only when yes is the button just selected. Example:
        // moving from no to yes, no's DESELECTED event writes false, then yes's SELECTED event
        // writes true, because ButtonGroup deselects the old button before selecting the new one.
        Enumeration<AbstractButton> elements = createDataExportGroup.getElements();
        while (elements.hasMoreElements()) {
            AbstractButton fileActionRadioButton = elements.nextElement();
            fileActionRadioButton.addItemListener(e -> {
                JRadioButton rButton = (JRadioButton) e.getItem();
                boolean yesWasSelected = rButton == rbtnCreateDataExportYes && ItemEvent.SELECTED == e.getStateChange();
                m_ConfigItem.getExecuteAfterWizard().setValue(yesWasSelected);
            });
        }

    }

    /**
     * Must be called only once, when initializing panel
     */
    protected void handleSaveDataExportToWebRadioButtonChange() {

        // Same two-event behaviour as the execute-after-wizard pair: only yes becoming selected
        // stores true, and every other event stores false.
        Enumeration<AbstractButton> elements = saveToWebGroup.getElements();
        while (elements.hasMoreElements()) {
            AbstractButton saveToWebRadioButton = elements.nextElement();
            saveToWebRadioButton.addItemListener(e -> {
                JRadioButton rButton = (JRadioButton) e.getItem();
                boolean yesWasSelected = rButton == rbtnSaveDataExportToWebYes && ItemEvent.SELECTED == e.getStateChange();
                m_ConfigItem.getSaveForWeb().setValue(yesWasSelected);
            });
        }

    }

    /**
     * Syncs the file-action buttons to the item. A button is enabled when its FileAction is in the
     * item's action states, and selected when its name equals the current action. The closing call
     * to updateFileActionModifyByType then overrides these enabled states with its own rules.
     * Called from setConfiguration and from the FileAction property listener.
     */
    protected void initFileActionRadioButtonGroup() {
        Set<FileAction> actionStates = m_ConfigItem.getActionStates();
        FileAction fileAction = (FileAction) m_ConfigItem.getFileAction().getValue();
        // With no action chosen, the first action state in the set's iteration order becomes the
        // value. An empty action-state set throws NoSuchElementException here. The buttons are
        // then synced to that fallback value below.
        if (fileAction == null) {
            // no action chosen yet: fall back to the first available one
            fileAction = actionStates.iterator().next();
            m_ConfigItem.getFileAction().setValue(fileAction);
        }
        Enumeration<AbstractButton> rButtons = fileActionsGroup.getElements();
        while (rButtons.hasMoreElements()) {
            AbstractButton fileActionRButton = rButtons.nextElement();
            // valueOf throws IllegalArgumentException for a button name that is not a FileAction
            // constant. A button disabled here can still be selected on the next line, since
            // setSelected ignores the enabled state.
            fileActionRButton.setEnabled(actionStates.contains(FileAction.valueOf(fileActionRButton.getName())));
            // Only the button whose name equals the action's name is set true. The others are set
            // false, which leaves the group's selection on the matching button.
            fileActionRButton.setSelected(fileAction.name().equals(fileActionRButton.getName()));
        }
        updateFileActionModifyByType();
    }
    

    /**
     * Decides which file actions stay enabled, from the item's file type and type. The file type
     * counts as Excel only if the first extension of the selected FileExtensionDescription is
     * exactly "xls" or "xlsx", compared case-sensitively. That value must be non-null and have at
     * least one extension, or the cast or the index fails. Example: extensions {"xlsx"}, type
     * EXPORT and Modify in the action states enable Modify; with type REPORT, Modify and Override
     * are both disabled.
     */
    protected void updateFileActionModifyByType() {
        // Update file-type dependent logic
        boolean isExcel = Arrays.asList("xls", "xlsx")
                .contains(((FileExtensionDescription) m_ConfigItem.getPartType().getValue()).getExtensions()[0]);
        IConfigurationItemOutputFile.Type type = (IConfigurationItemOutputFile.Type) m_ConfigItem.getType().getValue();
        boolean isTypeExport = IConfigurationItemOutputFile.Type.EXPORT.equals(type);
        boolean isTypeReport = IConfigurationItemOutputFile.Type.REPORT.equals(type);
        // AppendDate is enabled whatever the action states hold, so it can take over as the
        // fallback selection below.
        rbtnAddCreateDate.setEnabled(true);
        boolean isExcelFromExport = isExcel && isTypeExport;
        Set<FileAction> actionStates = m_ConfigItem.getActionStates();
        if (actionStates.contains(FileAction.Modify)) {
            // Modify needs all three at once: it is an allowed action state, the file is Excel,
            // and the type is EXPORT.
            rbtnChangeExistingFile.setEnabled(isExcelFromExport);
        } else {
            rbtnChangeExistingFile.setEnabled(false);
        }
        if (actionStates.contains(FileAction.Override)) {
            // Override is allowed for every type except REPORT, a null type included.
            rbtnOverwriteExistingFile.setEnabled(!isTypeReport);
        } else {
            rbtnOverwriteExistingFile.setEnabled(false);
        }


        // A Modify selection that is no longer allowed moves to AppendDate. Once the file-action
        // listeners are registered, this also writes AppendDate into the item. Example: switching
        // the format from xlsx to csv while Modify is selected leaves AppendDate selected.
        if (!isExcelFromExport && rbtnChangeExistingFile.isSelected()) {
            rbtnAddCreateDate.setSelected(true);
        }
    }

    /**
     * Shows the data export name row only for EXPORT, and the create-data-export panel for EXPORT
     * or REPORT. A null type leaves both visibilities as they were, unlike updateSaveToWebRowVis,
     * which hides its row for null.
     */
    protected void updateGridvisScriptRowVis() {
        IConfigurationItemOutputFile.Type value = (IConfigurationItemOutputFile.Type) m_ConfigItem.getType().getValue();
        if (value != null) {
            // TYPE
            boolean isVis = IConfigurationItemOutputFile.Type.EXPORT.equals(value);
            pnlDataExportName.setVisible(isVis);
            // CREATE DATA EXPORT
            boolean isVisCreateDataExport = isDataExport();
            pnlCreateDataExport.setVisible(isVisCreateDataExport);
        }

    }

    /**
     * The save-to-web row is enabled and shown together for EXPORT and REPORT, and disabled and
     * hidden for any other type, null included. Disabling the JPanel does not disable its child
     * radio buttons.
     */
    private void updateSaveToWebRowVis() {
        boolean shouldEnableSaveToWeb = isDataExport();
        pnlSaveToWeb.setEnabled(shouldEnableSaveToWeb);
        pnlSaveToWeb.setVisible(shouldEnableSaveToWeb);
    }

    /**
     * Null-safe check of the item's type against DATA_EXPORT_TYPES; a null type counts as no data
     * export.
     */
    private boolean isDataExport() {
        IConfigurationItemOutputFile.Type value = (IConfigurationItemOutputFile.Type) m_ConfigItem.getType().getValue();
        return value != null ? DATA_EXPORT_TYPES.contains(value) : false;
    }

    /**
     * SubComponentFactory must be a non-inner class to ensure that
     * ServiceLoader instantiates it.
     */
    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class SubComponentFactory implements IConfigSubComponentFactory {

        /**
         * Creates a panel and binds the item to it. The assertion runs only when assertions are
         * enabled. The cast is unchecked, so the item must be an IConfigurationItemOutputFile, the
         * type getTargetClass reports.
         */
        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
            PanelOutputFile panel = new PanelOutputFile();
            panel.setConfiguration((IConfigurationItemOutputFile) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            // Reports the item interface this factory builds panels for; createNew casts to this
            // same type.
            return IConfigurationItemOutputFile.class;
        }

    }

    /**
     * Inner, non-static class so that it and its chooser can read the enclosing panel's
     * m_ConfigItem.
     */
    private class OutputFileAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // A new chooser is built on each click, in save mode and with no initial file.
            OutputFileChooser chooser = new OutputFileChooser(DefaultFileChooser.DialogModeEnum.SAVE, null);
            chooser.startFileSelection("", PanelOutputFile.this);
        }

        private class OutputFileChooser extends DefaultFileChooser {

            public OutputFileChooser(DefaultFileChooser.DialogModeEnum dme, File f) {
                super(dme, f, false);
                setSelectionMode(false, true);
            }

            /**
             * The canonical path resolves relative parts and symbolic links before it is stored in
             * the path part, which the storage location editor also shows. If resolving fails, the
             * IOException is logged as a warning and the path keeps its old value.
             */
            @Override
            public void processSelection(File selFile) {
                try {
                    m_ConfigItem.getPartPath().setValue(selFile.getCanonicalPath());
                } catch (IOException ex) {
                    Logger.getLogger(OutputFileChooser.class.getName()).log(Level.WARNING, "Could not select directory", ex);
                }
            }

            @Override
            public String getPropertyKey() {
                // Builds a per-item key from the item's name. Example: an item named "Daily" gives
                // "ConfigurationItems.OutputFile.LastDir.Daily". Items with the same name share
                // one key.
                return String.format("ConfigurationItems.OutputFile.LastDir.%s", m_ConfigItem.getName());
            }
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The three ButtonGroups make each radio-button set mutually exclusive. The listener and
        // sync methods iterate these groups to reach their buttons.
        fileActionsGroup = new javax.swing.ButtonGroup();
        createDataExportGroup = new javax.swing.ButtonGroup();
        saveToWebGroup = new javax.swing.ButtonGroup();
        pnlFileFormat = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cbExtension = new de.telranix.pasw.configurationui.SetElementEditor();
        pnlNameAndStorageLocation = new javax.swing.JPanel();
        pnlSaveToWeb = new javax.swing.JPanel();
        lbSaveDataExportToWeb = new javax.swing.JLabel();
        rbtnSaveDataExportToWebYes = new javax.swing.JRadioButton();
        rbtnSaveDataExportToWebNo = new javax.swing.JRadioButton();
        lbSaveDataExportToWeb2 = new javax.swing.JLabel();
        pnlOutputFile = new javax.swing.JPanel();
        lbOutputFile = new javax.swing.JLabel();
        tfFileName = new de.telranix.pasw.configurationui.TextElementEditor();
        pnlDataExportName = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        tfDataExportName = new de.telranix.pasw.configurationui.TextElementEditor();
        pnlStorageLocation = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        btnChooseFolder = new javax.swing.JButton();
        tfStorageLocation = new de.telranix.pasw.configurationui.TextElementEditor();
        pnlFileAction = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        lbFileAction = new javax.swing.JLabel();
        rbtnAddCreateDate = new javax.swing.JRadioButton();
        rbtnOverwriteExistingFile = new javax.swing.JRadioButton();
        rbtnChangeExistingFile = new javax.swing.JRadioButton();
        pnlCreateDataExport = new javax.swing.JPanel();
        lblCreateDataExportAction = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        rbtnCreateDataExportYes = new javax.swing.JRadioButton();
        rbtnCreateDataExportNo = new javax.swing.JRadioButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(778, 400));
        setPreferredSize(new java.awt.Dimension(1050, 535));
        setLayout(new java.awt.GridBagLayout());

        // Every label comes from the resource bundle next to this class via NbBundle.getMessage,
        // which throws MissingResourceException for a missing key.
        pnlFileFormat.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.fileformat.storage.panel.title"))); // NOI18N
        pnlFileFormat.setMinimumSize(new java.awt.Dimension(475, 50));
        pnlFileFormat.setPreferredSize(new java.awt.Dimension(423, 50));
        pnlFileFormat.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.file.format.label")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        pnlFileFormat.add(jLabel1, gridBagConstraints);

        cbExtension.setName("cbExtension"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 0.5;
        pnlFileFormat.add(cbExtension, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.2;
        add(pnlFileFormat, gridBagConstraints);

        pnlNameAndStorageLocation.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.filename.storage.panel.title"))); // NOI18N
        pnlNameAndStorageLocation.setMinimumSize(new java.awt.Dimension(205, 200));
        pnlNameAndStorageLocation.setPreferredSize(new java.awt.Dimension(423, 150));
        pnlNameAndStorageLocation.setLayout(new javax.swing.BoxLayout(pnlNameAndStorageLocation, javax.swing.BoxLayout.Y_AXIS));

        pnlSaveToWeb.setLayout(new java.awt.GridBagLayout());

        lbSaveDataExportToWeb.setFont(lbSaveDataExportToWeb.getFont());
        lbSaveDataExportToWeb.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.save.data.export.to.web.label")); // NOI18N
        lbSaveDataExportToWeb.setPreferredSize(new java.awt.Dimension(199, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlSaveToWeb.add(lbSaveDataExportToWeb, gridBagConstraints);

        // The save-to-web and execute-after-wizard listeners compare button references, so the
        // names set on these buttons are not read by them.
        saveToWebGroup.add(rbtnSaveDataExportToWebYes);
        rbtnSaveDataExportToWebYes.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.save.data.export.to.web.yes")); // NOI18N
        rbtnSaveDataExportToWebYes.setName("rbtnSaveDataExportToWebYes"); // NOI18N
        pnlSaveToWeb.add(rbtnSaveDataExportToWebYes, new java.awt.GridBagConstraints());

        saveToWebGroup.add(rbtnSaveDataExportToWebNo);
        rbtnSaveDataExportToWebNo.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.save.data.export.to.web.no")); // NOI18N
        rbtnSaveDataExportToWebNo.setAlignmentY(0.0F);
        rbtnSaveDataExportToWebNo.setName("rbtnSaveDataExportToWebNo"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 30);
        pnlSaveToWeb.add(rbtnSaveDataExportToWebNo, gridBagConstraints);

        lbSaveDataExportToWeb2.setFont(lbSaveDataExportToWeb2.getFont());
        lbSaveDataExportToWeb2.setForeground(java.awt.Color.gray);
        lbSaveDataExportToWeb2.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.save.data.export.to.web.label2")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        pnlSaveToWeb.add(lbSaveDataExportToWeb2, gridBagConstraints);

        pnlNameAndStorageLocation.add(pnlSaveToWeb);

        pnlOutputFile.setLayout(new java.awt.GridBagLayout());

        lbOutputFile.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.filename.storage.filename.label")); // NOI18N
        lbOutputFile.setPreferredSize(new java.awt.Dimension(199, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlOutputFile.add(lbOutputFile, gridBagConstraints);

        tfFileName.setName("tfFileName"); // NOI18N
        tfFileName.setPreferredSize(new java.awt.Dimension(238, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlOutputFile.add(tfFileName, gridBagConstraints);

        pnlNameAndStorageLocation.add(pnlOutputFile);

        pnlDataExportName.setLayout(new java.awt.GridBagLayout());

        // The label fills its bundle placeholder with the branding string from the default Lookup.
        // If no IBrandingProvider is registered, the lookup yields null and getBranding throws.
        jLabel4.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.filename.storage.gridvis.name.label", new Object[] {((IBrandingProvider) Lookup.getDefault().lookup(IBrandingProvider.class)).getBranding()})); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(238, 15));
        jLabel4.setMinimumSize(new java.awt.Dimension(238, 15));
        jLabel4.setPreferredSize(new java.awt.Dimension(238, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlDataExportName.add(jLabel4, gridBagConstraints);

        tfDataExportName.setName("tfDataExportName"); // NOI18N
        tfDataExportName.setPreferredSize(new java.awt.Dimension(275, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlDataExportName.add(tfDataExportName, gridBagConstraints);

        pnlNameAndStorageLocation.add(pnlDataExportName);

        pnlStorageLocation.setPreferredSize(new java.awt.Dimension(513, 51));
        pnlStorageLocation.setLayout(new java.awt.GridBagLayout());

        jLabel5.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.filename.storage.location.label")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(238, 15));
        jLabel5.setMinimumSize(new java.awt.Dimension(199, 15));
        jLabel5.setOpaque(true);
        jLabel5.setPreferredSize(new java.awt.Dimension(199, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlStorageLocation.add(jLabel5, gridBagConstraints);

        btnChooseFolder.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "PanelOutputFile.btnChooseStorageLocation")); // NOI18N
        btnChooseFolder.setName("btnChooseFolder"); // NOI18N
        // The folder button delegates to btnChooseFolderActionPerformed, which runs
        // OutputFileAction.
        btnChooseFolder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseFolderActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 28);
        pnlStorageLocation.add(btnChooseFolder, gridBagConstraints);

        tfStorageLocation.setMaximumSize(new java.awt.Dimension(50, 2147483647));
        tfStorageLocation.setMinimumSize(new java.awt.Dimension(238, 19));
        tfStorageLocation.setName("tfStorageLocation"); // NOI18N
        tfStorageLocation.setPreferredSize(new java.awt.Dimension(238, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        pnlStorageLocation.add(tfStorageLocation, gridBagConstraints);

        pnlNameAndStorageLocation.add(pnlStorageLocation);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 0.3;
        add(pnlNameAndStorageLocation, gridBagConstraints);

        pnlFileAction.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.file.action.panel.title"))); // NOI18N
        pnlFileAction.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel3.setAlignmentX(0.0F);
        jPanel3.setMinimumSize(new java.awt.Dimension(500, 103));
        jPanel3.setPreferredSize(new java.awt.Dimension(500, 108));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

        lbFileAction.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbFileAction.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "PanelOutputFile.action.select.lbFileAction")); // NOI18N
        jPanel3.add(lbFileAction);

        // The three file-action names must be FileAction constant names, because the file-action
        // listener and initFileActionRadioButtonGroup pass them to FileAction.valueOf.
        fileActionsGroup.add(rbtnAddCreateDate);
        // AppendDate starts selected while Override and Modify start disabled;
        // initFileActionRadioButtonGroup replaces this once an item is bound.
        rbtnAddCreateDate.setSelected(true);
        rbtnAddCreateDate.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.file.action.add.create.date")); // NOI18N
        rbtnAddCreateDate.setName("AppendDate"); // NOI18N
        jPanel3.add(rbtnAddCreateDate);

        fileActionsGroup.add(rbtnOverwriteExistingFile);
        rbtnOverwriteExistingFile.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.file.action.overwrite")); // NOI18N
        rbtnOverwriteExistingFile.setEnabled(false);
        rbtnOverwriteExistingFile.setName("Override"); // NOI18N
        jPanel3.add(rbtnOverwriteExistingFile);

        fileActionsGroup.add(rbtnChangeExistingFile);
        rbtnChangeExistingFile.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.file.action.change")); // NOI18N
        rbtnChangeExistingFile.setEnabled(false);
        rbtnChangeExistingFile.setName("Modify"); // NOI18N
        jPanel3.add(rbtnChangeExistingFile);

        pnlFileAction.add(jPanel3);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 0.3;
        add(pnlFileAction, gridBagConstraints);

        pnlCreateDataExport.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.create.data.export.panel.title"))); // NOI18N
        pnlCreateDataExport.setLayout(new javax.swing.BoxLayout(pnlCreateDataExport, javax.swing.BoxLayout.Y_AXIS));

        lblCreateDataExportAction.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblCreateDataExportAction.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "PanelOutputFile.action.select.lbCreateDataExport")); // NOI18N
        lblCreateDataExportAction.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lblCreateDataExportAction.setAlignmentY(0.0F);
        pnlCreateDataExport.add(lblCreateDataExportAction);

        jPanel1.setAlignmentX(0.0F);
        jPanel1.setAlignmentY(0.0F);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // No button in this group or in the save-to-web group starts selected. setConfiguration
        // selects one from the item's stored flag.
        createDataExportGroup.add(rbtnCreateDataExportYes);
        rbtnCreateDataExportYes.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.create.data.export.yes")); // NOI18N
        rbtnCreateDataExportYes.setName("rbtnCreateDataExportYes"); // NOI18N
        jPanel1.add(rbtnCreateDataExportYes);

        createDataExportGroup.add(rbtnCreateDataExportNo);
        rbtnCreateDataExportNo.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "configuration.item.ui.outputfile.create.data.export.no")); // NOI18N
        rbtnCreateDataExportNo.setAlignmentY(0.0F);
        rbtnCreateDataExportNo.setName("rbtnCreateDataExportNo"); // NOI18N
        jPanel1.add(rbtnCreateDataExportNo);

        pnlCreateDataExport.add(jPanel1);

        jPanel2.setAlignmentY(0.0F);
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        jLabel2.setForeground(new java.awt.Color(204, 0, 0));
        jLabel2.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "PanelOutputFile.action.select.lbCreateDataExport.notice")); // NOI18N
        jPanel2.add(jLabel2);

        jLabel3.setForeground(new java.awt.Color(204, 0, 0));
        jLabel3.setText(org.openide.util.NbBundle.getMessage(PanelOutputFile.class, "PanelOutputFile.action.select.lbCreateDataExport.notice.content")); // NOI18N
        jPanel2.add(jLabel3);

        pnlCreateDataExport.add(jPanel2);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 0.2;
        add(pnlCreateDataExport, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void btnChooseFolderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseFolderActionPerformed
        // Each click builds a new OutputFileAction and passes the event on to it.
        new OutputFileAction().actionPerformed(evt);
    }//GEN-LAST:event_btnChooseFolderActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnChooseFolder;
    private de.telranix.pasw.configurationui.SetElementEditor cbExtension;
    private javax.swing.ButtonGroup createDataExportGroup;
    /**
     * Holds the three file-action buttons, which are looked up by component name when they are
     * synced and when their selection is written to the item.
     */
    private javax.swing.ButtonGroup fileActionsGroup;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel lbFileAction;
    private javax.swing.JLabel lbOutputFile;
    private javax.swing.JLabel lbSaveDataExportToWeb;
    private javax.swing.JLabel lbSaveDataExportToWeb2;
    private javax.swing.JLabel lblCreateDataExportAction;
    private javax.swing.JPanel pnlCreateDataExport;
    private javax.swing.JPanel pnlDataExportName;
    private javax.swing.JPanel pnlFileAction;
    private javax.swing.JPanel pnlFileFormat;
    private javax.swing.JPanel pnlNameAndStorageLocation;
    private javax.swing.JPanel pnlOutputFile;
    private javax.swing.JPanel pnlSaveToWeb;
    private javax.swing.JPanel pnlStorageLocation;
    private javax.swing.JRadioButton rbtnAddCreateDate;
    private javax.swing.JRadioButton rbtnChangeExistingFile;
    private javax.swing.JRadioButton rbtnCreateDataExportNo;
    private javax.swing.JRadioButton rbtnCreateDataExportYes;
    private javax.swing.JRadioButton rbtnOverwriteExistingFile;
    private javax.swing.JRadioButton rbtnSaveDataExportToWebNo;
    private javax.swing.JRadioButton rbtnSaveDataExportToWebYes;
    private javax.swing.ButtonGroup saveToWebGroup;
    private de.telranix.pasw.configurationui.TextElementEditor tfDataExportName;
    private de.telranix.pasw.configurationui.TextElementEditor tfFileName;
    private de.telranix.pasw.configurationui.TextElementEditor tfStorageLocation;
    // End of variables declaration//GEN-END:variables


}
