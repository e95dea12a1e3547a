/*
 * Swing panel that edits one Modbus value packet of a template inside a dialog, working on a
 * private copy so the template changes only when OK is pressed. The constructor builds the
 * widgets, creates an empty working packet, fills the function combo, wires the listeners and
 * shows the packet; loadValuePacket then optionally copies an existing packet in and remembers its
 * index. Edits flow into the shared RegisterValueList: the start register field updates it through
 * a document listener, the combo sets its function, and the value list panel fires property
 * changes that refresh the count label. On OK, SaveAction validates the input and writes the list
 * and format either into a newly appended packet or over the packet at the remembered index.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValueList;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.device.genericmodbus.tools.TemplateTools;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist.ValueListConfigPanel;
import de.telranix.pasw.device.modbus.ModbusFunction;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXHeader;

/**
 * Serves as dialog content through ITelranixPanel and listens for count and format changes fired
 * by the value list panel.
 */
public class ModbusPacketConfigPanel2 extends JPanel implements ITelranixPanel, PropertyChangeListener {

	/*===============================*/
	/* CallBack to save Config       */
	/*===============================*/
	private final SaveAction m_SaveAction;

	/*===============================*/
	/* Data                          */
	/*===============================*/
	/** Template to save the config to */
	private final Xmlmodbustemplate m_XMLTemplate;

	/** the Position in the Array of Packets, at which this is written, -1 if new Packet */
	private int m_PacketPos = -1;

	/** Temporary changed values */
	private final Xmlmodbusvaluepacket m_XMLValuePacket;

	/** Flag for internal call */
	private boolean m_AllowStartRegUpdate;

	/** List for Values */
	private final RegisterValueList m_ValueList = new RegisterValueList();

	/*===============================*/
	/* Construction & Init           */
	/*===============================*/

	/**
	 * Creates new form ModbusPacketConfigPanel2
	 * @param templateXML the template to save the config to
	 */
	public ModbusPacketConfigPanel2(Xmlmodbustemplate templateXML) {
		// Must run first, because every widget field used below is created there.
		initComponents();

		// The panel and this class share one RegisterValueList object, so edits made in the panel
		// are what SaveAction later writes.
		pnlValueList.setValueList(m_ValueList);

		// Working copy that the format panel edits; the template is only written in SaveAction.
		m_XMLValuePacket = ModbusTemplateConfig.createEmptyValuePacket();

		m_XMLTemplate = templateXML;

		// create the save action
		m_SaveAction = new SaveAction(templateXML, m_XMLValuePacket);

		// Add a listener to the Start-Register Value
		tfStartRegister.getDocument().addDocumentListener(new TextFieldChanchedListener());

		// Fill the Function-Code list
		DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
		// The cast through the raw Iterable lets the loop treat the returned items as
		// ModbusFunction; the combo lists them in that iteration order.
		for (ModbusFunction modbusFct : (Iterable<ModbusFunction>) (Iterable) ModbusFunction.getAvailFunctions()) {
			comboBoxModel.addElement(modbusFct);
		}
		// Replaces the placeholder string model installed by initComponents.
		cbModbusFunction.setModel(comboBoxModel);

		// Add Firing properties
		pnlValueList.addPropertyChangeListener("RegisterCount", this);
		// Both property names lead to propertyChange, which redraws the count label.
		pnlValueList.addPropertyChangeListener("PROPERTY_VALUEFORMAT", this);

		// The format panel reads and stores its settings in the same working packet that
		// SaveAction later copies the value format from.
		pnlModbusDataFormat.setValuePacket(m_XMLValuePacket);
		// Shows the empty packet's defaults; without a later loadValuePacket these defaults are
		// saved as a new packet.
		setValuePacketSettings();
		// update the language
		updateLanguage();
	}

