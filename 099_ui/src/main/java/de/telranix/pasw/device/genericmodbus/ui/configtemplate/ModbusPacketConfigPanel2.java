package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.templates.tools.ValuePacketTools;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValueList;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist.ValueListConfigPanel;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.device.impl.modbus.ModbusFunction;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXHeader;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Panel zum Konfigurieren eines Modbus Value Packets.
 */
public class ModbusPacketConfigPanel2 extends javax.swing.JPanel {
	private static final long serialVersionUID = 1L;

	/** Originale Daten */
	private final Xmlmodbusvaluepacket m_OrigValuepacket;

	/** Arbeitskopie der Daten */
	private final Xmlmodbusvaluepacket m_WorkValuepacket;

	/** Sollen Änderungen im Startregister-Textfeld in die Werteliste übernommen werden? */
	private boolean m_AllowStartRegUpdate;

	/** Liste mit den Werten die gelesen werden sollen */
	private final RegisterValueList m_ValueList = new RegisterValueList();

	/** Beobachter für Änderungen der Daten */
	private final transient MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();


	/**
	 * Creates new form
	 *
	 * @param valuepacket Das Value Packet wessen Einstellungen im Panel angezeigt und bearbeitet werden.
	 */
	public ModbusPacketConfigPanel2(Xmlmodbusvaluepacket valuepacket) {
		// Must come first, because every component used below is created here.
		initComponents();

		pnlValueList.setValueList(m_ValueList);

		// Arbeitskopie anlegen, das Original wird erst beim Speichern beschrieben
		m_WorkValuepacket = ValuePacketTools.createValuePacketCopy(valuepacket);
		m_OrigValuepacket = valuepacket;

		// The listener is registered before setValuePacketSettings runs, so that method relies on
		// m_AllowStartRegUpdate to suppress it.
		tfStartRegister.getDocument().addDocumentListener(new TextFieldChanchedListener());

		// Model für die Modbus Functions füllen
		DefaultComboBoxModel model = new DefaultComboBoxModel();

		for(ModbusFunction function : ModbusFunction.getAvailFunctions()) {
			model.addElement(function);
		}

		// Replaces the placeholder model from initComponents with the available Modbus functions.
		cobModbusFunction.setModel(model);

		// These names must match the properties fired by pnlValueList. Both events refresh the
		// count label.
		pnlValueList.addPropertyChangeListener("RegisterCount", m_PropChgLstnr);
		pnlValueList.addPropertyChangeListener("PROPERTY_VALUEFORMAT", m_PropChgLstnr);

		// The format panel writes into the work copy, never into the original.
		pnlModbusDataFormat.setValuePacket(m_WorkValuepacket);
		setValuePacketSettings();
		updateLanguage();
	}


	/** Einstellungen des Value Packets darstellen */
	private void setValuePacketSettings() {
		// The flag is cleared while the text is set programmatically. setText fires document
		// events, and these must not reach m_ValueList before the start address is assigned
		// explicitly below.
		m_AllowStartRegUpdate = false;
		int startRegister = m_WorkValuepacket.getStartregister();
		tfStartRegister.setText(Integer.toString(startRegister));
		m_AllowStartRegUpdate = true;

		// Modbusfunction setzen
		ModbusFunction function = ValuePacketTools.getModbusFunction(m_WorkValuepacket);
		// The function is also set on m_ValueList directly, so the list does not depend on the
		// combo box firing its action handler.
		cobModbusFunction.setSelectedItem(function);
		m_ValueList.setModbusFunction(function);

		// Modbus Datenwortreihenfolge und Datenformat (Byte 1, Byte2 bzw Byte 2, Byte 1) setzen
		pnlModbusDataFormat.setValuePacketSettings();

		// Bei Modbus functions die nur 1 Bit (und nicht 2 Byte ) pro Register belegen sind die Wortreihenfolge und
		// Datenformat nicht relevant. Die Controls entsprechend deaktivieren.
		switch(function) {
			// Coil and input status functions carry one bit per point, so word and byte order do
			// not apply and the format controls are disabled. The function must not be null here,
			// because a switch on null throws NullPointerException.
			case ReadCoilStatus:
			case ReadInputStatus:
				pnlModbusDataFormat.setEnabled(false);
				break;

			default:
				pnlModbusDataFormat.setEnabled(true);
				break;
		}

		// RegisterValueList mit neuen Daten befüllen
		m_ValueList.setStartAddress(startRegister);

		List<RegisterValue> valuelist = ValuePacketTools.getValueList(m_WorkValuepacket);
		// Addresses are computed from the start register and function before the values enter
		// m_ValueList.
		ValuePacketTools.calcModbusAddresses(startRegister, function, valuelist);

		// Liste m_ValueList wird mit den Daten aus m_WorkValuepacket gefüllt, d.h.
		// Änderungen in der GUI werden erst in save() in m_OrigValuepacket übertragen.
		m_ValueList.addAll(valuelist);
		// With 3 data points and 6 bytes, the label reads "3 (6 bytes)".
		lbRegisterCount.setText(String.format("%d (%d bytes)", m_ValueList.getValueListNrDataPoints(),
							m_ValueList.getValueListNrBytes()));

		pnlValueList.setValueList(m_ValueList);
	}


