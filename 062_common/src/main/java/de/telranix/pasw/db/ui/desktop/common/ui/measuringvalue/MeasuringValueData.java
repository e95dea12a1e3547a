package de.telranix.pasw.db.ui.desktop.common.ui.measuringvalue;

import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectableData;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDeleteMeasuringValue;
import de.telranix.pasw.value.core.api.IValue;

/**
 * Die Klasse entbindet das Programm
 * beim Anlegen und Einlesen einer
 * Konfiguration die Nodes auf die Elemente
 * aus der Config zu verweisen.
 * <p>
 * Ein Ändern der Node ändert in dieser 
 * auch die Werte, die in der Config stehen.<br>
 * <br>
 * Über diese Klasse kann auch jede Node
 * eine zeit-spanne in einer eigenen
 * Einstellung festlegen
 */
public class MeasuringValueData extends ValueSelectableData
{
	//=== DATA
	
	/**ein Konfigurations-Eintrag kann über diese 
	 * Implementierung auf ein IValue verweisen*/
	private final IConfigurationItemDeleteMeasuringValue m_Config;
	
	//=== PUBLIC
	/**
	 * Konstruktor
	 * 
	 * @param val Wert, auf den der
	 * Konfigurationseintrag verweisen soll
	 * @param config Konfigurationseintrag
	 */
	MeasuringValueData(IValue val, IConfigurationItemDeleteMeasuringValue config)
	{
		super(val);
		// Every data object of one panel gets the same config item. The time range for a single
		// value is looked up inside it by IValue when the node builds its sheet.
		this.m_Config = config;
	}
	
	/**
	 * Konfigurationseintrag mit der Einstellung
	 * des Zeitbereiches für diesen Messwert
	 * @return Konfigurationseintrag
	 */
	IConfigurationItemDeleteMeasuringValue getConfig()
	{
		// Only classes in this package use this, and the node uses it to build its time range
		// property.
		return m_Config;
	}
}
