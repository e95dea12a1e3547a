/*
 * Builds a small form with a name field, a unit field and a calculation-mode combo box, and keeps
 * a user-defined IValue built from those inputs in a shared element. One listener watches both
 * text documents and the combo box, and on every change it rebuilds the value, stores it in
 * m_ValueElement and swaps the help text for the chosen mode. Callers read the current value
 * through getValueElement, which holds null while the name is empty.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.swingui;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.extdevice.excelinputdevice.model.UserDefinedValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.Lookup;

public class UserDefinedValuePanel extends javax.swing.JPanel {
	/**
	 * A single instance is registered on both text documents and on the combo box, so any edit
	 * runs the same update.
	 */
	private final DocListenerImpl m_DocumentListener = new DocListenerImpl();
	/**
	 * Holds the most recently built value and is overwritten on every input change; code outside
	 * the panel observes it via getValueElement.
	 */
	private final Element<IValue> m_ValueElement = new Element<>("IValue");
    
	/**
	 * Starts with empty name and unit, so the element holds null until a name is typed.
	 */
	public UserDefinedValuePanel() {
		this("", "");
	}
    
	/**
	 * initComponents must run first because the widget fields are null until it creates them.
	 * Listeners are attached before setText so typed-in initial text already triggers update.
	 */
	private UserDefinedValuePanel(String name, String unit) {
		initComponents();

		tfName.getDocument().addDocumentListener(m_DocumentListener);
		tfUnit.getDocument().addDocumentListener(m_DocumentListener);
		cobCalcMode.addActionListener(m_DocumentListener);
		tfName.setText(name);
		tfUnit.setText(unit);
		// Called directly because setting an empty text may fire no document event, which would
		// leave the help label blank and the element unset.
		m_DocumentListener.update();
	}

	/**
	 * Pre-selects the mode matching the accessor's energy calc mode and averaging mode; the
	 * selection change reaches the listener and rebuilds the value with that mode.
	 */
	public UserDefinedValuePanel(String name, String unit, ICalcModeAccessor calcModeAccessor) {
		this(name, unit);
		CalcModeUIModel calcMode = CalcModeUIModel.valueOf(calcModeAccessor.getEnergyCalcMode(), calcModeAccessor.getIAveragingMode());
		// A null result means no matching UI mode, so the combo keeps its first entry.
		if (calcMode != null) {
			cobCalcMode.setSelectedItem(calcMode);
		}
	}

	/**
	 * Package-private access to the element the listener keeps current.
	 */
	Element<IValue> getValueElement(){
		return m_ValueElement;
	}

	/**
	 * Returns null for an empty name, for example name "" with unit "kWh" yields null. Otherwise
	 * it creates a device-less global value through the factory found by the NetBeans default
	 * Lookup and wraps it with name, unit and the selected mode's two settings.
	 */
	private IValue getValue() {
		String name = tfName.getText();
		String unit = tfUnit.getText();
		CalcModeUIModel calcMode = cobCalcMode.getModel().getElementAt(cobCalcMode.getSelectedIndex());
		IValue val = null;
		if (!Strings.isNullOrEmpty(name)) {
			IGlobalValueFactory globalValueFactory = Lookup.getDefault().lookup(IGlobalValueFactory.class);
			IValue createWithoutDevice = globalValueFactory.createWithoutDevice(name);
			// An empty unit is replaced by a single space, so "" is stored as " ".
			val = new UserDefinedValue(createWithoutDevice, name,
					Strings.isNullOrEmpty(unit) ? " " : unit,
					calcMode.getEnergyCalcMode(),
					calcMode.getAveragingMode());
		}
		return val;
	}

    
	@SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
		lbName = new JLabel();
		lbUnit = new JLabel();
		tfName = new JTextField();
		tfUnit = new JTextField();
		lbCalcMode = new JLabel();
		cobCalcMode = new JComboBox<>();
		lbCalcModeHelp = new JLabel();

		// Mnemonics sets the label text from the bundle and takes any mnemonic marker out of that
		// text.
		org.openide.awt.Mnemonics.setLocalizedText(lbName, org.openide.util.NbBundle.getMessage(UserDefinedValuePanel.class, "UserDefinedValuePanel.lbName.text")); // NOI18N

		org.openide.awt.Mnemonics.setLocalizedText(lbUnit, org.openide.util.NbBundle.getMessage(UserDefinedValuePanel.class, "UserDefinedValuePanel.lbUnit.text")); // NOI18N

		org.openide.awt.Mnemonics.setLocalizedText(lbCalcMode, org.openide.util.NbBundle.getMessage(UserDefinedValuePanel.class, "UserDefinedValuePanel.lbCalcMode.text")); // NOI18N
		lbCalcMode.setName(""); // NOI18N

		// Filling the model with every CalcModeUIModel constant selects the first one, so a
		// selection exists for getValue and update.
		cobCalcMode.setModel(new javax.swing.DefaultComboBoxModel<CalcModeUIModel>(CalcModeUIModel.values()));

		lbCalcModeHelp.setVerticalAlignment(javax.swing.SwingConstants.TOP);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Left column pairs each label with its field, with the name and combo 204 px wide and the
		// unit field 50 px. The help label sits to the right and absorbs extra width.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbName)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(tfName, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lbCalcMode)
							.addComponent(lbUnit))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(tfUnit, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
							.addComponent(cobCalcMode, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE))))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbCalcModeHelp, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
				.addContainerGap())
		);
		// Rows run name, calc mode, unit. The help label starts 57 px down with a fixed height of
		// 105 px.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lbName, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
							.addComponent(tfName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lbCalcMode, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
							.addComponent(cobCalcMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lbUnit, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
							.addComponent(tfUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addGroup(layout.createSequentialGroup()
						.addGap(57, 57, 57)
						.addComponent(lbCalcModeHelp, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
	}//GEN-END:initComponents
    
	private javax.swing.JComboBox<CalcModeUIModel> cobCalcMode;
	private javax.swing.JLabel lbCalcMode;
	private javax.swing.JLabel lbCalcModeHelp;
	private javax.swing.JLabel lbName;
	private javax.swing.JLabel lbUnit;
	private javax.swing.JTextField tfName;
	private javax.swing.JTextField tfUnit;
    
	/**
	 * Bridges document and action events to one update routine shared by all three inputs.
	 */
	private class DocListenerImpl implements DocumentListener, ActionListener {
		// Rebuilds the value from the inputs and shows the help text for the selected calc mode
		private void update() {
			m_ValueElement.setValue(getValue());
			// Only the listed modes change the help label; any other mode leaves the previous text
			// in place.
			switch (cobCalcMode.getModel().getElementAt(cobCalcMode.getSelectedIndex())) {
				case Average:
					lbCalcModeHelp.setText(Bundle.CalcModeAverageHelp());
					break;
				case Backstop:
					lbCalcModeHelp.setText(Bundle.CalcModeBackstopHelp());
					break;
				case Interval:
					lbCalcModeHelp.setText(Bundle.CalcModeIntervalHelp());
					break;
				case Maximum:
					lbCalcModeHelp.setText(Bundle.CalcModeMaximumHelp());
					break;
				case NoBackstop:
					lbCalcModeHelp.setText(Bundle.CalcModeNoBackstopHelp());
					break;
				case Sum:
					lbCalcModeHelp.setText(Bundle.CalcModeSumHelp());
					break;
			}
		}

		/**
		 * Each typed or deleted character fires one of these, so the value is rebuilt per
		 * keystroke.
		 */
		@Override
		public void insertUpdate(DocumentEvent e) {
			update();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			update();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			update();
		}

		/**
		 * Fired by the combo box when a mode is chosen.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			update();
		}    
	}
}
