package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.ValueformatType;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Panel zum Darstellen der Modbus Datewnformat Optionen beim Anlegen eines Pakets.
 */
public class ModbusDataFormatPanel extends JPanel {

	/**
	 * Stays null until setValuePacket; both settings methods use it without a null check.
	 */
	private Xmlmodbusvaluepacket m_XMLValuePacket;

	/** Konstruktor */
	public ModbusDataFormatPanel() {
		initComponents();
		// Must run after initComponents, because it sets texts on the checkboxes created there.
		updateLanguage();
	}


	/** Ausgewählte Sprache setzen */
	public void updateLanguage() {
		String mtext = ResourceTool.getResource("ModbusPacketConfigPanel.DataFormat");
		setBorder(BorderFactory.createTitledBorder(mtext));

		mtext = ResourceTool.getResource("ModbusPacketConfigPanel.LowWordFirst");
		cbWordOrder.setText(mtext);

		mtext = ResourceTool.getResource("ModbusPacketConfigPanel.HighByteFirst");
		cbByteOrder.setText(mtext);
	}


	/** Einstellungen setzen
	 * @param enabled Controls zum Bearbeiten des Modbus Datenformats enablen / disablen.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// JPanel.setEnabled does not pass the state on to child components, so both checkboxes are
		// switched here as well.
		super.setEnabled(enabled);

		cbWordOrder.setEnabled(enabled);
		cbByteOrder.setEnabled(enabled);
	}


	/**
	 * Value Packet setzen wo die Einstellungen für das Datenformat gespeichert werden sollen.
	 * @param xmlValuePacket Value Packet wo die Einstellungen für das Datenformat gespeichert werden sollen.
	 */
	public void setValuePacket(Xmlmodbusvaluepacket xmlValuePacket) {
		m_XMLValuePacket = xmlValuePacket;
	}


	/** Einstellungen aus dem Value Packet übernehmen und darstellen */
	public void setValuePacketSettings() {
		// setValuePacket must have been called first; with no packet set, this throws
		// NullPointerException. A null or unmatched format leaves both boxes unchecked.
		ValueformatType.Enum valueformat = m_XMLValuePacket.getValueformat();

		// The two checkboxes split the four formats into two axes. The word-order box is checked
		// for both LOW_WORD formats.
		if((ValueformatType.LOW_WORD_HIGH_BYTE.equals(valueformat)) ||
		   (ValueformatType.LOW_WORD_LOW_BYTE.equals(valueformat))) {
			cbWordOrder.setSelected(true);
		} else {
			cbWordOrder.setSelected(false);
		}

		// The byte-order box is checked for both HIGH_BYTE formats, whatever the word order.
		if((ValueformatType.LOW_WORD_HIGH_BYTE.equals(valueformat)) ||
		   (ValueformatType.HIGH_WORD_HIGH_BYTE.equals(valueformat))) {
			cbByteOrder.setSelected(true);
		} else {
			cbByteOrder.setSelected(false);
		}
	}


	/** Einstellungen aus den Steuerlementen lesen und in das Value Packet speichern */
	public void getValuePacketSettings() {
		// Reverse of setValuePacketSettings: each of the four checkbox combinations maps to
		// exactly one format. The format goes into the packet given to setValuePacket, not into a
		// copy.
		if(cbWordOrder.isSelected()) {
			if(cbByteOrder.isSelected()) {
				// Low Word First, High Byte First
				m_XMLValuePacket.setValueformat(ValueformatType.LOW_WORD_HIGH_BYTE);
			} else {
				// Low Word First, Low Byte First
				m_XMLValuePacket.setValueformat(ValueformatType.LOW_WORD_LOW_BYTE);
			}
		} else {
			if(cbByteOrder.isSelected()) {
				// High Word First, High Byte First
				m_XMLValuePacket.setValueformat(ValueformatType.HIGH_WORD_HIGH_BYTE);
			} else {
				// High Word First, Low Byte First
				m_XMLValuePacket.setValueformat(ValueformatType.HIGH_WORD_LOW_BYTE);
			}
		}

		// Konfiguration validieren
		m_XMLValuePacket.validate();
	}


	/** Das ist der von NetBeans erzeugte Code. Daher erfolgt auch beim Formatieren keine Änderung */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		cbWordOrder = new JCheckBox();
		cbByteOrder = new JCheckBox();

		setName("Form");

		cbWordOrder.setText("jCheckBox1");
		cbWordOrder.setName("cbWordOrder");

		cbByteOrder.setText("jCheckBox2");
		cbByteOrder.setName("cbByteOrder");

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(cbByteOrder, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(cbWordOrder, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(cbWordOrder)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(cbByteOrder)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}// </editor-fold>//GEN-END:initComponents


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JCheckBox cbByteOrder;
	private JCheckBox cbWordOrder;
	// End of variables declaration//GEN-END:variables
}
