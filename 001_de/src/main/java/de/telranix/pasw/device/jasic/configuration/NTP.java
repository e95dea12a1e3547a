package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INTP;
import de.telranix.pasw.device.configuration.impl.BaseNTP;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Implementation of {@link INTP} for jasic devices
 * 
 *
 */
public class NTP extends BaseNTP {

	/**
	 * Every NTP mode is offered on these devices.
	 */
	private static final Set<NTPMode> NTP_MODES = Collections.unmodifiableSet(EnumSet.allOf(NTPMode.class)); 
	
	@Override
	public Set<NTPMode> getModes() {
		return NTP_MODES;
	}
	
	/**
	 * Validates the {@link INTP} configuration by the following rules:
	 * 
	 * <ul>
	 *  <li>An NTP server is only needed if the NTP mode is set to 'Active'</li>
	 * </ul>
	 */
	@Override
	public boolean validate(IConfigurationItem item) {
		boolean success = true;
		String server = getNTPServer().getValue();
		// A server of only whitespace counts as missing. In every other case the failure flag is
		// cleared, including a blank server when the mode is not Active.
		if (INTP.NTPMode.Active.equals(getNTPMode().getValue()) && (server == null || server.trim().isEmpty())) {
			success = false;
			String resource = ResourceTool.getResource("NTPConfig.NoServername");
			getNTPServer().setFailure(true, resource);
		}
		else {
			getNTPServer().resetFailure();
		}
		
		return success;
	}
	
	/** Tries to load property values of {@link INTP} representation 
	 * from the given {@link ConfigurationText}, if configuration has item of this type. */
	public static void loadNTP(IConfiguration configuration, ConfigurationText text) 
			throws IOException
	{
		if (configuration.hasConfigurationItem(INTP.class)) {
			INTP ntp = configuration.getConfigurationItem(INTP.class);
			
			
			// Device codes are 0 for Off and 2 for Active. Any other number, including 1, reads as
			// Listen. Save writes Listen as 1, so 0, 1 and 2 round-trip.
			int ntpModeValue = text.findLastInt("_mode_ntp");
			NTPMode newMode;
			switch(ntpModeValue) {
				case 0:
					newMode = NTPMode.Off;
					break;
				case 2:
					newMode = NTPMode.Active;
					break;
				default:
					newMode = NTPMode.Listen;
			}
			ntp.getNTPMode().setInitialValue(newMode);
			
			String server = text.findLastString("_ntpsrv_ip");
			ntp.getNTPServer().setInitialValue(server);
		}
	}
	
	/** Saves property values of the given {@link INTP} to the given {@link ConfigurationText}, 
	 * if configuration has item of this type. */
	public static void saveNTP(IConfiguration configuration, ConfigurationText text) 
			throws IOException
	{
		if (configuration.hasConfigurationItem(INTP.class)) {
			INTP ntp = configuration.getConfigurationItem(INTP.class);
			
			if (ntp.getNTPMode().getValue() != null) {
				int m;
				// This mirrors the mapping in loadNTP, and the two switches must stay in step.
				// Every mode other than Off or Active is written as 1.
				switch(ntp.getNTPMode().getValue()) {
					case Off:
						m = 0;
						break;
					case Active:
						m = 2;
						break;
					default:
						m = 1;
				}
				text.setIntEntry("_mode_ntp", m);
			}
			
			if (ntp.getNTPServer().getValue() != null)
				text.setStringEntry("_ntpsrv_ip", ntp.getNTPServer().getValue());
		}
	}
}
