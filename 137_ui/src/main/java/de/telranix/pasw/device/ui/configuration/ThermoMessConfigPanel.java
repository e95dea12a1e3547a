/*
 * Binds the temperature-measurement settings of one channel type to a row of editors and shows
 * only the rows whose data exists. setType picks the Types key, and setConfiguration uses that key
 * to fetch each Element from the IThermoMessConfiguration item, hand it to its editor and register
 * a listener on the sensor-type element. Visibility is then worked out on the Swing event thread.
 * The test-mode row appears only while the sensor type is ThermoSensorType.Test, and the listener
 * re-checks this whenever that element changes. closeIntern undoes the binding, and
 * setConfiguration calls it before every new bind.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ThermoSensorType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

public class ThermoMessConfigPanel extends javax.swing.JPanel implements IConfigurationSubPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * One listener instance for the panel's whole life, so that closeIntern can remove exactly the
	 * object that setConfiguration added.
	 */
	private final MeasModeChgLstnr m_MeasModeLstnr = new MeasModeChgLstnr();
	/**
	 * Null while nothing is bound; closeIntern and every visibility check test it before use.
	 */
	private IThermoMessConfiguration m_ThermoMessConfiguration = null;
	/**
	 * Key passed to every getter on the configuration; null until setType is called.
	 */
	private Types m_Type = null;
	
    /** Creates new form ThermoMessConfigPanel */
    public ThermoMessConfigPanel() {
        initComponents();
    }

	/**
	 * Returns no panel; this class does not act as its own factory.
	 */
	@Override
	public IConfigurationSubPanel createNewPanel(IDevice dev, IConfiguration config) {
		return null;
	}

	/** Reload the data of this panel from Device */
	@Override
	public void reload() {
	}

	/** Commit the data of this panel to Device */
	@Override
	public void commit() {
	}

	/**
	 * Unbinds the editors and the listener but keeps m_Type, so a later setConfiguration reuses
	 * the same channel type.
	 */
	@Override
	public void close() {
		closeIntern();
	}
	private void closeIntern() {
		// Does nothing when no configuration is bound, so calling close twice, or closing before
		// any bind, is harmless.
		if (m_ThermoMessConfiguration != null) {
			// de-register for type
			Element<ThermoSensorType> ele = m_ThermoMessConfiguration.getThermoMessType(m_Type);
			if (ele != null) {
				ele.removePropertyChangeListener(m_MeasModeLstnr);
			}
			// remove all data
			seeSensorType.setElement(null, null);
			ieeTestModeValue.setElement(null);
			deeScaling.setElement(null);
			sveTempMeasOffset.setElement(null);
			// close configuration
			m_ThermoMessConfiguration = null;
		}
	}

	/**
	 * Always false, matching createNewPanel, which never builds a panel.
	 */
	@Override
	public boolean willCreatePanel(IDevice dev, IConfiguration config) {
		return false;
	}

	/**
	 * Call this before setConfiguration, because binding and unbinding both key every lookup on
	 * this value.
	 */
	public void setType(Types type) {
		m_Type = type;
	}
	
	/**
	 * Expects a non-null config, since hasConfigurationItem is called on it at once. If the item
	 * is missing, the old binding is still removed, but updatePanel is not run, so the rows keep
	 * their earlier visibility.
	 */
	public void setConfiguration(IConfiguration config) {
		closeIntern();
		if (config.hasConfigurationItem(IThermoMessConfiguration.class)) {
			m_ThermoMessConfiguration = config.getConfigurationItem(IThermoMessConfiguration.class);

			// Each getter may return null for this type; a null element leaves its editor unbound,
			// and updatePanel later hides that row.
			Element<ThermoSensorType> thermoMessType = m_ThermoMessConfiguration.getThermoMessType(m_Type);
			if (thermoMessType != null) {
				// The editor gets the element together with getMessTypes, which serves as the set
				// of choices. The listener is added only when the element exists, which matches
				// the null check in closeIntern.
				seeSensorType.setElement(thermoMessType, m_ThermoMessConfiguration.getMessTypes());
				thermoMessType.addPropertyChangeListener(m_MeasModeLstnr);
			}
			Element<Integer> testModeValue = m_ThermoMessConfiguration.getTestModeValue(m_Type);
			if (testModeValue != null) {
				ieeTestModeValue.setElement(testModeValue);
			}
			Element<ISingleValue> tempMeasOffset = m_ThermoMessConfiguration.getTempMeasOffset(m_Type);
			if (tempMeasOffset != null) {
				sveTempMeasOffset.setElement(tempMeasOffset);
			}
			Element<Double> scalingIntegervalue = m_ThermoMessConfiguration.getScalingIntegervalue(m_Type);
			if (scalingIntegervalue != null) {
				deeScaling.setElement(scalingIntegervalue);
			}	
			// Runs only after all four editors are bound, so every visibility test sees the final
			// state.
			updatePanelEDTSafe();
		}
	}

	/**
	 * Runs the task at once on the event thread and queues it otherwise. A queued task runs later
	 * and reads the fields as they are then, not as they were when it was queued.
	 */
	private void runInEDT(Runnable guiRunner) {
		if (SwingUtilities.isEventDispatchThread()) {
			guiRunner.run();
		}
		else {
			SwingUtilities.invokeLater(guiRunner);
		}
	}
	private void updatePanelEDTSafe() {
		Runnable guiRunner = new Runnable() {
			@Override
			public void run() {
				updatePanel();
			}
		};
		runInEDT(guiRunner);
	}

	/**
	 * Must run on the event thread because it changes component visibility. Each row checks its
	 * own element, so a configuration that offers only an offset shows only the offset row.
	 */
	private void updatePanel() {
		assert(SwingUtilities.isEventDispatchThread()) : "Must be in EDT";
		/* show each component only when its data is available */
		boolean state = (m_ThermoMessConfiguration != null) && (m_ThermoMessConfiguration.getThermoMessType(m_Type) != null);
		lbSensorType.setVisible(state);
		seeSensorType.setVisible(state);

		state = (m_ThermoMessConfiguration != null) && (m_ThermoMessConfiguration.getTestModeValue(m_Type) != null);
		// When the test-mode element is missing, both parts of the row are hidden here. Otherwise
		// updateView decides, because it also depends on the current sensor type.
		if( !state) {
			lbTestModeValue.setVisible(false);
			ieeTestModeValue.setVisible(state);
		}
		else {
			updateView();
		}
		
		state = (m_ThermoMessConfiguration != null) && (m_ThermoMessConfiguration.getTempMeasOffset(m_Type) != null);
		lbTempMeasOffset.setVisible(state);
		sveTempMeasOffset.setVisible(state);
		// The scaling row sits inside its own titled panel, so the panel is hidden together with
		// its label and editor.
		state = (m_ThermoMessConfiguration != null) && (m_ThermoMessConfiguration.getScalingIntegervalue(m_Type) != null);
		pnlScaling.setVisible(state);
		lbScaling.setVisible(state);
		deeScaling.setVisible(state);
	}
	
	@Override
	public void updateLanguage() {
	}

	/**
	 * Shared by updatePanel and the listener. Example: with a test-mode element present and a
	 * sensor-type value of Test, the row is shown. With any other value, or with no sensor-type
	 * element, it is hidden. A null m_ThermoMessConfiguration short-circuits to hidden before any
	 * getter is called.
	 */
	private void updateView() {
		assert(SwingUtilities.isEventDispatchThread()) : "EDT needed";
		boolean visi = ((m_ThermoMessConfiguration != null) && (m_ThermoMessConfiguration.getTestModeValue(m_Type) != null) && 
				(m_ThermoMessConfiguration.getThermoMessType(m_Type) != null) &&
				ThermoSensorType.Test.equals(m_ThermoMessConfiguration.getThermoMessType(m_Type).getValue()));
		lbTestModeValue.setVisible(visi);
		ieeTestModeValue.setVisible(visi);
	}

	@Override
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
		return "PASW.Config.InputConfig";
	}

	/** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings({"unchecked", "ClassWithoutLogger"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Two-column grid: labels in column 0, and editors in column 1 with weightx 1 so they take
        // the extra width. Rows 0 to 2 hold sensor type, test mode and offset, row 3 holds the
        // scaling panel across both columns, and row 4 holds an empty filler.
        java.awt.GridBagConstraints gridBagConstraints;

        lbSensorType = new javax.swing.JLabel();
        seeSensorType = new de.telranix.pasw.configurationui.SetElementEditor();
        lbTestModeValue = new javax.swing.JLabel();
        ieeTestModeValue = new de.telranix.pasw.configurationui.IntegerElementEditor();
        lbTempMeasOffset = new javax.swing.JLabel();
        sveTempMeasOffset = new de.telranix.pasw.configurationui.SingleValueElementEditor();
        // Empty panel whose layout has zero-size gaps; with weighty 1 in row 4 it takes up the
        // spare height and keeps the rows at the top.
        javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
        pnlScaling = new javax.swing.JPanel();
        lbScaling = new javax.swing.JLabel();
        deeScaling = new de.telranix.pasw.configurationui.DoubleElementEditor();

        setName("Form"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        lbSensorType.setText(org.openide.util.NbBundle.getMessage(ThermoMessConfigPanel.class, "InputConfigPanel.TemperatureMeas.Title")); // NOI18N
        lbSensorType.setName("lbSensorType"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 6, 4);
        add(lbSensorType, gridBagConstraints);

        seeSensorType.setName("seeSensorType"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 6, 4);
        add(seeSensorType, gridBagConstraints);

        lbTestModeValue.setText(org.openide.util.NbBundle.getMessage(ThermoMessConfigPanel.class, "InputConfigPanel.TemperatureMeas.TestModeValue")); // NOI18N
        lbTestModeValue.setName("lbTestModeValue"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 6, 4);
        add(lbTestModeValue, gridBagConstraints);

        ieeTestModeValue.setName("ieeTestModeValue"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 6, 4);
        add(ieeTestModeValue, gridBagConstraints);

        lbTempMeasOffset.setText(org.openide.util.NbBundle.getMessage(ThermoMessConfigPanel.class, "TempMeasConfiguration.TempMeasOffset")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 6, 4);
        add(lbTempMeasOffset, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 6, 4);
        add(sveTempMeasOffset, gridBagConstraints);

        jPanel1.setName("jPanel1"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        add(jPanel1, gridBagConstraints);

        pnlScaling.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ThermoMessConfigPanel.class, "InputConfigPanel.TemperatureMeas.Scaling"))); // NOI18N
        pnlScaling.setName("pnlScaling"); // NOI18N
        pnlScaling.setLayout(new java.awt.GridBagLayout());

        lbScaling.setText(org.openide.util.NbBundle.getMessage(ThermoMessConfigPanel.class, "InputConfigPanel.TemperatureMeas.ScaleFactorIntvalue")); // NOI18N
        lbScaling.setName("lbScaling"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlScaling.add(lbScaling, gridBagConstraints);

        deeScaling.setName("deeScaling"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        pnlScaling.add(deeScaling, gridBagConstraints);

        // Placed at gridx 0 with REMAINDER width, so the scaling box spans both columns of the
        // outer grid.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(pnlScaling, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Reacts only to property names that start with "THERM_MESSIN" and do not end in ":Failure" or
     * ":HintText". For example, a name ending in ":HintText" is ignored, while any other name with
     * that prefix triggers updateView. The update runs on the event thread, directly or queued, as
     * in runInEDT.
     */
    private class MeasModeChgLstnr implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String evtPropName = evt.getPropertyName();
			if (evtPropName.startsWith("THERM_MESSIN") && !evtPropName.endsWith(":Failure") && !evtPropName.endsWith(":HintText")) {
				final Runnable runUpdateModel = new Runnable() {
					@Override
					public void run() {
						updateView();
					}
				};
				if (SwingUtilities.isEventDispatchThread()) {
					runUpdateModel.run();
				}
				else {
					SwingUtilities.invokeLater(runUpdateModel);
				}
			}
		}
	}	
    


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.configurationui.DoubleElementEditor deeScaling;
    private de.telranix.pasw.configurationui.IntegerElementEditor ieeTestModeValue;
    private javax.swing.JLabel lbScaling;
    private javax.swing.JLabel lbSensorType;
    private javax.swing.JLabel lbTempMeasOffset;
    private javax.swing.JLabel lbTestModeValue;
    private javax.swing.JPanel pnlScaling;
    /**
     * Typed to ThermoSensorType, which is the value type of the element it edits.
     */
    private de.telranix.pasw.configurationui.SetElementEditor<ThermoSensorType> seeSensorType;
    private de.telranix.pasw.configurationui.SingleValueElementEditor sveTempMeasOffset;
    // End of variables declaration//GEN-END:variables

}
