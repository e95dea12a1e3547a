/*
 * Describes one timer channel's extended settings: an on/off flag and the assignment of a timer
 * channel, an EMax setpoint and an energy meter. Each assignment is an Element, and a matching
 * getter returns the set of values it may take. The start and end times come from the parent
 * interface.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.util.Set;

public interface ISchaltUhrConfig2Channel extends de.telranix.pasw.device.core.config.ext.api.configuration.ISchaltUhrConfigChannel {
	
	/**
	 * These keys share the "ISchaltUhrConfig." prefix with the parent interface's keys, so names
	 * must stay distinct across both interfaces.
	 */
	public static final String PROPERTY_CHANNELISACTIVE="ISchaltUhrConfig.CHANNELISACTIVE";
	public static final String PROPERTY_TIMERCHANNEL="ISchaltUhrConfig.TIMERCHANNEL";
	public static final String PROPERTY_EMAXSETPOINT="ISchaltUhrConfig.EMAXSETPOINT";
	public static final String PROPERTY_ENERGYMETER="ISchaltUhrConfig.ENERGYMETER";

	public static enum TimerChannel {
		NOTASSIGNED,
		CHANNEL1,
		CHANNEL2,
		CHANNEL3,
		CHANNEL4,
		CHANNEL5;
		public String toString() {
			String result=null;
			if (NOTASSIGNED.equals(this)) {
				result=Bundle.SchaltUhrConfig_TimerChannel_NotAssigned();
			} else {
				// The number shown is the ordinal, so it depends on the order of the constants.
				// NOTASSIGNED has ordinal 0, which makes CHANNEL1 show as "<label> 1" and CHANNEL5
				// as "<label> 5". Reordering or inserting constants changes these labels.
				result=String.format("%s %d",Bundle.SchaltUhrConfig_TimerChannel_Channel(),this.ordinal());
			}
			return result;
		}
	};
	
	/**
	 * Schaltuhr (Zeitgeber) aktiviert ?
	 */
	public de.telranix.pasw.configuration.Element<Boolean> isChannelActive();
	
	/**
	 * Zuweisung Zeitgeber
	 */
	public de.telranix.pasw.configuration.Element<TimerChannel> getTimerChannel();	
	/**
	 * Gives the choices for the element returned by getTimerChannel, including NOTASSIGNED if the
	 * implementation adds it.
	 */
	public Set<TimerChannel> getTimerChannels();
	
	/**
	 * Zuweisung EMax-Sollwert
	 */
	public de.telranix.pasw.configuration.Element<EmaxSetPoint> getEmaxSetpoint();	
	public Set<EmaxSetPoint> getEmaxSetpoints();

	/**
	 * Zuweisung Energiezähler
	 */
	public de.telranix.pasw.configuration.Element<Energymeter> getEnergyMeter();
	public Set<Energymeter> getEnergyMeters();
	
}