	/**
	 * packetPos must be a valid index into the template's packet array, or the array access
	 * throws; storing it switches SaveAction from appending to overwriting, e.g. packetPos 2 makes
	 * OK write into the third packet.
	 */
	public void loadValuePacket(int packetPos) {
		Xmlmodbusvaluepacket[] valuePackets = m_XMLTemplate.getModbusvaluepacketsArray();
		m_PacketPos = packetPos;
		Xmlmodbusvaluepacket templateValuePacket = valuePackets[packetPos];

		// Copying keeps the template's packet untouched until OK, so cancelling discards the
		// edits.
		ModbusTemplateConfig.copyValuePacket(templateValuePacket, m_XMLValuePacket);

		setValuePacketSettings();
	}

	/**
	 * Pushes the working packet into the widgets and the value list, and is used both for the
	 * empty packet and for a loaded one.
	 */
	private void setValuePacketSettings() {

		// The flag keeps the document listener from pushing this programmatic setText into the
		// value list; the start address is set explicitly further down instead.
		m_AllowStartRegUpdate = false;
		int startRegister = m_XMLValuePacket.getStartregister();
		tfStartRegister.setText(Integer.toString(startRegister));
		m_AllowStartRegUpdate = true;

		// First set the FunctionCode in the list
		ModbusFunction modbusFunction = ModbusFunction.convertFunctionCode2Function(m_XMLValuePacket.getModbusfunctioncode());
		// setSelectedItem also fires the combo's action listener, so
		// cbModbusFunctionActionPerformed runs here as well.
		cbModbusFunction.setSelectedItem(modbusFunction);
		// The value list needs the function before its addresses and byte counts are worked out
		// below.
		m_ValueList.setModbusFunction(modbusFunction);

		// Set Format
		pnlModbusDataFormat.setValuePacketSettings();

		// bit based functions have no data format
		switch (modbusFunction) {
			case ReadCoilStatus:
			case ReadInputStatus:
				// Coil and input status reads return single bits, so there is no data format to
				// choose.
				pnlModbusDataFormat.setEnabled(false);
				break;

			default:
				pnlModbusDataFormat.setEnabled(true);
				break;
		}

		// Fill the ListValue
		m_ValueList.setStartAddress(startRegister);
		// Now fill the list
		List dataPointList = TemplateTools.getValueList(m_XMLValuePacket);
		// Assigns each data point its Modbus address, starting from the start register and
		// depending on the function.
		TemplateTools.calcModbusAddresses(startRegister, modbusFunction, dataPointList);
		m_ValueList.addAll(dataPointList);

		// Shows data point count and byte size, e.g. 4 data points of 8 bytes read "4 (8 bytes)".
		lbRegisterCount.setText(String.format("%d (%d bytes)", m_ValueList.getValueListNrDataPoints(), m_ValueList.getValueListNrBytes()));

		// Handing the filled list to the panel again lets it show the new content.
		pnlValueList.setValueList(m_ValueList);
	}

	// update the language of the components of this panel
	public void updateLanguage() {
		// language the header

		jXHeader1.setTitle(ResourceTool.getResource("PASW.Info"));
		// The two hint texts become two lines in the header description.
		StringBuilder builder = new StringBuilder();
		builder.append(ResourceTool.getResource("ModbusPacketConfigPanel.Hint1"));
		builder.append('\n');
		builder.append(ResourceTool.getResource("ModbusPacketConfigPanel.Hint2"));
		jXHeader1.setDescription(builder.toString());

		String text = ResourceTool.getResource("ModbusPacketConfigPanel.StartRegister");
		lbStartRegisterCaption.setText(text);

		// The caption depends on the function already set in the value list: bit reads count data
		// points, the other functions count registers.
		switch (m_ValueList.getModbusFunction()) {
			case ReadCoilStatus:
			case ReadInputStatus:
				// = Anzahl der Bits
				text = ResourceTool.getResource("ModbusPacketConfigPanel.NoDataPoints");
				break;

			default:
				text = ResourceTool.getResource("ModbusPacketConfigPanel.RegisterCount");
				break;
		}
		lbRegisterCountCaption.setText(text);

		text = ResourceTool.getResource("ModbusPacketConfigPanel.ModbusFunctionCode");
		lbFunctionCodeCaption.setText(text);

		text = ResourceTool.getResource("ModbusPacketConfigPanel.DataFormat");
		// The titled border is rebuilt so its caption follows the current language.
		pnlModbusDataFormat.setBorder(BorderFactory.createTitledBorder(text));
		pnlModbusDataFormat.updateLanguage();

		text = ResourceTool.getResource("ModbusPacketConfigPanel.ValueList");
		pnlValueList.setBorder(BorderFactory.createTitledBorder(text));
		pnlValueList.updateLanguage();

		m_SaveAction.updateLanguage();

	}

