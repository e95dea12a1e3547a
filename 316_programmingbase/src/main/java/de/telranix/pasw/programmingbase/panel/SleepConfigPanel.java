/*
 * Lets the user edit a sleep part's sleep time in milliseconds and its sleep mode. The constructor
 * builds the form, keeps the text field's normal border, adds a document listener and fills the
 * mode list with one localized entry for each SleepMode constant, in enum order. The listener
 * parses the text on every edit into m_SleepValue and marks bad input with a red border.
 * saveConfig writes m_SleepValue and the mode whose position matches the combo index back into the
 * part given to setPart.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.SleepProgramPart;
import de.telranix.pasw.programmingbase.SleepProgramPart.SleepMode;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel with the configuration GUI for the SleepProgrammPart.
 */
public class SleepConfigPanel extends ConfigPanel {

	/**
	 * Border marking an invalid sleep time
	 */
	private static final Border FAILURE_BORDER = new LineBorder(Color.RED);

	/**
	 * The field's normal border, restored by the listener once the text parses again.
	 */
	private final Border m_OldBorder;

	private SleepProgramPart m_Part = null;
	/**
	 * Last value parsed by the listener; saveConfig stores this rather than the raw text.
	 */
	private int m_SleepValue = 0;
	private JComboBox cobWaitMode;
	private JLabel lbSleep;
	private JLabel lbWaitMode;
	private JTextField tfEditValue;

	/**
	 * Creates new form SleepConfigPanel
	 */
	public SleepConfigPanel() {
		initComponents();
		// Must be read before the listener is added, since the listener may replace the border.
		m_OldBorder = tfEditValue.getBorder();
		tfEditValue.getDocument().addDocumentListener(new EditValueChanchedListener());

		// Replaces the placeholder items set in initComponents with the localized mode names.
		updateLanguage();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		lbSleep = new JLabel();
		tfEditValue = new JTextField();
		JLabel lbUnit = new JLabel();
		lbWaitMode = new JLabel();
		cobWaitMode = new JComboBox<>();

		setName("Form"); // NOI18N

		lbSleep.setText("jLabel1");
		lbSleep.setName("lbSleep"); // NOI18N

		tfEditValue.setText("jTextField1");
		tfEditValue.setName("tfEditValue"); // NOI18N

		// The unit label is a local variable, so nothing outside this method changes it.
		lbUnit.setText("ms");
		lbUnit.setName("jLabel2"); // NOI18N

		lbWaitMode.setText("jLabel1");
		lbWaitMode.setName("lbWaitMode"); // NOI18N

		// Placeholder items only; updateLanguage installs the real model, one entry per SleepMode.
		cobWaitMode.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cobWaitMode.setName("cobWaitMode"); // NOI18N
		cobWaitMode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cobWaitModeActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout	.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
														.addComponent(lbWaitMode)
														.addComponent(lbSleep))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
														.addComponent(cobWaitMode, 0, 288, Short.MAX_VALUE)
														.addComponent(tfEditValue, GroupLayout.DEFAULT_SIZE, 288,
																		Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lbUnit)
										.addContainerGap()));
		layout.setVerticalGroup(
				layout	.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(layout.createParallelGroup(Alignment.BASELINE)
														.addComponent(lbWaitMode)
														.addComponent(cobWaitMode, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(Alignment.BASELINE)
														.addComponent(lbSleep)
														.addComponent(tfEditValue, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
														.addComponent(lbUnit))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}// </editor-fold>

	/**
	 * The sleep time can only be edited for the first wait mode.
	 */
	private void cobWaitModeActionPerformed(ActionEvent evt) {
		// Index 0 is SleepMode.values()[0], because the combo entries follow enum order.
		tfEditValue.setEnabled(cobWaitMode.getSelectedIndex() == 0);
	}

	@Override
	public boolean validateConfig() {
		return true;
	}

	@Override
	public boolean saveConfig() {
		// Unparsable text is saved as 200, the value the listener set, not as what the field
		// shows.
		m_Part.setSleepTime(m_SleepValue);
		// Maps the combo position to the enum constant of the same ordinal; this holds only while
		// updateLanguage adds the entries in values() order.
		m_Part.setSleepMode(SleepMode.values()[cobWaitMode.getSelectedIndex()]);
		return true;
	}

	public void setPart(SleepProgramPart i_Part) {
		m_Part = i_Part;
		m_SleepValue = m_Part.getSleepTime();

		// Setting the text fires the listener, which parses the same number again and resets the
		// border.
		tfEditValue.setText("" + m_SleepValue);
		// The ordinal is used as the combo index, which works because the combo list follows enum
		// order.
		cobWaitMode.setSelectedIndex(i_Part.getSleepMode().ordinal());
	}

	private void updateLanguage() {
		lbSleep.setText(ResourceTool.getResource("SleepConfigPanel.SleepTime"));
		lbWaitMode.setText(ResourceTool.getResource("SleepConfigPanel.SleepMode"));

		// Localized names are looked up as "SleepProgramPart." plus the constant's name, for
		// example SleepProgramPart.X for a constant X.
		DefaultComboBoxModel dcbm = new DefaultComboBoxModel<>();
		for (SleepMode mode : SleepMode.values()) {
			dcbm.addElement(ResourceTool.getResource("SleepProgramPart." + mode.name()));
		}
		cobWaitMode.setModel(dcbm);
	}

	/**
	 * Parses the sleep time on every edit and marks invalid input.
	 */
	private class EditValueChanchedListener implements DocumentListener {

		public EditValueChanchedListener() {
		}

		@Override
		public void insertUpdate(DocumentEvent event) {
			checkValue();
		}

		@Override
		public void removeUpdate(DocumentEvent event) {
			checkValue();
		}

		@Override
		public void changedUpdate(DocumentEvent event) {
			checkValue();
		}

		/**
		 * Empty or unparsable text sets the value to 200 and shows the red border. A negative
		 * number is kept as the value but also gets the red border. Leading or trailing spaces
		 * are ignored, since the text is trimmed before parsing.
		 */
		private void checkValue() {
			// Empty text fails to parse as well.
			try {
				// Success also clears any red border left from earlier input.
				m_SleepValue = Integer.parseInt(tfEditValue.getText().trim());
				tfEditValue.setBorder(m_OldBorder);
			} catch (NumberFormatException nfe) {
				m_SleepValue = 200;
				tfEditValue.setBorder(FAILURE_BORDER);
			}

			// Runs after the try block, so a parsed negative number keeps its value while the
			// field is marked.
			if (m_SleepValue < 0) {
				tfEditValue.setBorder(FAILURE_BORDER);
			}
		}
	}

}
