package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.deviceoffevent.IDeviceOffEventMode;

import java.util.Set;

/**
 * The configuration of all device off event handling.
 * PASW will generate an multi state event (start/end/end read) that will indicate
 * that the device was no longer powered. This generation of such an event might be changed.
 * The handling of this event is used by the interpolation and Analyze08 algorithm.
 * The available settings
 * - power off alarm disabled - no event is generated.
 * - event handling based on the phase voltage level - a timer will trigger an alarm of loss of power.
 * - event handling using external Rebuntime information (device specific).
 *
 */
public interface IDeviceOffEventConfig extends IConfigurationItem
{
  /**
   * The mode must be one of getSelectableModes. Per the type comment, a disabled mode generates no
   * event, so the delay and trigger level then do not lead to one.
   */
  public final static String PROPERTY_EVENT_MODE = "DEVICEOFF_EVENT_MODE";
  /**
   * The delay applies to both transitions, off to on and on to off. It is measured from the
   * trigger level or from the external information, and its unit comes from getResponseDelayUnit.
   */
  public final static String PROPERTY_EVENT_RESPONSEDELAY = "DEVICEOFF_EVENT_RESPONSEDELAY";
  /**
   * Used when power off is judged from the voltage level: a measured effective voltage below this
   * level triggers the event. A single level serves as the only reference voltage.
   */
  public final static String PROPERTY_EVENT_TRIGGERLEVEL = "DEVICEOFF_EVENT_TRIGGERLEVEL";

  /**
   * Returns a set of selectable modes the device can generate events.
   *
   * @return Set of selectable modes.
   */
  public Set<IDeviceOffEventMode> getSelectableModes();

  /**
   * Get the current selected mode of the device power off events
   * 
   * @return The mode of the power off event
   */
  public Element<IDeviceOffEventMode> getMode();
  
  
  /**
   * Get the delay of the power off event.
   * This is a delay to the rising of the voltage (off/on transition) or
   * fall of the voltage (on/off transition). The reference must be either the 
   * trigger level or the information is given by the Rebutime events. 
   * The event shall not be generated if no modification of the voltage level that
   * is seen by PASW occurs. This is done to avoid expensive calculations of
   * devices and to reduce generation of data to save SDD space and reduce the 
   * network load.
   * 
   * @return property for the delay that is configured.
   */
  public Element<Integer> getResponseDelay();

  /**
   * Get the unit that is used to describe the value of the response delay.
   * 
   * @return unit of the delay that is shown to the user.
   */
  public String getResponseDelayUnit();
  
  /**
   * Get the element that provides access to the trigger level. If no Rebutime 
   * is used to get the power off state the reference voltage must be used.
   * Compare the effective voltage that is measured by the device against the
   * level because if a voltage below the level is measured the event shall 
   * be triggered.
   * Currently only one reference voltage is used. If two different reference
   * voltages should be configurable one element for each reference voltage 
   * should be added. getReferenceVoltage(Types refvoltagetype)
   * 
   * @return element that provides access to the trigger voltage level.
   */
  public Element<Double> getTriggerLevel();

  /**
   * Get the unit that is used to describe the trigger level
   * 
   * @return the unit that is used to describe the trigger level
   */
  public String getTriggerLevelUnit();
  
  /**
   * The Events shall work correctly so that each line that is created to the 
   * data file is the correct one. Lines that are created but are are outside 
   * a loss of power timer will be damaged and must be interpolated. 
   * If inside a timer the line that is created to the data file must be 
   * correct to avoid problems to analyze lines if longer a loss of power 
   * occures. If the logger generates random values during a loss of power 
   * it will cause retrospective changes of line values if the calculation 
   * results does not match this random values.
   * When ever the configuration of the device off events is changed and the 
   * settings can generate a situation where interpolated lines can occure. 
   * These value change impact shall be shown to the user.
   * 
   * @return a note to the impact of the selected settings
   */
  public String getUserHint();
  
}
