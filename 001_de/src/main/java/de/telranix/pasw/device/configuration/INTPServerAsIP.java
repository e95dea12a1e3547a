package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

/**
 * device configuration
 *
 */
public interface INTPServerAsIP extends IConfigurationItem {
	
	//This interface mirrors INTP, but offers the server name as IP address.
	//The full documentation of this interface can be found in INTP.java
	
	public static final String PROPERTY_NTP_MODE = "NTP_NTP_MODE";
	/**
	 * The keys are the same strings as in INTP, so both variants report under identical property
	 * names.
	 */
	public static final String PROPERTY_NTP_SERVER = "NTP_NTP_SERVER";
	
		
	/**
	 * This is not the same type as INTP.NTPMode, so values cannot be passed between the two.
	 */
	public enum NTPMode {
		Off,
		Listen,
		Active
	}
	
	
	Set<NTPMode> getModes();
	
	Element<NTPMode> getNTPMode();
	
	Element<IPAddress> getNTPServer();
	
	
}
