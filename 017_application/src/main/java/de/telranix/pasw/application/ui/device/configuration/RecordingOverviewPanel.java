/*
 * The panel lists the occupied slots of a recording configuration in a single-selection list and
 * lets the user add, edit, clear or preset them. setConfiguration must run before New, Edit or a
 * preset button is used, because those handlers read the configuration without a null check. It
 * also subscribes to property changes, so each reported model change rebuilds the list through
 * updateModel. New and Edit both work out a slot index and open a dialog that hosts a
 * RecordingEditPanel for that slot. Selection changes keep Edit and Delete enabled only while a
 * row is selected.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//=============================================================================
/**
 * Main menu for the recording configuration - displays a list of all recordings and allows deletion / editing of
 * individual recordings
 *
 */
public class RecordingOverviewPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener, ListSelectionListener {

    /**
     * Handed to every RecordingEditPanel created for editing; it is not used otherwise here.
     */
    private final Project m_Project;
    /**
     * Configuration currently shown; null until setConfiguration is called, and replaced with
     * listener bookkeeping on each later call.
     */
    private IRecordingConfiguration m_RecordingConfig = null;
    /**
     * Device handed to the edit panel at dialog creation; it stays null unless setDevice is
     * called, and a later change only affects dialogs opened afterwards.
     */
    private DeviceInformation m_Device = null;

