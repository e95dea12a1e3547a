/*
 * Shows the recording settings of one IRecordingConfiguration4 entry, picked out by the Types
 * value given to setType, as a column of labelled editors. setConfiguration first detaches from
 * any earlier configuration. It then shows and binds each setting's editor only when the
 * configuration returns a non-null element for the current type, and hides it otherwise. Last, it
 * registers the panel as property listener. Each property change triggers validation, and a
 * recording-mode change re-runs enableEditors on the event dispatch thread so the timebase,
 * trigger input and min/max editors follow the selected mode. setType has to come before
 * setConfiguration, because the elements are read with whatever m_Type holds at that moment.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration4;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration4.RecordingMode;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

public class SingleRecording4Panel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Configuration currently bound, or null when none is bound or after close; the panel is
	 * registered as its property listener only while this is non-null.
	 */
	private IRecordingConfiguration4 m_RecordingConfig = null;

	/**
	 * Key passed to every getter of the recording configuration; it stays null until setType is
	 * called, and its value at setConfiguration time decides which settings appear.
	 */
	private Types m_Type = null;

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private de.telranix.pasw.configurationui.BooleanElementEditor beeStoreChanges;
	private de.telranix.pasw.configurationui.BooleanElementEditor beeStoreMaxval;
	private de.telranix.pasw.configurationui.BooleanElementEditor beeStoreMinval;
	private javax.swing.JLabel lbDescription;
	private javax.swing.JLabel lbRecordMode;
	private javax.swing.JLabel lbTimeBase;
	private javax.swing.JLabel lbTriggerinput;
	private de.telranix.pasw.configurationui.SetElementEditor<RecordingMode> seeRecordMode;
	private de.telranix.pasw.configurationui.SetElementEditor<Types> seeTriggerinput;
	private de.telranix.pasw.device.ui.configuration.editors.TimebaseintervalElementEditor tieTimebase;

	// End of variables declaration//GEN-END:variables

	public SingleRecording4Panel() {
		// initComponents must run first, because updateLanguage sets texts on the labels it
		// creates.
		initComponents();
		updateLanguage();
	}

	/**
	 * This panel builds no sub-panels: createNewPanel yields null and willCreatePanel answers
	 * false.
	 */
	public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration newConfig) {
		return null;
	}

	/**
	 * reload and commit are empty; the panel holds no values of its own besides the elements
	 * handed to the editors in setConfiguration.
	 */
	public void reload() {
	}

	public void commit() {
	}

	public void close() {
		closeIntern();
	}

	/**
	 * Removes the listener before dropping the reference, so the old configuration no longer calls
	 * propertyChange. Then it gives every editor a null element so none keeps the old ones;
	 * visibility and enablement are left as they were. It runs from close and at the start of
	 * setConfiguration.
	 */
	private void closeIntern() {
		if (null != m_RecordingConfig) {
			m_RecordingConfig.removePropertyChangeListener(this);
			m_RecordingConfig = null;
		}
		this.seeRecordMode.setElement(null, null);
		this.tieTimebase.setElement(null);
		this.seeTriggerinput.setElement(null, null);
		this.beeStoreMinval.setElement(null);
		this.beeStoreMaxval.setElement(null);
		this.beeStoreChanges.setElement(null);
	}

	public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
		return false;
	}

	/**
	 * Sets the fixed label texts from resource keys and can be called again after a language
	 * switch; lbDescription is not touched here because its text comes from the configuration.
	 */
	public void updateLanguage() {
		String mText = ResourceTool.getResource("RecordingConfig4Panel.Recordsynchromode");
		this.lbRecordMode.setText(mText);
		mText = ResourceTool.getResource("RecordingConfig4Panel.TimeBase");
		this.lbTimeBase.setText(mText);
		mText = ResourceTool.getResource("RecordingConfig4Panel.SynchroInput");
		this.lbTriggerinput.setText(mText);
		mText = ResourceTool.getResource("RecordingConfig4Panel.SaveMinvalue");
		this.beeStoreMinval.setLabel(mText);
		mText = ResourceTool.getResource("RecordingConfig4Panel.SaveMaxvalue");
		this.beeStoreMaxval.setLabel(mText);
		mText = ResourceTool.getResource("RecordingConfig4Panel.SaveChanges");
		this.beeStoreChanges.setLabel(mText);
	}

	public void setType(final Types type) {
		m_Type = type;
	}

	public void setConfiguration(final IConfiguration config) {
		closeIntern();
		// With a null config or one lacking the item, the panel stays cleared with
		// m_RecordingConfig null and no listener, and components keep the visibility from the
		// previous binding.
		if ((null != config) && config.hasConfigurationItem(IRecordingConfiguration4.class)) {
			m_RecordingConfig = config.getConfigurationItem(IRecordingConfiguration4.class);
			// Every block below follows one rule: a null element means the setting does not exist
			// for this type, so its label and editor are hidden; otherwise they are shown and
			// bound.
			if (m_RecordingConfig.getDescription(m_Type) == null) {
				this.lbDescription.setVisible(false);
			} else {
				this.lbDescription.setVisible(true);
				this.lbDescription.setText(m_RecordingConfig.getDescription(m_Type));
			}
			if (m_RecordingConfig.getRecordingMode(m_Type) == null) {
				this.lbRecordMode.setVisible(false);
				this.seeRecordMode.setVisible(false);
			} else {
				this.lbRecordMode.setVisible(true);
				this.seeRecordMode.setVisible(true);
				// The mode editor receives the current element together with the set of selectable
				// modes; the trigger input editor below is bound the same way.
				this.seeRecordMode.setElement(m_RecordingConfig.getRecordingMode(m_Type), m_RecordingConfig.getRecordingModes(m_Type));
			}
			if (m_RecordingConfig.getTimebaseInterval(m_Type) == null) {
				this.lbTimeBase.setVisible(false);
				this.tieTimebase.setVisible(false);
			} else {
				this.lbTimeBase.setVisible(true);
				this.tieTimebase.setVisible(true);
				this.tieTimebase.setElement(m_RecordingConfig.getTimebaseInterval(m_Type));
			}
			if (m_RecordingConfig.getRecordingTriggerInput(m_Type) == null) {
				this.lbTriggerinput.setVisible(false);
				this.seeTriggerinput.setVisible(false);
			} else {
				this.lbTriggerinput.setVisible(true);
				this.seeTriggerinput.setVisible(true);
				this.seeTriggerinput.setElement(
					m_RecordingConfig.getRecordingTriggerInput(m_Type),
					m_RecordingConfig.getRecordingTriggerInputs(m_Type));
			}
			// The three boolean editors carry their own labels, so only the editor itself is shown
			// or hidden.
			if (m_RecordingConfig.getRecordMinValues(m_Type) == null) {
				this.beeStoreMinval.setVisible(false);
			} else {
				this.beeStoreMinval.setVisible(true);
				this.beeStoreMinval.setElement(m_RecordingConfig.getRecordMinValues(m_Type));
			}
			if (m_RecordingConfig.getRecordMaxValues(m_Type) == null) {
				this.beeStoreMaxval.setVisible(false);
			} else {
				this.beeStoreMaxval.setVisible(true);
				this.beeStoreMaxval.setElement(m_RecordingConfig.getRecordMaxValues(m_Type));
			}
			if (m_RecordingConfig.getRecordChanges(m_Type) == null) {
				this.beeStoreChanges.setVisible(false);
			} else {
				this.beeStoreChanges.setVisible(true);
				this.beeStoreChanges.setElement(m_RecordingConfig.getRecordChanges(m_Type));
			}
			// Enablement is computed only after all editors are bound, and the listener is added
			// last, once the panel shows the whole configuration.
			enableEditors();
			m_RecordingConfig.addPropertyChangeListener(this);
		}
	}

	public void propertyChange(final PropertyChangeEvent evt) {
		// Events whose name ends with ":Failure" skip validation; every other event calls validate
		// first. m_RecordingConfig is non-null here because the listener is only registered while
		// it is bound.
		if (!evt.getPropertyName().endsWith(":Failure")) {
			this.m_RecordingConfig.validate();
		}
		// Only property names starting with "RECORDINGMODE" change which editors are enabled.
		if (evt.getPropertyName().startsWith("RECORDINGMODE")) {
			final Runnable runUpdateModel = new Runnable() {

				public void run() {
					// The queued task may run after close or after a rebind to a configuration
					// without the item has set the field to null, so it checks again.
					if (null != m_RecordingConfig) {
						enableEditors();
					}
				}
			};
			// Swing components must be changed on the event dispatch thread: the update runs at
			// once when already there, and is queued otherwise.
			if (SwingUtilities.isEventDispatchThread()) {
				runUpdateModel.run();
			} else {
				SwingUtilities.invokeLater(runUpdateModel);
			}
		}
	}

	/**
	 * The timebase editor is enabled when the mode is absent or set to internal synchronisation
	 * and a timebase element exists. The trigger input editor is enabled in the same way for
	 * external synchronisation with a trigger element. Min and max are enabled only if one of
	 * those two is enabled and their own element exists. Example: external mode with a trigger
	 * input gives false, then true, so min and max follow their elements. No mode, no timebase and
	 * no trigger gives false twice, so both are disabled. beeStoreChanges is never changed here.
	 */
	private void enableEditors() {
		boolean enbld1 = m_RecordingConfig.getRecordingMode(m_Type) == null;
		if (!enbld1) {
			final RecordingMode recmode = m_RecordingConfig.getRecordingMode(m_Type).getValue();
			enbld1 = RecordingMode.RECORDING_INTERNALSYNCHRONISATION.equals(recmode);
		}
		enbld1 = enbld1 && (m_RecordingConfig.getTimebaseInterval(m_Type) != null);
		this.lbTimeBase.setEnabled(enbld1);
		this.tieTimebase.setEnabled(enbld1);
		boolean enbld2 = m_RecordingConfig.getRecordingMode(m_Type) == null;
		if (!enbld2) {
			final RecordingMode recmode = m_RecordingConfig.getRecordingMode(m_Type).getValue();
			enbld2 = RecordingMode.RECORDING_EXTERNALSYNCHRONISATION.equals(recmode);
		}
		enbld2 = enbld2 && (m_RecordingConfig.getRecordingTriggerInput(m_Type) != null);
		this.lbTriggerinput.setEnabled(enbld2);
		this.seeTriggerinput.setEnabled(enbld2);
		// With neither synchronisation editor enabled, min and max are disabled whether or not
		// their elements exist.
		if (enbld1 || enbld2) {
			boolean enbld = m_RecordingConfig.getRecordMinValues(m_Type) != null;
			this.beeStoreMinval.setEnabled(enbld);
			enbld = m_RecordingConfig.getRecordMaxValues(m_Type) != null;
			this.beeStoreMaxval.setEnabled(enbld);
		} else {
			this.beeStoreMinval.setEnabled(false);
			this.beeStoreMaxval.setEnabled(false);
		}
	}

	/**
	 * The title is empty and OK/Cancel actions are null; only the help key returned by getHelpID
	 * is fixed.
	 */
	public String getTitle() {
		return "";
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return "PASW.Config.Recordings4";
	}

	/**
	 * Grid layout: the description spans the top row; mode, timebase and trigger input each take a
	 * row with the label in column 0 and the editor in column 1; the three boolean editors take
	 * rows 4 to 6. A gridwidth or gridheight of 0 is GridBagConstraints.REMAINDER, so that
	 * component closes its row or column.
	 */
	private void initComponents() {
		// GEN-BEGIN:initComponents
		this.lbDescription = new javax.swing.JLabel();
		this.lbRecordMode = new javax.swing.JLabel();
		this.seeRecordMode = new de.telranix.pasw.configurationui.SetElementEditor();
		this.lbTimeBase = new javax.swing.JLabel();
		this.tieTimebase = new de.telranix.pasw.device.ui.configuration.editors.TimebaseintervalElementEditor();
		this.lbTriggerinput = new javax.swing.JLabel();
		this.seeTriggerinput = new de.telranix.pasw.configurationui.SetElementEditor();
		this.beeStoreMinval = new de.telranix.pasw.configurationui.BooleanElementEditor();
		this.beeStoreMaxval = new de.telranix.pasw.configurationui.BooleanElementEditor();
		this.beeStoreChanges = new de.telranix.pasw.configurationui.BooleanElementEditor();
		final javax.swing.JPanel jPanel1 = new javax.swing.JPanel();

		this.setName("Form");
		this.setLayout(new java.awt.GridBagLayout());

		// The placeholder texts are replaced by updateLanguage, or for the description by
		// setConfiguration.
		this.lbDescription.setText("jLabel1");
		this.lbDescription.setName("lbDescription");
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.lbDescription, gridBagConstraints);

		this.lbRecordMode.setText("jLabel1");
		this.lbRecordMode.setName("lbRecordMode");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.lbRecordMode, gridBagConstraints);

		this.seeRecordMode.setName("seeRecordMode");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.seeRecordMode, gridBagConstraints);

		this.lbTimeBase.setText("jLabel1");
		this.lbTimeBase.setName("lbTimeBase");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.lbTimeBase, gridBagConstraints);

		this.tieTimebase.setName("tieTimebase");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.tieTimebase, gridBagConstraints);

		this.lbTriggerinput.setText("jLabel1");
		this.lbTriggerinput.setName("lbTriggerinput");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.lbTriggerinput, gridBagConstraints);

		this.seeTriggerinput.setName("seeTriggerinput");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.seeTriggerinput, gridBagConstraints);

		this.beeStoreMinval.setName("beeStoreMinval");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.beeStoreMinval, gridBagConstraints);

		this.beeStoreMaxval.setName("beeStoreMaxval");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.beeStoreMaxval, gridBagConstraints);

		this.beeStoreChanges.setName("beeStoreChanges");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
		this.add(this.beeStoreChanges, gridBagConstraints);

		jPanel1.setName("jPanel1");

		// An empty filler at row 7 with weighty 1.0 takes all spare height, so the rows above stay
		// packed at the top.
		final javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 352, Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(jPanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 2, Short.MAX_VALUE));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.gridheight = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		this.add(jPanel1, gridBagConstraints);

		// GEN-END:initComponents

	}
}
