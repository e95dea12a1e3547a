package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.currentmonitor.EMonitorAction;
import de.telranix.pasw.device.configuration.currentmonitor.EMonitorValue;

import java.util.Set;

/**
 * The configuration of the current monitors. Depending on the installed hardware
 * the monitoring of the current channels must be configurable.
 * Each monitor must be able to work independently. To adapt the current monitors 
 * to the demand of the user depending on the application the following settings 
 * must be configurable individually for each current monitor:
 * <ul>
 * <li> Alarm level (upper/under, high/low) One alarm must be triggered if the 
 * level is above/under the configured level.</li>
 * <li> Action that is triggered if the level is exceeded.</li>
 * <li> Hysteresis that avoids an infinite switch repetition of a relay if the 
 * value is very close to the configured trigger level.
 * <li> Response time that determines the time duration a value must be exceeded to 
 * trigger an event. This will avoid an early trigger due to brief power swings. 
 * If the time delay is greater as the hysteresis, the hysteresis is ignored
 * during the response time.
 * <li> Reset time that determines the time duration a event will remain if the 
 * current is under the configured trigger current including the hysteresis. 
 * This ensured that an alarm is not reset in case of a brief power swing that 
 * resets a notification immediately. If the time delay is greater as the input 
 * current hysteresis, the hysteresis is ignored during the reset delay.
 * </ul>
 *
 */
public interface ICurrentMonitorConfig extends IConfigurationItem
{
  /**
   * Property names for addPropertyChangeListener(String, listener). The four level names cover the
   * upper and under alarm and warn levels. The level elements come from getMonitorLevel per
   * channel and monitor value.
   */
  public final static String PROPERTY_UPPERALARMLEVEL = "UPPERALARMLEVEL";
  public final static String PROPERTY_UPPERWARNLEVEL = "UPPERWARNLEVEL";
  public final static String PROPERTY_UNDERWARNLEVEL = "UNDERWARNLEVEL";
  public final static String PROPERTY_UNDERALARMLEVEL = "UNDERALARMLEVEL";
  /**
   * The string value is MONITORACTION, not the field name, and listeners must pass the value.
   * Actions are chosen per channel and monitor value, like the levels.
   */
  public final static String PROPERTY_ACTION = "MONITORACTION";
  /**
   * Hysteresis, response delay and reset delay take only a channel. One setting therefore applies
   * to every monitor value of that channel.
   */
  public final static String PROPERTY_HYSTERESIS = "HYSTERESIS";
  /**
   * Response delay and reset delay are Integer elements. Their units come from
   * getResponseDelayUnit and getResetDelayUnit, so a value only has meaning together with that
   * string.
   */
  public final static String PROPERTY_RESPONSEDELAY = "RESPONSEDELAY";
  /**
   * Reset delay keeps an event active after the current falls back under the trigger level
   * including the hysteresis, so brief swings do not clear an alarm.
   */
  public final static String PROPERTY_RESETDELAY = "RESETDELAY";
  
  /**
   * This method shall provide a set of current channels that can be configured.
   * 
   * @return Set of current channels that can be configured.
   */  
  public Set<Types> getChannels();

  /**
   * Get a list of values that are monitored for a current monitor.
   * This value will tell for which type the Threshold and the actions are 
   * available. This set may provide zero, one or 2 values. Zero for no delivered
   * values, one for the REAL or IMAG part, 2 for the REAL and IMAG part.
   * The returned types will depend on the device type and the limit type on 
   * which the definition must be done. e.g. a limit on a current channel will
   * have only the maximums REAL and/or IMAG but a limit on the power will have
   * 4 different values: P_ACTIVE_POS_TOTAL, P_ACTIVE_NEG_TOTAL, 
   * Q_ACTIVE_POS_TOTAL and Q_ACTIVE_NEG_TOTAL. The current monitoring is 
   * limited to these 4 types to keep the configuration simple.
   * Attention: If the number of available types will change for a new device 
   * from 2 to 1 or 1 to 2 please notify the configured settings during load 
   * using a message.
   * 
   * @param channel For which channel the monitor values are requested.
   * @return the set of values that have a defined limit for the current monitor enabled.
   */
  public Set<EMonitorValue> getMonitorValues(Types channel);
  
  /**
   * Get the monitor level for a specific type of the channel type. this will
   * solve the getMonitorValues. Depending on the available inforamtion of a
   * channel REAL and IMAG must be handeled seperately
   *
   * @param currentchannel the current channel type for which the level is requested.
   * @param monitorvalue the monitor value for which the monitor level ist requested.
   * @return The will return a record that is required for the 
   *         Value type of the monitor. Depending on the type the unique id and the 
   *         range for the value entry will be directly avaibale at the FormattedTextFiled
   *         using Double records. The returned double element shoul always provide 
   *         access to a Double value. If a higher precision is required an own
   *         IMonitorLevel must be implemented.
   * TODO: Change to return monitor limit.
   */
  public DoubleElement getMonitorLevel(Types currentchannel, EMonitorValue monitorvalue);
  
  /**
   * Get the unit of monitor level limit
   * 
   * @param currentchannel the channel type for which the limit unit is requested
   * @param monitorvalue The monitor value for which the monitor level ist requested.
   * @return Unit of limit iff the edit record for edit level supports units.
   */
  public String getMonitorLevelUnit(Types currentchannel, EMonitorValue monitorvalue);
  
  /**
   * Get the selected actions for a monitor.
   * 
   * @param currentchannel channel for which the set must be returned
   * @param monitorvalue the monitor value which should getWarn/Alarm action selected.
   * @return an element which we return a set of all actions connected to the 
   * specified monitor.
   */
  public Element<Set<EMonitorAction>> getMonitorActions(Types currentchannel, EMonitorValue monitorvalue);
  
  /**
   * Get the hysteris value for the current monitor.
   *
   * @param currentchannel The current channel type for which the hysteresis is requested.
   * @return the hysteris setting for the current monitor.
   */
  public DoubleElement getHysteresis(Types currentchannel);

  /**
   * Get the hysteresis unit for the current monitor.
   * 
   * @param currentchannel The current channel type for which the hysteresis unit is requested.
   * @return The unit of the hysteresis for the current monitor.
   */
  public String getHysteresisUnit(Types currentchannel);

  /**
   * Get the property for the response time for the current monitor.
   *
   * @param currentchannel the current channel type for which the response time is requested.
   * @return the property for the response time for the current monitor.
   */
  public Element<Integer> getResponseDelay(Types currentchannel);

  /**
   * Get the unit of the response delay
   *
   * @param currentchannel The current channel type for which the response delay unit is requested.
   * @return the unit of the response delay - the source of the unit is the ui.
   */
  public String getResponseDelayUnit(Types currentchannel);

  /**
   * Get the property for the reset delay for the current monitor.
   *
   * @param currentchannel Current channel type for which the reset delay is requested.
   * @return the property for the reset delay for the current monitor.
   */
  public Element<Integer> getResetDelay(Types currentchannel);

  /**
   * Get the reset delay unit
   *
   * @param currentchannel Current channel type for which the reset delay unit is requested.
   * @return the reset delay unit
   */
  public String getResetDelayUnit(Types currentchannel);

}