	/*==============================================*/
	/* Implementation interface ITelranixPanel       */
	/*==============================================*/
	/**
	 * little helper class to save the config after closing the Dialog
	 */
	class SaveAction extends DialogAction {

		private final Xmlmodbustemplate m_Template;
		/**
		 * Same object as the outer working packet, which the format panel writes into.
		 */
		private final Xmlmodbusvaluepacket m_XMLValuePacket;

		public SaveAction(Xmlmodbustemplate template, Xmlmodbusvaluepacket valuePacket) {
			m_Template = template;
			m_XMLValuePacket = valuePacket;
		}

		/**
		 * Runs when OK is pressed: it validates the start register text, then rejects an empty
		 * list, and only then commits and writes.
		 */
		@Override
		public void run() {

			// The start register must be a number in the range shown beside the field.
			int startRegister = -1;
			try {
				// Unparsable text leaves -1, so both bad text and out-of-range numbers fail the
				// check below, e.g. "abc" or "70000".
				startRegister = Integer.parseInt(tfStartRegister.getText());
			}
			catch (NumberFormatException ex) {
				// handled by the range check below
			}
			if (startRegister < 0 || startRegister > 65535) {
				// The message reuses the field's caption together with the range shown beside the
				// field.
				String msg = lbStartRegisterCaption.getText() + " (0-65535)";
				String title = ResourceTool.getResource("PASW.Error");
				JOptionPane.showMessageDialog(ModbusPacketConfigPanel2.this, msg, title, JOptionPane.ERROR_MESSAGE);
				this.closeDialog(false);
				return;
			}

			// A packet without data points is refused with an error message.
			if (m_ValueList.isEmpty()) {
				String msg = ResourceTool.getResource("ModbusPacketConfigPanel.EmptyPacket");
				String title = ResourceTool.getResource("PASW.Error");
				JOptionPane.showMessageDialog(ModbusPacketConfigPanel2.this, msg, title, JOptionPane.ERROR_MESSAGE);
				this.closeDialog(false);
				return;
			}

			// update the last value to the valuelist!
			pnlValueList.finishConfig();

			// write the changes
			Xmlmodbusvaluepacket valuePacketXML;
			// -1 means the panel was not loaded from an existing packet, so a new packet is
			// appended to the template; otherwise the packet at the stored index is overwritten.
			if (m_PacketPos == -1) {
				valuePacketXML = m_Template.addNewModbusvaluepackets();
			} else {
				valuePacketXML = m_Template.getModbusvaluepacketsArray(m_PacketPos);
			}
			writeConfig(valuePacketXML);

			// Closing with true follows only a completed write.
			closeDialog(true);
		}

		public void updateLanguage() {
		}

		private void writeConfig(Xmlmodbusvaluepacket valuePacketXML) {
			valuePacketXML.setVersion(1);

			// Makes the format panel store its widget values into the working packet first, so the
			// next line reads the current format.
			pnlModbusDataFormat.getValuePacketSettings();
			valuePacketXML.setValueformat(m_XMLValuePacket.getValueformat());

			// The start register comes from the value list, not the working packet. The text field
			// listener keeps it current, and run refuses to save invalid or out-of-range text.
			valuePacketXML.setStartregister(m_ValueList.getStartAddress());
			// The count is narrowed to short, so only counts up to 32767 keep their value.
			valuePacketXML.setRegistercount((short) m_ValueList.getValueListNrDataPoints());

			// The function code comes from the value list, which the combo handler keeps in step
			// with the current selection.
			valuePacketXML.setModbusfunctioncode((short) ModbusFunction.convertFunction2FunctionCode(m_ValueList.getModbusFunction()));
			// Writes the data points of the value list into the target packet.
			TemplateTools.setValueList(valuePacketXML, m_ValueList);
		}
	}