    /**
     * Constructor - initializes the components, adds a cell renderer and the list selection listener
     * 
     * @param project
     */
    public RecordingOverviewPanel(final Project project) {
        m_Project = project;
        initComponents();
        updateLanguage();
        // Registered after initComponents, because lstRecordings only exists once the generated
        // code has run.
        lstRecordings.addListSelectionListener(this);
        lstRecordings.setCellRenderer(new RecordingCellRenderer());
        // Both start disabled because the list starts with no model entries and no selection.
        btnEdit.setEnabled(false);
        btnDelete.setEnabled(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The fixed texts set in this method are overwritten by updateLanguage right after it
        // returns in the constructor.
        JScrollPane scrollPane = new JScrollPane();
        lstRecordings = new JList();
        JPanel pnlButtons = new JPanel();
        btnNew = new JButton();
        btnEdit = new JButton();
        btnDelete = new JButton();
        pnlPresets = new JPanel();
        btnEN50160 = new JButton();
        btnEN61000_2_4 = new JButton();

        // Single selection means Edit and Delete always act on exactly one Element, read with
        // getSelectedValue.
        lstRecordings.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(lstRecordings);

        btnNew.setText("New");
        btnNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                RecordingOverviewPanel.this.btnNewActionPerformed(evt);
            }
        });

        btnEdit.setText("Edit");
        btnEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                RecordingOverviewPanel.this.btnEditActionPerformed(evt);
            }
        });

        btnDelete.setText("Remove");
        btnDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                RecordingOverviewPanel.this.btnDeleteActionPerformed(evt);
            }
        });

        // This title is replaced by the localized preset title in updateLanguage.
        pnlPresets.setBorder(BorderFactory.createTitledBorder("Presets"));

        btnEN50160.setText("EN50160");
        btnEN50160.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                RecordingOverviewPanel.this.btnEN50160ActionPerformed(evt);
            }
        });

        btnEN61000_2_4.setText("EN61000-2-4");
        btnEN61000_2_4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                RecordingOverviewPanel.this.btnEN61000_2_4ActionPerformed(evt);
            }
        });

        GroupLayout pnlPresetsLayout = new GroupLayout(pnlPresets);
        pnlPresets.setLayout(pnlPresetsLayout);
        pnlPresetsLayout.setHorizontalGroup(
                pnlPresetsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlPresetsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlPresetsLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(pnlPresetsLayout.createSequentialGroup()
                                        .addComponent(btnEN50160, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                                        .addGap(12, 12, 12))
                                .addGroup(pnlPresetsLayout.createSequentialGroup()
                                        .addComponent(btnEN61000_2_4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addContainerGap())))
                );
        pnlPresetsLayout.setVerticalGroup(
                pnlPresetsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlPresetsLayout.createSequentialGroup()
                        .addComponent(btnEN50160)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnEN61000_2_4)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        GroupLayout gl_pnlButtons = new GroupLayout(pnlButtons);
        pnlButtons.setLayout(gl_pnlButtons);
        gl_pnlButtons.setHorizontalGroup(
            gl_pnlButtons.createParallelGroup(Alignment.LEADING)
            .addGroup(gl_pnlButtons.createSequentialGroup()
                .addContainerGap()
                .addGroup(gl_pnlButtons.createParallelGroup(Alignment.LEADING)
                    .addComponent(btnDelete, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(btnEdit, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(btnNew, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(pnlPresets, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        gl_pnlButtons.setVerticalGroup(
            gl_pnlButtons.createParallelGroup(Alignment.LEADING)
            .addGroup(gl_pnlButtons.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnNew)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnEdit)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnDelete)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pnlPresets, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(48, Short.MAX_VALUE))
        );

        // The list takes the stretchable left side, while the button column keeps its preferred
        // width on the right.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 26, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pnlButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pnlButtons, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Action performed event for the delete button - clear the selected recording and clear the selection
     * 
     * @param evt
     */
    private void btnDeleteActionPerformed(final ActionEvent evt) {
        // With no selection the index is -1 and getSelectedValue would give null, so the cast and
        // setValue are skipped. Clearing the value frees the slot, so the next list rebuild leaves
        // it out and New can reuse it.
        if (lstRecordings.getSelectedIndex() >= 0) {
            ((Element) lstRecordings.getSelectedValue()).setValue(null);
        }
        // Clearing first and then calling setButtons leaves both Edit and Delete disabled after
        // every delete.
        lstRecordings.clearSelection();
        setButtons();
    }

    /**
     * Finds the next free slot and opens the edit dialog
     * 
     * @param evt
     */
    private void btnNewActionPerformed(final ActionEvent evt) {
        // index is declared outside the loop so it still holds the matching slot after break.
        // Example: with 4 available slots where slots 0 and 1 have values and slot 2 is null, the
        // loop stops at 2 and the dialog opens for slot 2.
        int index = 0;
        boolean found = false;
        // search for the next free slot
        for (; index < m_RecordingConfig.getAvailableRecordingCount(); index++) {
            if (m_RecordingConfig.getRecording(index).getValue() == null) {
                found = true;
                break;
            }
        }

        // found a free slot?
        if (found) {
            showRecordingEdit(index);
        } else {
            // Reached only when every slot from 0 to the available count minus one has a value;
            // the resource text is filled with that count through String.format.
            JOptionPane.showMessageDialog(this,
                    String.format(ResourceTool.getResource("Recording.NoFreeRecordings"), m_RecordingConfig.getAvailableRecordingCount()));
        }
    }

    /**
     * Finds the elements index in the recording list and opens the edit dialog
     * 
     * @param evt
     */
    private void btnEditActionPerformed(final ActionEvent evt) {
        // The search compares by reference, so the selected row must be the very Element object
        // returned by getRecording, which is what updateModel puts into the list.
        int index = 0;
        boolean found = false;

        // find index of recording
        final Object rec = lstRecordings.getSelectedValue();
        for (; index < m_RecordingConfig.getAvailableRecordingCount(); index++) {
            if (m_RecordingConfig.getRecording(index) == rec) {
                found = true;
                break;
            }
        }

        // found a valid recording?
        if (found) {
            // If no slot holds the selected object, for example when nothing is selected and rec
            // is null, no dialog opens and nothing changes.
            showRecordingEdit(index);
        }
    }

    /**
     * Action performed event for EN50160 preset
     * 
     * @param evt
     */
    private void btnEN50160ActionPerformed(final ActionEvent evt) {
        // Both preset buttons go through setPreset, so each shows the same confirmation before any
        // slot is overwritten.
        setPreset(IRecordingConfiguration.Presets.EN50160Energy);
    }

    /**
     * Action performed event for EN61000-2-4 preset
     * 
     * @param evt
     */
    private void btnEN61000_2_4ActionPerformed(final ActionEvent evt) {
        setPreset(IRecordingConfiguration.Presets.EN61000_2_4_Energy);
    }

    /**
     * Enables / disables the edit and delete buttons based on list selection
     */
    private void setButtons() {
        // Called after selection changes, deletes and dialogs so the button state always matches
        // the current selection.
        if (lstRecordings.getSelectedIndex() >= 0) {
            btnEdit.setEnabled(true);
            btnDelete.setEnabled(true);
        } else {
            btnEdit.setEnabled(false);
            btnDelete.setEnabled(false);
        }
    }

    /**
     * Preset change - displays a warning dialog before changing any recordings
     */
    private void setPreset(IRecordingConfiguration.Presets preset) {
        // display warning message
        int result = JOptionPane.showConfirmDialog(this, ResourceTool.getResource("Recording.PresetWarning"));

        // if yes is clicked set preset
        if (result == JOptionPane.YES_OPTION) {
            // Only a Yes answer applies the preset; No, Cancel or closing the dialog leave the
            // recordings unchanged. The list is not rebuilt here and only refreshes through
            // propertyChange.
            m_RecordingConfig.presetRecordings(preset);
        }
    }

    /**
     * Create and display the recording edit dialog with the given index
     * 
     * @param recIndex
     */
    private void showRecordingEdit(int recIndex) {
        // A negative index skips the dialog but still refreshes the buttons below.
        if (recIndex >= 0) {
            final RecordingEditPanel pnlRecording = new RecordingEditPanel(m_Project);
            pnlRecording.setRecording(m_RecordingConfig, recIndex, m_Device);
            // The edit panel is given the configuration, slot index and device before it is placed
            // in the dialog.
            final TelranixDialog dlg = new TelranixDialog(this, true, pnlRecording);
            dlg.setVisible(true);
            // Repainting redraws the cells, so edits made to the same Element objects show without
            // rebuilding the model.
            lstRecordings.repaint();
        }

        // enable / disable buttons
        setButtons();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void setConfiguration(IConfiguration config) {
        // stop listening for property changes on the old model
        if (m_RecordingConfig != null) {
            // Detaching from the old configuration stops its later changes from rebuilding the
            // list for data that is no longer shown.
            m_RecordingConfig.removePropertyChangeListener(this);
        }
        // retrieve the recording configuration and listen for property changes (model update)
        m_RecordingConfig = (IRecordingConfiguration) config.getConfigurationItem(IRecordingConfiguration.class);
        // Subscribed before updateModel, so the list is filled immediately and then kept in step
        // with later model changes.
        m_RecordingConfig.addPropertyChangeListener(this);
        updateModel();
    }

    /**
     * Re-reads the button labels and the preset border title from the resources; the constructor
     * calls it once, and it can be called again to switch language.
     */
    @Override
    public void updateLanguage() {
        // Set button text
        btnNew.setText(ResourceTool.getResource("PASW.New"));
        btnEdit.setText(ResourceTool.getResource("PASW.Edit"));
        btnDelete.setText(ResourceTool.getResource("PASW.Delete"));
        String strPreset = ResourceTool.getResource("Recording.Preset");
        pnlPresets.setBorder(BorderFactory.createTitledBorder(strPreset));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("RecordingOverviewPanel.Title");
    }

    /**
     * Neither an OK nor a Cancel action is supplied; the delete and preset handlers change the
     * configuration as soon as they run.
     */
    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Constant help key for this page, independent of the loaded configuration.
     */
    public String getHelpID() {
        return "PASW.Config.Recordings";
    }

    /**
     * Package-private setter; the value is read each time showRecordingEdit builds an edit panel.
     */
    void setDevice(final DeviceInformation selectedDevice) {
        m_Device = selectedDevice;
    }

    /**
     * Every property change triggers a full rebuild, whatever its property name.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // model was changed - update list
        updateModel();
    }

    @Override
    public void valueChanged(final ListSelectionEvent selectionEvent) {
        // selection was changed, only enable the delete / edit buttons if a recording is selected
        setButtons();
    }

    /**
     * Rebuilds the recording list from all recordings that have a value
     */
    private void updateModel() {
        // Captured before setModel replaces the model, since the new model starts without the old
        // selection.
        final int selectedIndex = lstRecordings.getSelectedIndex();

        // recalculate the recording list
        if (m_RecordingConfig != null) {
            // A fresh model is built on each call instead of editing the current one in place.
            final DefaultListModel listModel = new DefaultListModel();
            for (int i = 0; i < m_RecordingConfig.getAvailableRecordingCount(); i++) {
                // Slots with a null value are left out, so list rows do not line up with slot
                // indices, which is why Edit looks the slot up by reference.
                if (m_RecordingConfig.getRecording(i).getValue() != null) {
                    listModel.addElement(m_RecordingConfig.getRecording(i));
                }
            }

            // reset the model
            lstRecordings.setModel(listModel);

            // the list is initialized and not empty - select the first element or previously selected element
            if (listModel.size() > 0) {
                // The old row is kept only if it still exists. Example: row 3 was selected and the
                // rebuild leaves 3 entries (rows 0 to 2), so row 0 is selected instead; an empty
                // list gets no selection at all.
                if (selectedIndex != -1 && selectedIndex < listModel.size()) {
                    lstRecordings.setSelectedIndex(selectedIndex);
                } else {
                    lstRecordings.setSelectedIndex(0);
                }
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnDelete;
    private JButton btnEN50160;
    private JButton btnEN61000_2_4;
    private JButton btnEdit;
    private JButton btnNew;
    /**
     * Holds Element objects from the configuration, drawn by RecordingCellRenderer.
     */
    private JList lstRecordings;
    private JPanel pnlPresets;
    // End of variables declaration//GEN-END:variables
}
//=============================================================================
// RecordingOverviewPanel.java: end
//=============================================================================
