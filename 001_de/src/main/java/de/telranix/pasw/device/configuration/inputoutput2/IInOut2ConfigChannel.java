/*
 * Describes one input/output channel's configuration. Connector usage, output polarity, tariff
 * energy types and counter tariffs each pair a set of selectable choices with an Element holding
 * the current choice. The channel also gives access to S0 input and output settings and a
 * description string, and the string constants name these options.
 */
package de.telranix.pasw.device.configuration.inputoutput2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.configuration.s0OutConfiguration.IS0OutSettings;

import java.util.Set;

public interface IInOut2ConfigChannel extends IConfigurationItem {
	public static final String PROP_CONNUSAGE="ConnUsage"; //NOI18N
    public static final String PROP_S0INDESCR = "S0InDescr"; //NOI18N
	public static final String PROP_TARIFFENERGIES="TARIFF_ENERGIES"; //NOI18N
	public static final String PROP_DIGITALOUTPOLARITY="DIGITALOUT_POLARITY"; //NOI18N
	public static final String PROP_COUNTERTARIFFS="DIGITALIN_COUNTERTARIFFS"; //NOI18N

	public Set<ConnUsage> getConnUsages();
	public Element<ConnUsage> getConnUsage();
	
    public IS0InSettings getS0InSettings();
    
    public Element<String> getConnDescrString();
    
    public IS0OutSettings getS0OutSettings();

	public Set<DigitalOutputPolarity> getTypesOutputPolarity();
	public Element<DigitalOutputPolarity> getOutputPolarity();

	public Set<Values> getSelectableTariffEnergyTypes();
	/**
	 * The element holds a whole set, so several tariff energy types can be chosen at once from
	 * getSelectableTariffEnergyTypes.
	 */
	public Element<Set<Values>> getTariffEnergyTypes();

	public Set<ITariffSelection> getSelectableCounterTariffs();

	/**
	 * Also set-valued: several counter tariffs can be chosen from getSelectableCounterTariffs.
	 */
	public Element<Set<ITariffSelection>> getSelectedCounterTariffs();
}
