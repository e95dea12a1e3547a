package de.telranix.pasw.db.ui.desktop.common.ui.measuringvalue;

import de.telranix.pasw.configurationitems.ui.values.ValuesCheckableItemPanel;
import de.telranix.pasw.configurationitems.ui.values.ui.ValueSelectableNode;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDeleteMeasuringValue;
import de.telranix.pasw.value.core.api.IValue;

import org.openide.util.Lookup;

/**
 * Ein ConfigItemPanel für das einstellen der 
 * Konfiguration IConfigurationItemDeleteMeasuringValue<br>
 * <br>
 * Es ist ein Value-Selector, bei dem für jeden Messwert ein
 * eigener Zeitbereich und damit ein eigene Konfiguration mit diesem 
 * Messwert assoziiert werden kann
 */

public class MeasuringValueItemPanel extends 
        ValuesCheckableItemPanel<MeasuringValueData>
{
	//=== DATA
	/**das zur Zeit eingestellt IConfigurationItem, * hier: IConfigurationItemDeleteMeasuringValue*/
	private IConfigurationItemDeleteMeasuringValue m_ConfigItemMeasuringValue;
	
	
	//===PUBLIC
	/**
	 * Default Konstruktor
	 * 
	 * @param props Parameter für Erstellung der Spalten Header 
	 */
    public MeasuringValueItemPanel (String[] props)
	{
        super(props);
        // The root is hidden so only the value nodes show in the outline.
        setRootVisible(false);
	}
    
    /**
     * Erlaubt das Anpassen des Outline eigenen Label für die erste Spalte
     * @return String
     */
	protected String getFirstColumnLabel()
	{
	    return Bundle.Outline_MeasureValues_ColumnName();
	}
	
	/**
     * Erstellt ein MeasuringValueData (eine Datenklasse für den TreeModeImpl) zu einem übergebenen IValue.
     */
    @Override
    protected MeasuringValueData createValueSelectableData (IValue val)
    {
        // Data created before setConfiguration gets a null config item.
        return new MeasuringValueData(val, m_ConfigItemMeasuringValue);
    }
	
    /**
     * Erzeugt zu dem übergebenen Lookup und dem übergebenen MeasuringValueData 
     * eine Node vom Typ MeasuringValueDataNode.
     * @return MeasuringValueDataNode
     */
	@Override
	protected ValueSelectableNode createValueSelectableNode(Lookup lkp, MeasuringValueData data)
	{
        return new MeasuringValueDataNode(lkp, data);
	}

	/**Setzt die übergebene Config, welche vom Typ IConfigurationItemDeleteMeasuringValue sein muss*/
	protected void setConfiguration(IConfigurationItemDeleteMeasuringValue configItem)
	{
		// This is assigned before super.setConfiguration, so any data created during that call
		// already sees this config item.
		this.m_ConfigItemMeasuringValue = configItem;
		super.setConfiguration(configItem);
	}
}
