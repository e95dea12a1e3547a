package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

/**
 * Holds the NTP mode and the server name as text. The server is given as an IPAddress in
 * INTPServerAsIP instead.
 */
public interface INTP extends IConfigurationItem {
	
	
	public static final String PROPERTY_NTP_MODE = "NTP_NTP_MODE";
	public static final String PROPERTY_NTP_SERVER = "NTP_NTP_SERVER";
	
		
	/**
	 * This enum is a separate type from INTPServerAsIP.NTPMode, even though the names match.
	 */
	public enum NTPMode {
		Off,
		Listen,
		Active
	}
	
	
	/**
	 * 
	 * @return all supported modes NTP operation modes
	 */
	Set<NTPMode> getModes();
	
	/**
	 * 
	 * @return the NTP operation mode
	 */
	Element<NTPMode> getNTPMode();
	
	/**
	 * 
	 * @return the optional ntp server name. If the operation mode does not support the server name, the method will return null
	 */
	Element<String> getNTPServer();
	
	
}