	/** Ausgewählte Sprache setzen */
	private void updateLanguage() {
		jXHeader1.setTitle(ResourceTool.getResource("PASW.Info"));

		StringBuilder sbuild = new StringBuilder(1000);

		sbuild.append(ResourceTool.getResource("ModbusPacketConfigPanel.Hint1"));
		sbuild.append('\n');

		sbuild.append(ResourceTool.getResource("ModbusPacketConfigPanel.Hint2"));
		jXHeader1.setDescription(sbuild.toString());

		String mtext = ResourceTool.getResource("ModbusPacketConfigPanel.StartRegister");
		lbStartRegisterCaption.setText(mtext);

		// The caption depends on the function in m_ValueList, so this must run after
		// setValuePacketSettings, as in the constructor.
		switch(m_ValueList.getModbusFunction()) {
			case ReadCoilStatus:
			case ReadInputStatus:
				mtext = ResourceTool.getResource("ModbusPacketConfigPanel.NoDataPoints");
				break;

			default:
				mtext = ResourceTool.getResource("ModbusPacketConfigPanel.RegisterCount");
				break;
		}

		lbRegisterCountCaption.setText(mtext);

		mtext = ResourceTool.getResource("ModbusPacketConfigPanel.ModbusFunctionCode");
		lbFunctionCodeCaption.setText(mtext);

		mtext = ResourceTool.getResource("ModbusPacketConfigPanel.DataFormat");
		pnlModbusDataFormat.setBorder(BorderFactory.createTitledBorder(mtext));
		pnlModbusDataFormat.updateLanguage();

		mtext = ResourceTool.getResource("ModbusPacketConfigPanel.ValueList");
		pnlValueList.setBorder(BorderFactory.createTitledBorder(mtext));
		pnlValueList.updateLanguage();
	}


	/**
	 * Der Panel Titel.
	 *
	 * @return Der Titel, der für dieses Panel angezeigt werden soll.
	 */
	public String getTitle() {
		return ResourceTool.getResource("ModbusPacketConfigPanel.Title");
	}


	/** Help ID */
	public String getHelpID() {
		return null;
	}


