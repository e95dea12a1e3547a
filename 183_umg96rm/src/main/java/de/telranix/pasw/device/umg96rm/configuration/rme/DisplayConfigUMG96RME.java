/*
 * Supplies the UMG96RME display declaration and its static and cyclic display profile collections
 * to the shared display configuration base, each taken from a singleton instance.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration.CyclicDisplayProfilesUMG96RME;
import de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration.DisplayDeclarationUMG96RME;
import de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration.StaticDisplayProfilesUMG96RME;
import de.telranix.pasw.device.umg96rmbase.configuration.AbstractDisplayConfiguration;

public class DisplayConfigUMG96RME extends AbstractDisplayConfiguration
{
	protected IDisplayDeclaration getDisplayDeclaration()
	{
		return DisplayDeclarationUMG96RME.getInstance();
	}

	protected BaseProfileCollection getStaticProfiles()
	{
		return StaticDisplayProfilesUMG96RME.getInstance();
	}

	protected BaseProfileCollection getCyclicProfiles()
	{
		return CyclicDisplayProfilesUMG96RME.getInstance();
	}

	/**
	 * The change-over time is expressed in seconds, and the unit label comes from the Bundle text
	 * for seconds.
	 */
	public String getChangeOverTimeUnit()
	{
		return Bundle.Device_Configuration_Display_Configuration_TimeUnitSecond();
	}
}
