package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

/**
 * Adds an active flag, timer channel, Emax setpoint and energy meter choice to the basic channel
 * settings.
 */
public interface ISchaltUhrConfig2Channel extends ISchaltUhrConfigChannel {

    /**
     * Active Sate in EMAX Mode
     */

    public static final String PROPERTY_CHANNELISACTIVE = "ISchaltUhrConfig.CHANNELISACTIVE";

    /**
     * Active Sate
     * @return active state of Channel
     */
    Element<Boolean> isChannelActive();

    /**
     * Constant order matters: toString prints ordinal() as the channel number. NOTASSIGNED must
     * stay first so that CHANNEL1 to CHANNEL5 keep the numbers 1 to 5.
     */
    public static enum TimerChannel {
        NOTASSIGNED,
        CHANNEL1,
        CHANNEL2,
        CHANNEL3,
        CHANNEL4,
        CHANNEL5;

        @Override
        public String toString() {
            String result = null;
            if (NOTASSIGNED.equals(this)) {
                result = Bundle.SchaltUhrConfig_TimerChannel_NotAssigned();
            } else {
                // Example: CHANNEL3 has ordinal 3, so it renders as the localized channel word
                // followed by " 3".
                result = String.format("%s %d", Bundle.SchaltUhrConfig_TimerChannel_Channel(), ordinal());
            }
            return result;
        }

    };

    /**
     * Shares the "ISchaltUhrConfig." prefix with the keys in ISchaltUhrConfigChannel, so every
     * suffix must stay distinct.
     */
    public static final String PROPERTY_TIMERCHANNEL = "ISchaltUhrConfig.TIMERCHANNEL";

    /**
     * Returns the Timerchannel for channel
     * @return Element for Channel
     */
    Element<TimerChannel> getTimerChannel();

    /**
     * Returns the Set of TimerChannels
     * @return Set of TimerChannels
     */
    Set<TimerChannel> getTimerChannels();

    /**
     * Emax related Deviation Setpoint
     */

    public static final String PROPERTY_EMAXSETPOINT = "ISchaltUhrConfig.EMAXSETPOINT";

    /**
     * Returns the Emax Setpoint
     * @return the Emax Setpoint
     */
    Element<EmaxSetPoint> getEmaxSetpoint();

    /**
     * Returns the Set of Emax Setpoints
     * @return the Set of Emax Setpoints
     */
    public Set<EmaxSetPoint> getEmaxSetpoints();

    /**
     * Energymeter related Channel Source
     */

    public static final String PROPERTY_ENERGYMETER = "ISchaltUhrConfig.ENERGYMETER";

    /**
     * Returns the selected Channel Source for EnergyMeter
     * @return the selected Channel Source for EnergyMeter
     */
    Element<Energymeter> getEnergyMeter();

    /**
     * Returns the Set of Energymeters
     * @return the Set of Energymeters
     */
    public Set<Energymeter> getEnergyMeters();
}