	/**
	 * Ist die Eingabe in diesem Panel valid?<br>
	 * Werden die Daten bearbeitet, bzw neue Datenpunkte werden hinzugefügt.
	 *
	 * @return Die gemachten Einstellungen sind valid. Sie sind gültig und ok.
	 */
	public boolean isInputValid() {
		// Es muss mindestens einen Datenpunkt geben, d.h. die RegisterValueList darf nicht leer sein.
		boolean result;

		// At least one data point is required. Each call on an empty list also shows an error
		// dialog.
		if(m_ValueList.isEmpty()) {
			result = false;
			String msg = ResourceTool.getResource("ModbusPacketConfigPanel.EmptyPacket");
			NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg);
			desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
			DialogDisplayer.getDefault().notify(desc);
		} else {
			result = true;

			// The start register field must hold an integer, otherwise an older start address would
			// be saved.
			try {
				Integer.parseInt(tfStartRegister.getText());
			} catch(NumberFormatException nfexc) {
				result = false;
				String msg = ResourceTool.getResource("ModbusPacketConfigPanel.StartRegister") + " "
							 + tfStartRegister.getText();
				NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg);
				desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
				DialogDisplayer.getDefault().notify(desc);
			}
		}

		return result;
	}


	/**
	 * Die Einstellungen speichern.
	 */
	public void save() {
		// finishConfig runs before writeConfig, which then reads everything from m_ValueList.
		pnlValueList.finishConfig();
		writeConfig(m_OrigValuepacket);
	}


	/**
	 * Revertieren: hier ist nichts zu tun.
	 */
	public void revert() {
	}


	/**
	 * Hilfsfunktion um die neuen Packet Daten in das übergebene Value Packet zu schreiben.
	 *
	 * @param valuepacket Das Package in das die neuen Daten dieses Panels geschrieben werden sollen.
	 */
	private void writeConfig(Xmlmodbusvaluepacket valuepacket) {
		// The version is always written as 1.
		valuepacket.setVersion(1);

		// Erst (vor der Startregister- und Regiterpunktzuweisung) die Wortreihenfolge etc. auslesen!
		pnlModbusDataFormat.getValuePacketSettings();
		// The format is copied from the work copy, which getValuePacketSettings has just written.
		// Swapping these two lines would store the format the work copy had before editing.
		valuepacket.setValueformat(m_WorkValuepacket.getValueformat());

		// Base Address setzen
		valuepacket.setStartregister(m_ValueList.getStartAddress());

		// Anzahl der Modbus register setzen
		valuepacket.setRegistercount((short) m_ValueList.getValueListNrDataPoints());

		// Modbus Funktion setzen
		ModbusFunction function = m_ValueList.getModbusFunction();
		// The function code is narrowed to short, and so is the register count above. A count of
		// 40000 would be stored as -25536.
		int functioncode = ModbusFunction.convertFunction2FunctionCode(function);
		valuepacket.setModbusfunctioncode((short) functioncode);

		// The value list is written last, after start register and function are set on the target
		// packet.
		ValuePacketTools.setValueList(valuepacket, m_ValueList);
	}



	/**
	 * All three document events lead to the same update, so typing, deleting and attribute changes
	 * are handled alike.
	 */
	private class TextFieldChanchedListener implements DocumentListener {
		public void insertUpdate(DocumentEvent evt) {
			updateValue();
		}


		public void removeUpdate(DocumentEvent evt) {
			updateValue();
		}


		public void changedUpdate(DocumentEvent evt) {
			updateValue();
		}


		public void updateValue() {

			if(m_AllowStartRegUpdate) {
				try {
					// Empty or non-numeric text throws and is ignored, so the last parsed start
					// address stays in m_ValueList. Any int is accepted here; the 0-65535 label is
					// only a hint.
					int startaddress = Integer.parseInt(tfStartRegister.getText());
					m_ValueList.setStartAddress(startaddress);
				} catch(NumberFormatException nfexc) {
				}
			}
		}
	}


	/** Das ist der von NetBeans erzeugte Code. Daher erfolgt auch beim Formatieren keine Änderung */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		JPanel jPanel1 = new JPanel();
		jXHeader1 = new JXHeader();
		JPanel jPanel2 = new JPanel();
		lbStartRegisterCaption = new JLabel();
		tfStartRegister = new JTextField();
		lbRegisterCountCaption = new JLabel();
		lbRegisterCount = new JLabel();
		lbFunctionCodeCaption = new JLabel();
		pnlValueList = new ValueListConfigPanel();
		cobModbusFunction = new JComboBox<>();
		JLabel jLabel1 = new JLabel();
		pnlModbusDataFormat = new ModbusDataFormatPanel();

		setName("Form");
		setPreferredSize(new Dimension(1350, 700));
		setLayout(new BorderLayout());

		jPanel1.setName("jPanel1");

		jXHeader1.setName("jXHeader1");

		jPanel2.setName("jPanel2");

		lbStartRegisterCaption.setText("jLabel1");
		lbStartRegisterCaption.setName("lbStartRegisterCaption");

		tfStartRegister.setText("jTextField1");
		tfStartRegister.setName("tfStartRegister");

		lbRegisterCountCaption.setText("jLabel1");
		lbRegisterCountCaption.setName("lbRegisterCountCaption");

		lbRegisterCount.setText("jLabel1");
		lbRegisterCount.setName("lbRegisterCount");

		lbFunctionCodeCaption.setText("jLabel1");
		lbFunctionCodeCaption.setName("lbFunctionCodeCaption");

		pnlValueList.setName("pnlValueList");

		cobModbusFunction.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		cobModbusFunction.setName("cobModbusFunction");
		cobModbusFunction.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cobModbusFunctionActionPerformed(evt);
			}
		});

		jLabel1.setText("(0-65535)");
		jLabel1.setName("jLabel1");

		pnlModbusDataFormat.setName("pnlModbusDataFormat");

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lbStartRegisterCaption)
							.addComponent(lbRegisterCountCaption)
							.addComponent(lbFunctionCodeCaption))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel2Layout.createSequentialGroup()
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addComponent(tfStartRegister, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
									.addComponent(lbRegisterCount, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
							.addComponent(cobModbusFunction, 0, 385, Short.MAX_VALUE)))
					.addComponent(pnlValueList, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
					.addComponent(pnlModbusDataFormat, GroupLayout.PREFERRED_SIZE, 446, Short.MAX_VALUE))
				.addContainerGap())
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbStartRegisterCaption)
					.addComponent(tfStartRegister, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel1))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbRegisterCountCaption)
					.addComponent(lbRegisterCount))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lbFunctionCodeCaption)
					.addComponent(cobModbusFunction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(pnlModbusDataFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pnlValueList, GroupLayout.PREFERRED_SIZE, 311, Short.MAX_VALUE)
				.addContainerGap())
		);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jXHeader1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(10, 10, 10))
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addComponent(jXHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);

		add(jPanel1, BorderLayout.CENTER);
	}// </editor-fold>//GEN-END:initComponents

	private void cobModbusFunctionActionPerformed(ActionEvent evt) {
		// The guard skips the placeholder String items that initComponents puts in the model, and
		// skips a null selection.
		if(cobModbusFunction.getSelectedItem() instanceof ModbusFunction) {
			ModbusFunction modbusfunction = (ModbusFunction) cobModbusFunction.getSelectedItem();
			m_ValueList.setModbusFunction(modbusfunction);

			String mtext;

			switch(modbusfunction) {
				case ReadCoilStatus:
				case ReadInputStatus:
					mtext = ResourceTool.getResource("ModbusPacketConfigPanel.NoDataPoints");
					pnlModbusDataFormat.setEnabled(false);
					break;

				default:
					mtext = ResourceTool.getResource("ModbusPacketConfigPanel.RegisterCount");
					pnlModbusDataFormat.setEnabled(true);
					break;
			}

			lbRegisterCountCaption.setText(mtext);
			// The count label is refreshed after every function change.
			lbRegisterCount.setText(String.format("%d (%d bytes)", m_ValueList.getValueListNrDataPoints(),
								m_ValueList.getValueListNrBytes()));
		}
	}


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JComboBox cobModbusFunction;
	private JXHeader jXHeader1;
	private JLabel lbFunctionCodeCaption;
	private JLabel lbRegisterCount;
	private JLabel lbRegisterCountCaption;
	private JLabel lbStartRegisterCaption;
	private ModbusDataFormatPanel pnlModbusDataFormat;
	private ValueListConfigPanel pnlValueList;
	private JTextField tfStartRegister;
	// End of variables declaration//GEN-END:variables

	/** Beobachter für Änderungen der Daten */
	private class MyPropChgLstnr implements PropertyChangeListener {
		/**
		 * Beobachter für Änderungen, vorgenommen durch den User, im Data Model des ValueListConfigPanels.
		 *
		 * @param evt Property Change Event
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			// startsWith also matches property names that only begin with these prefixes.
			if((evt.getPropertyName().startsWith("RegisterCount")) ||
			   (evt.getPropertyName().startsWith("PROPERTY_VALUEFORMAT"))) {
				String text = String.format("%d (%d bytes)", m_ValueList.getValueListNrDataPoints(),
									m_ValueList.getValueListNrBytes());

				lbRegisterCount.setText(text);
			}
		}
	}
}
