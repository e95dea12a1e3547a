/*
 * Supplies the base device's display configuration with one shared display declaration and the
 * static and cyclic profile collections built from it. The three objects are created once, when
 * the class loads, and every instance shares them. The change-over time unit is the localized
 * seconds text from Bundle.
 */
package de.telranix.pasw.device.umg96rm.configuration.basedevice;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicDisplayProfiles;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticDisplayProfiles;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rm.configuration.basedevice.displayconfiguration.DisplayDeclarationBaseDevice;
import de.telranix.pasw.device.umg96rmbase.configuration.AbstractDisplayConfiguration;

/**
 * Konfiguration des Displays für das Basis-Gerät
 * 
 */
public class DisplayConfigurationBaseDevice extends AbstractDisplayConfiguration{
	
	/**
	 * Both profile collections are built from this declaration, so it has to be initialized before
	 * them; the field order ensures this.
	 */
	private static final DisplayDeclarationBaseDevice DISPLAYDECLARATION= DisplayDeclarationBaseDevice.getInstance();
	private static final BaseProfileCollection STATICPROFILES= new StaticDisplayProfiles(DISPLAYDECLARATION);
	private static final BaseProfileCollection CYCLICPROFILES= new CyclicDisplayProfiles(DISPLAYDECLARATION);

	protected IDisplayDeclaration getDisplayDeclaration(){

		return DISPLAYDECLARATION;
	}


	protected BaseProfileCollection getStaticProfiles(){
		
		return STATICPROFILES;
	}


	protected BaseProfileCollection getCyclicProfiles(){
		
		return CYCLICPROFILES;
	}

	public String getChangeOverTimeUnit(){

		return Bundle.Device_Configuration_Display_Configuration_TimeUnitSecond();
	}
}
