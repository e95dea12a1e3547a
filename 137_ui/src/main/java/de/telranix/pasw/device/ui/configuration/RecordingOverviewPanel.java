/*
 * Swing sub-panel that lists the recordings of a device configuration and lets the user add, edit
 * and remove them, apply a preset and set readout options. createNewPanel builds a fresh instance
 * and calls setConfiguration, which picks the recording configuration (the legacy partition of a
 * collection, or a plain one), fills the preset combo and readout panel, and registers the panel
 * as a property listener. Each property change rebuilds the list from the slots that hold an
 * enabled recording. New and Edit resolve a slot index and open a modal ShowRecordEdit dialog,
 * which saves or reverts that slot. close must be called to detach the listener.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SelectItemWrapper;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IHistoricalDataReadSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfigurationCollection;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;
import de.telranix.pasw.device.ui.configuration.recording.ReadoutOptionPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * This Panel allow to add, edit and delete recordings at the current device.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 1700)
public class RecordingOverviewPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener{

	////////////////////////////////////////////////////////
	// Internal attributs
	private IRecordingConfiguration m_RecordingConfig = null;
	/**
	 * Not read by this panel itself; it is only handed on to RecordingEditPanel when a recording
	 * is edited.
	 */
	private IDevice m_Device = null;
	private JButton btnApplyPreset;
	private JButton btnDelete;
	private JButton btnEdit;
	private JButton btnNew;
	private JComboBox<SelectItemWrapper<IRecordingPresets>> cobPresets;
	private JLabel lblSimilarHint;
	/**
	 * Holds the slot objects returned by getRecording(i), not the IRecording values; Edit matches
	 * them by identity and Delete casts them to Element.
	 */
	private JList lstRecordings;
	private JPanel pnlPresets;
	private ReadoutOptionPanel pnlReadoutOptioms;

	/** Creates new form RecordingOverviewPanel */
	public RecordingOverviewPanel() {
		initComponents();
		updateLanguageInt();
		// Keeps Edit and Delete enabled only while a row is selected.
		lstRecordings.addListSelectionListener(listSelEvt -> {setButtons();});
		lstRecordings.setCellRenderer(new RecordingCellRenderer());
		// Nothing is selected yet, so the actions that need a selection start disabled.
		btnEdit.setEnabled(false);
		btnDelete.setEnabled(false);
	}

	/**
	 * Returns a new panel bound to the given device and configuration; the instance this is called
	 * on stays unconfigured.
	 */
	public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
		RecordingOverviewPanel panel = new RecordingOverviewPanel();
		panel.setDevice(device);
		panel.setConfiguration(config) ;

		return panel;
	}

	/**
	 * Empty: dialogs and Delete write straight into the configuration, so there is nothing to
	 * reload.
	 */
	public void reload() {
	}

	/**
	 * Empty for the same reason; there is no buffered state to commit.
	 */
	public void commit() {
	}

	/**
	 * Detaching the listener stops later configuration changes from rebuilding this panel's list.
	 */
	public void close() {
		if (this.m_RecordingConfig != null){
			this.m_RecordingConfig.removePropertyChangeListener(this);
		}
		pnlReadoutOptioms.close();
	}


	/**
	 * Matches the two cases setConfiguration can handle; a collection without a legacy partition
	 * would make setConfiguration throw IllegalStateException.
	 */
	public boolean willCreatePanel(IDevice device, IConfiguration config) {
		if(config.hasConfigurationItem(IRecordingConfiguration.class)) {
			return true;
		} else if(config.hasConfigurationItem(IRecordingConfigurationCollection.class)) {
			IRecordingConfigurationCollection configurationItem = config.getConfigurationItem(IRecordingConfigurationCollection.class);
			// True as soon as any partition is a legacy partition.
			return configurationItem.getPartitions().stream().filter(IRecordingPartition::isLegacyPartition).findFirst().isPresent();
		} else {
			return false;
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		JScrollPane jScrollPane1 = new JScrollPane();
		this.lstRecordings = new JList<Object>();
		JPanel jPanel1 = new JPanel();
		this.btnNew = new JButton();
		this.btnEdit = new JButton();
		this.btnDelete = new JButton();
		this.pnlPresets = new JPanel();
		this.lblSimilarHint = new JLabel();
		this.cobPresets = new JComboBox<>();
		this.btnApplyPreset = new JButton();
		this.pnlReadoutOptioms = new ReadoutOptionPanel();

		this.setName("Form");

		jScrollPane1.setName("jScrollPane1");

		// Edit and Delete act on exactly one recording.
		this.lstRecordings.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.lstRecordings.setName("lstRecordings");
		jScrollPane1.setViewportView(this.lstRecordings);

		jPanel1.setName("jPanel1");

		// Button texts set here are replaced by updateLanguageInt, which the constructor calls
		// right after initComponents.
		this.btnNew.setText("New");
		this.btnNew.setName("btnNew");
		this.btnNew.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				RecordingOverviewPanel.this.btnNewActionPerformed(evt);
			}
		});

		this.btnEdit.setText("Edit");
		this.btnEdit.setName("btnEdit");
		this.btnEdit.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				RecordingOverviewPanel.this.btnEditActionPerformed(evt);
			}
		});

		this.btnDelete.setText("Remove");
		this.btnDelete.setName("btnDelete");
		this.btnDelete.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				RecordingOverviewPanel.this.btnDeleteActionPerformed(evt);
			}
		});

		this.pnlPresets.setBorder(BorderFactory.createTitledBorder("Presets"));
		this.pnlPresets.setName("pnlPresets"); // NOI18N

		// This hint text is loaded from the bundle once and is not refreshed by updateLanguageInt.
		this.lblSimilarHint.setText(NbBundle.getMessage(RecordingOverviewPanel.class, "PresetSimilarHint"));
		this.lblSimilarHint.setName("lblSimilarHint"); // NOI18N

		this.cobPresets.setName("cobPresets"); // NOI18N

		// Placeholder text, replaced by the apply text in updateLanguageInt.
		this.btnApplyPreset.setText("jButton1");
		this.btnApplyPreset.setName("btnApplyPreset"); // NOI18N
		this.btnApplyPreset.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				RecordingOverviewPanel.this.btnApplyPresetActionPerformed(evt);
			}
		});

		GroupLayout pnlPresetsLayout = new GroupLayout(this.pnlPresets);
		this.pnlPresets.setLayout(pnlPresetsLayout);
		pnlPresetsLayout.setHorizontalGroup(
			pnlPresetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlPresetsLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(pnlPresetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(this.lblSimilarHint)
					.addComponent(this.cobPresets, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(pnlPresetsLayout.createSequentialGroup()
						.addGap(0, 91, Short.MAX_VALUE)
						.addComponent(this.btnApplyPreset))))
		);
		pnlPresetsLayout.setVerticalGroup(
			pnlPresetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(pnlPresetsLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.lblSimilarHint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.cobPresets, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.btnApplyPreset)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		this.pnlReadoutOptioms.setName("pnlReadoutOptioms"); // NOI18N

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(this.btnDelete, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.btnEdit, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.btnNew, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.pnlPresets, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.pnlReadoutOptioms, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(this.btnNew)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.btnEdit)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.btnDelete)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.pnlPresets, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(this.pnlReadoutOptioms, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(183, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
		);

	}
	// </editor-fold>

	private void btnDeleteActionPerformed(ActionEvent evt){
		// Removal sets the slot's value to null instead of dropping the slot, so updateModel skips
		// it and New can reuse it.
		final int selectedIdx = this.lstRecordings.getSelectedIndex();
		if (selectedIdx >= 0){
			((Element) this.lstRecordings.getSelectedValue()).setValue(null);
		}
		// Clearing the selection disables Edit and Delete through setButtons.
		this.lstRecordings.clearSelection();
		setButtons();
	}

	/**
	 * Picks the first slot that is empty or holds a disabled recording; for example, with 4 slots
	 * where slot 0 and 1 are enabled and slot 2 is null, slot 2 is opened. With no such slot, the
	 * count of available recordings is formatted into the message.
	 */
	private void btnNewActionPerformed(ActionEvent evt){
		int recPos = 0;
		boolean createNewRec = false;
		// recPos is declared outside the loop so it keeps the index at which the loop broke.
		for (recPos = 0 ; recPos < this.m_RecordingConfig.getAvailableRecordingCount() ; recPos++ ){
			IRecording record = this.m_RecordingConfig.getRecording(recPos).getValue();
			if (record == null || isDisabledRecording(record)){
				createNewRec = true;
				break;
			}
		}
		if (createNewRec){
			showRecordingEdit(recPos);
		} else {
			final String MESSAGE = ResourceTool.getResource("Recording.NoFreeRecordings");
			JOptionPane.showMessageDialog(this,
						String.format(MESSAGE, this.m_RecordingConfig.getAvailableRecordingCount()));
		}
	}

	/**
	 * The list index cannot be used as the slot index because updateModel skips empty and disabled
	 * slots; for example, with slot 0 empty and slot 1 enabled, list row 0 maps to slot 1, found
	 * here by comparing identities.
	 */
	private void btnEditActionPerformed(ActionEvent evt){
		boolean recFound = false;
		int recPos = 0;
		Object selectedObject = this.lstRecordings.getSelectedValue();
		for (recPos = 0 ; recPos < this.m_RecordingConfig.getAvailableRecordingCount() ; recPos++ ){
			if (this.m_RecordingConfig.getRecording(recPos) == selectedObject){
				recFound = true;
				break;
			}
		}
		if (recFound){
			showRecordingEdit(recPos);
		}
	}

	private void btnApplyPresetActionPerformed(ActionEvent evt){
		// The combo only ever receives wrappers built in enablePresetSelection, so the cast
		// matches its contents.
		SelectItemWrapper<IRecordingPresets> preset = (SelectItemWrapper<IRecordingPresets>) this.cobPresets.getSelectedItem();
		if (preset != null){
			setPreset(preset.getItem());
		}
	}

	private void setButtons(){
		final int selectedIdx = this.lstRecordings.getSelectedIndex();
		final boolean isSelected = selectedIdx >= 0;
		this.btnEdit.setEnabled(isSelected);
		this.btnDelete.setEnabled(isSelected);
	}

	private void setPreset(IRecordingPresets preset){
		String res = ResourceTool.getResource("Recording.PresetWarning");
		// Only YES applies the preset; No, Cancel or closing the dialog leave the recordings
		// unchanged.
		if (JOptionPane.showConfirmDialog(this, res) == JOptionPane.YES_OPTION){
			this.m_RecordingConfig.presetRecordings(preset);
		}
	}

	/**
	 * The dialog is modal, so run() returns only after it closes; the list is then repainted and
	 * the configuration revalidated.
	 */
	private void showRecordingEdit(int recIdx){
		if (recIdx >=0){
			ShowRecordEdit edit = new ShowRecordEdit(recIdx);
			edit.run();
			this.lstRecordings.repaint();
			this.m_RecordingConfig.validate();
		}
		setButtons();
	}

	private void setConfiguration(IConfiguration config){
		// Detaches from any previously bound configuration so it no longer triggers updateModel
		// here.
		if (this.m_RecordingConfig != null){
			this.m_RecordingConfig.removePropertyChangeListener(this);
		}
		if (config.hasConfigurationItem(IRecordingConfigurationCollection.class)) {
			final IRecordingConfigurationCollection configurationItem = config.getConfigurationItem(IRecordingConfigurationCollection.class);
			// willCreatePanel only admits a collection that has a legacy partition, so this
			// exception marks a call that skipped that check.
			final IRecordingPartition legacyPartition = configurationItem.getPartitions().stream().filter(partition -> partition.isLegacyPartition()).findFirst()
					.orElseThrow(() -> new IllegalStateException("We should not be here"));
			m_RecordingConfig = configurationItem.getPartitionConfig(legacyPartition);
		} else {

			this.m_RecordingConfig = config.getConfigurationItem(IRecordingConfiguration.class);
		}
		// A null or empty set both collapse to null, and both lead to a disabled preset selection.
		Set<IRecordingPresets> presets = Optional.ofNullable(this.m_RecordingConfig.getSupportedPresets()).map((presetsTemp)-> {
			return presetsTemp.isEmpty() ? null : presetsTemp;
		}).orElse(null);
		if (presets == null){
			runInEDT(this::disablePresetSelection);
		} else {
			runInEDT(() -> {enablePresetSelection(presets);});
		}

		// A configuration without historical read settings yields null here, which hides the
		// readout panel.
		IHistoricalDataReadSettings readoutOptions = config.getConfigurationItem(IHistoricalDataReadSettings.class);
		runInEDT(()-> {
			pnlReadoutOptioms.setVisible(readoutOptions != null);
		});
		this.pnlReadoutOptioms.setReadOutOptions(readoutOptions);
		// Registered after the presets and readout options are in place; updateModel then fills
		// the list once without waiting for a change event.
		this.m_RecordingConfig.addPropertyChangeListener(this);
		updateModel();
	}

	/**
	 * Panel, combo and apply button are switched together so the apply button can never act on an
	 * empty combo.
	 */
	private void setPresetEnabledState(boolean enabled){
		this.pnlPresets.setEnabled(enabled);
		this.cobPresets.setEnabled(enabled);
		this.btnApplyPreset.setEnabled(enabled);
	}

	private void enablePresetSelection(Set<IRecordingPresets> presets){
		setPresetEnabledState(true);
		// A new model replaces any presets from a previously bound configuration.
		DefaultComboBoxModel<SelectItemWrapper<IRecordingPresets>> dcbm = new DefaultComboBoxModel<>();
		if(presets != null){
			for(IRecordingPresets value : presets){
				SelectItemWrapper<IRecordingPresets> wrapper = new SelectItemWrapper<>(value);
				dcbm.addElement(wrapper);
			}
		}
		this.cobPresets.setModel(dcbm);
	}

	private void disablePresetSelection(){
		setPresetEnabledState(false);
		this.cobPresets.setModel(new DefaultComboBoxModel<>());
	}

	/**
	 * On the event dispatch thread the work runs at once; from any other thread it is queued, so
	 * its effect comes later.
	 */
	private void runInEDT(Runnable guiRunner){
		if(SwingUtilities.isEventDispatchThread()){
			guiRunner.run();
		} else {
			SwingUtilities.invokeLater(guiRunner);
		}
	}

	public void updateLanguage() {
		updateLanguageInt();
	}

	/**
	 * Called from the constructor and from updateLanguage, so every label is refreshed in the
	 * current language through ResourceTool.
	 */
	private void updateLanguageInt() {
		Runnable guiRunner = () -> {
			this.btnNew.setText(ResourceTool.getResource("PASW.New"));
			this.btnEdit.setText(ResourceTool.getResource("PASW.Edit"));
			this.btnDelete.setText(ResourceTool.getResource("PASW.Delete"));
			this.btnApplyPreset.setText(ResourceTool.getResource("PASW.Apply"));
			String res = ResourceTool.getResource("Recording.Preset");
			this.pnlPresets.setBorder(BorderFactory.createTitledBorder(res));
			this.pnlReadoutOptioms.updateLanguage();
		};
		runInEDT(guiRunner);
	}

	public String getTitle() {
		return ResourceTool.getResource("RecordingOverviewPanel.Title");
	}

	/**
	 * Returning null for both actions means this panel adds no OK or Cancel handling of its own.
	 */
	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}
	public String getHelpID() {
		return "PASW.Config.Recordings";
	}

	private void setDevice(IDevice device) {
		this.m_Device = device;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		runInEDT(this::updateModel);
	}


	/**
	 * A recording without an enabled property always counts as enabled; otherwise only a value of
	 * Boolean.TRUE does, so a null value counts as disabled.
	 */
	private boolean isEnabledByPropOrEnabledAlways(IRecording recording) {
		if (recording.getEnabled() == null) {
			return true;
		}
		return Boolean.TRUE.equals(recording.getEnabled().getValue());
	}

	private boolean isDisabledRecording(IRecording record) {
		return !isEnabledByPropOrEnabledAlways(record);
	}

	/**
	 * Rebuilds the list from scratch and tries to keep the selected row: if row 3 was selected and
	 * only 2 rows remain, row 0 is selected instead. An empty list selects nothing. Each selection
	 * change runs setButtons through the listener.
	 */
	private void updateModel() {
		final int selectindex = this.lstRecordings.getSelectedIndex();
		if(this.m_RecordingConfig != null){
			DefaultListModel dlm = new DefaultListModel<>();
			for (int i = 0; i < this.m_RecordingConfig.getAvailableRecordingCount(); i++) {
				// Empty slots and disabled recordings are left out; those are the slots New treats
				// as free.
				if ((this.m_RecordingConfig.getRecording(i).getValue() != null)
						&& isEnabledByPropOrEnabledAlways(this.m_RecordingConfig.getRecording(i).getValue())) {
					dlm.addElement(this.m_RecordingConfig.getRecording(i));
				}
			}
			this.lstRecordings.setModel(dlm);
			if (dlm.size() > 0) {
				if ((selectindex != -1) && (selectindex < dlm.size())) {
					this.lstRecordings.setSelectedIndex(selectindex);
				} else {
					this.lstRecordings.setSelectedIndex(0);
				}
			}
		}
	}

	/**
	 * Opens the modal edit dialog for one slot and also serves as the dialog's button listener,
	 * keeping the dialog open while the input is invalid.
	 */
	private class ShowRecordEdit implements ActionListener {
		private final int m_RecordIndex;
		private RecordingEditPanel m_Panel = null;
		private DialogDescriptor m_DialogDescriptor = null;

		private ShowRecordEdit(int recordIndex) {
			this.m_RecordIndex = recordIndex;
		}
		private void run() {
			this.m_Panel = new RecordingEditPanel();
			this.m_Panel.setRecording(RecordingOverviewPanel.this.m_RecordingConfig, this.m_RecordIndex, RecordingOverviewPanel.this.m_Device);
			this.m_DialogDescriptor = new DialogDescriptor(this.m_Panel, RecordingOverviewPanel.this.getTitle(), true, this);

			this.m_DialogDescriptor.setHelpCtx(new HelpCtx("umg604_aufzeichnungskonfiguration1_htm")); // NOI18N
			// An empty array means no button closes the dialog by itself; actionPerformed decides
			// when closing is allowed.
			this.m_DialogDescriptor.setClosingOptions(new Object[]{});
			Object retvalue = DialogDisplayer.getDefault().notify(this.m_DialogDescriptor);
			// Only OK saves; Cancel or closing the window reverts the edit panel's changes.
			if(DialogDescriptor.OK_OPTION.equals(retvalue)){
				this.m_Panel.save();
			} else {
				this.m_Panel.revert();
			}
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// Setting closing options to null lets the pressed button close the dialog, which
			// happens for Cancel or when the input is valid.
			if(DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || this.m_Panel.isInputValid() ){
				this.m_DialogDescriptor.setClosingOptions(null);
			}
		}
	}
}
