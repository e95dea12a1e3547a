package de.telranix.pasw.programmingmodbus.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingmodbus.AbstractModbusPart;
import de.telranix.pasw.programmingmodbus.tools.ResourceTool;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

/**
 * Shows the protocol panel at the top and the parameter panel in the centre, checking and saving
 * both together.
 */
public class GroupModbusConfigPanel extends ConfigPanel {

private AbstractModbusPart m_Part = null;

// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
private ModbusParameterConfigPanel modbusParameterConfigPanel1;
private ModbusProtocolConfigPanel modbusProtocolConfigPanel1;
// Ende der Variablendeklaration//GEN-END:variables

public GroupModbusConfigPanel()
	{
	// Komponenten im Panel erstellen
	initComponents();

	// Sprachabhängige Strings einsetzen
	updateLanguage();
	}


// <editor-fold defaultstate="collapsed" desc=" updateLanguage() ">
public void updateLanguage()
	{
	// Called from the constructor after initComponents, so both subpanels already exist.
	modbusProtocolConfigPanel1.updateLanguage();

	String mText = ResourceTool.getResource("ModbusProgramPart.ModbusParameter");
	// The border is rebuilt on each call, so a language change also updates its title.
	modbusParameterConfigPanel1.setBorder(BorderFactory.createTitledBorder(mText));
		modbusParameterConfigPanel1.updateLanguage();
	}
// </editor-fold>


/**
 * Diese Methode wird innerhalb des Konstruktors aufgerufen, um
 * das Formular zu initialisieren.
 * ACHTUNG: Ändern Sie nicht den Inhalt dieser Methode mit dem Formular-Editor.
 */
@SuppressWarnings("unchecked")
// <editor-fold defaultstate="collapsed" desc=" Generierter Quelltext ">//GEN-BEGIN:initComponents
private void initComponents()
	{
	modbusProtocolConfigPanel1 = new ModbusProtocolConfigPanel();
	modbusParameterConfigPanel1 = new ModbusParameterConfigPanel();

	setName("Form"); // NOI18N
	setLayout(new BorderLayout());

	modbusProtocolConfigPanel1.setName("modbusProtocolConfigPanel1"); // NOI18N
	add(modbusProtocolConfigPanel1, BorderLayout.NORTH);

	modbusParameterConfigPanel1.setName("modbusParameterConfigPanel1"); // NOI18N
	add(modbusParameterConfigPanel1, BorderLayout.CENTER);
	}// </editor-fold>//GEN-END:initComponents


// <editor-fold defaultstate="collapsed" desc=" ConfigPanel ">
/**
 * Prüft die Eingaben beider Teilpanels
 * @return true - beide Teilpanels enthalten gültige Daten<br>
 * false - mindestens ein Teilpanel enthält ungültige Daten
 */
public boolean validateConfig()
	{
	boolean result = true;
	result = modbusProtocolConfigPanel1.isOK();
	// Non-short-circuit &= runs both checks even when the first one fails.
	result &= modbusParameterConfigPanel1.isOK();

	return result;
	}

/**
 * Speichert die Einstellungen, wenn beide Teilpanels gültige Daten enthalten
 * @return true - die Einstellungen wurden gespeichert<br>
 * false - es wurde nichts gespeichert
 */
public boolean saveConfig()
	{
	boolean result = true;
	result = modbusProtocolConfigPanel1.isOK();
	result &= modbusParameterConfigPanel1.isOK();

	if (result)
		{
		// Saving happens only when both panels are valid, so a half-saved configuration cannot
		// occur.
		modbusProtocolConfigPanel1.saveConfig();
		modbusParameterConfigPanel1.saveConfig();

		// m_Part must be set through setPart beforehand, or this throws; the part then refreshes
		// its texts and validates.
		m_Part.updateLanguage();
		m_Part.validate();
		}

	return result;
	}
// </editor-fold>


public void setPart(AbstractModbusPart modbusPart)
	{
	this.m_Part = modbusPart;
	// Both subpanels need the part before they can save.
	modbusProtocolConfigPanel1.setPart(m_Part);
	modbusParameterConfigPanel1.setPart(m_Part);
	}
}