	/**
	 * get the title for the dialog
	 */
	public String getTitle() {
		return ResourceTool.getResource("ModbusPacketConfigPanel.Title");
	}

	/**
	 * Return the OK action
	 * @return the action to call for OK, may be null
	 */
	public DialogAction getOKAction() {
		// Returns the single SaveAction instance made in the constructor.
		return m_SaveAction;
	}

	/**
	 * Return the Cancel action
	 * @return the action to call for Cancel, may be null
	 */
	public DialogAction getCancelAction() {
		// No cancel action is needed; edits live only in the working copy and the value list, so
		// nothing reaches the template.
		return null;
	}

	/**
	 * Get the help ID for the help button
	 * @return the help ID for the button, may be null
	 */
	public String getHelpID() {
		return null;
	}

	/*======================================================*/
	/* implementation of propertychanged for registercount  */
	/*======================================================*/
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Register Count wurde geändert
		if (evt.getPropertyName().startsWith("RegisterCount") || evt.getPropertyName().startsWith("PROPERTY_VALUEFORMAT")) {
			// Recomputes the label from the shared value list, since the panel only signals that
			// the count or format changed.
			lbRegisterCount.setText(String.format("%d (%d bytes)", m_ValueList.getValueListNrDataPoints(), m_ValueList.getValueListNrBytes()));
		}
	}

	/*=====================================*/
	/* GUI                                 */
	/*=====================================*/

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Containers and the range label are locals; only widgets needed later are kept as fields.
		JPanel pnlContent = new JPanel();
		jXHeader1 = new JXHeader();
		JPanel pnlConfig = new JPanel();
		lbStartRegisterCaption = new JLabel();
		tfStartRegister = new JTextField();
		lbRegisterCountCaption = new JLabel();
		lbRegisterCount = new JLabel();
		lbFunctionCodeCaption = new JLabel();
		pnlValueList = new ValueListConfigPanel();
		cbModbusFunction = new JComboBox();
		JLabel jLabel3 = new JLabel();
		pnlModbusDataFormat = new ModbusDataFormatPanel();

		setLayout(new BorderLayout());

		// Placeholder texts here are replaced by updateLanguage and setValuePacketSettings.
		lbStartRegisterCaption.setText("jLabel1");

		tfStartRegister.setText("jTextField1");

		lbRegisterCountCaption.setText("jLabel1");

		lbRegisterCount.setText("jLabel1");

		lbFunctionCodeCaption.setText("jLabel1");

		// Placeholder items; the constructor installs the real function model afterwards.
		cbModbusFunction.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		// Registered before the real model is set, so the handler must cope with the placeholder
		// strings.
		cbModbusFunction.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cbModbusFunctionActionPerformed(evt);
			}
		});

		// Matches the range that SaveAction.run checks.
		jLabel3.setText("(0-65535)");

		// Rows from top to bottom: start register with its range hint, register count, function
		// code, then the data format panel and the stretchable value list.
		GroupLayout pnlConfigLayout = new GroupLayout(pnlConfig);
		pnlConfig.setLayout(pnlConfigLayout);
		pnlConfigLayout.setHorizontalGroup(
				pnlConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlConfigLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(GroupLayout.Alignment.TRAILING, pnlConfigLayout.createSequentialGroup()
										.addGroup(pnlConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(lbStartRegisterCaption)
												.addComponent(lbRegisterCountCaption)
												.addComponent(lbFunctionCodeCaption))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(pnlConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addGroup(pnlConfigLayout.createSequentialGroup()
																.addGroup(pnlConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																		.addComponent(tfStartRegister, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
																		.addComponent(lbRegisterCount, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
																		.addComponent(cbModbusFunction, 0, 406, Short.MAX_VALUE))
																		.addContainerGap())
																		.addGroup(GroupLayout.Alignment.TRAILING, pnlConfigLayout.createSequentialGroup()
																				.addComponent(pnlValueList, GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
																				.addContainerGap())
																				.addGroup(pnlConfigLayout.createSequentialGroup()
																						.addComponent(pnlModbusDataFormat, GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
																						.addContainerGap()))));
		pnlConfigLayout.setVerticalGroup(
				pnlConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlConfigLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlConfigLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lbStartRegisterCaption)
								.addComponent(tfStartRegister, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel3))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(pnlConfigLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lbRegisterCountCaption)
										.addComponent(lbRegisterCount))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(pnlConfigLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(lbFunctionCodeCaption)
												.addComponent(cbModbusFunction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(pnlModbusDataFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(pnlValueList, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
												.addContainerGap()));

		// The header spans the full width above the configuration panel.
		GroupLayout pnlContentLayout = new GroupLayout(pnlContent);
		pnlContent.setLayout(pnlContentLayout);
		pnlContentLayout.setHorizontalGroup(
				pnlContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jXHeader1, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
				.addGroup(pnlContentLayout.createSequentialGroup()
						.addComponent(pnlConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(10, 10, 10))
				);
		pnlContentLayout.setVerticalGroup(
				pnlContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlContentLayout.createSequentialGroup()
						.addComponent(jXHeader1, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(pnlConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap())
				);

		add(pnlContent, BorderLayout.CENTER);
	}// </editor-fold>//GEN-END:initComponents

	private void cbModbusFunctionActionPerformed(ActionEvent evt) {
		// The instanceof check skips placeholder strings and a null selection.
		if (cbModbusFunction.getSelectedItem() instanceof ModbusFunction) {
			ModbusFunction modbusFunction = (ModbusFunction) cbModbusFunction.getSelectedItem();

			// Only the value list learns the new function; SaveAction takes the function code from
			// it.
			m_ValueList.setModbusFunction(modbusFunction);

			String text;
			// Select the correct ModbusFunctionCode
			switch (modbusFunction) {
				case ReadCoilStatus:
				case ReadInputStatus:
					// = Anzahl der Bits
					text = ResourceTool.getResource("ModbusPacketConfigPanel.NoDataPoints");
					pnlModbusDataFormat.setEnabled(false);
					break;

				default:
					text = ResourceTool.getResource("ModbusPacketConfigPanel.RegisterCount");
					pnlModbusDataFormat.setEnabled(true);
					break;
			}
			// Same caption choice as in updateLanguage, so the caption follows the function
			// change.
			lbRegisterCountCaption.setText(text);

			// zeige die Anzahl der Datenpunkte oder Register zusammen mit der Registeranzahl in Byte an
			lbRegisterCount.setText(String.format("%d (%d bytes)", m_ValueList.getValueListNrDataPoints(), m_ValueList.getValueListNrBytes()));

		}
	}

	// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
	private JXHeader jXHeader1;
	private JComboBox cbModbusFunction;
	private JLabel lbFunctionCodeCaption;
	private JLabel lbRegisterCount;
	private JLabel lbRegisterCountCaption;
	private JLabel lbStartRegisterCaption;
	private ModbusDataFormatPanel pnlModbusDataFormat;
	private ValueListConfigPanel pnlValueList;
	private JTextField tfStartRegister;
	// Ende der Variablendeklaration//GEN-END:variables

	/**
	 * Listener to take over changes of the start register text field
	 */
	private class TextFieldChanchedListener implements DocumentListener {

		/**
		 * Insert, remove and attribute events all lead to the same update.
		 */
		public void insertUpdate(DocumentEvent e) {
			updateValue();
		}

		public void removeUpdate(DocumentEvent e) {
			updateValue();
		}

		public void changedUpdate(DocumentEvent e) {
			updateValue();
		}

		/**
		 * Copies the start register text into the value list while the user types.
		 */
		public void updateValue() {
			// False only while setValuePacketSettings writes the field itself.
			if (m_AllowStartRegUpdate) {
				try {
					// Unparsable text is ignored, so the list keeps the last valid value, e.g.
					// typing "12a" after "12" leaves 12; range limits are only checked on OK.
					int startRegister = Integer.parseInt(tfStartRegister.getText());
					m_ValueList.setStartAddress(startRegister);
				}
				catch (NumberFormatException ex) {
					// ignore invalid input
				}
			}
		}
	}
}
