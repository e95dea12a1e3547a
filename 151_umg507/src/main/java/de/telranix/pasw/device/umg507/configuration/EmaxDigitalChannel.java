/*
 * Describes one indexed digital channel of the EMAX configuration as six named configuration
 * elements: priority, load, minimum on time, minimum off time, maximum off time and availability.
 * The constructor registers each element with the base class under a name that ends in the channel
 * index, and sets its default and initial values. The getters hand out those elements together
 * with fixed bounds and unit strings, for callers that edit or check the values. The bounds are
 * not applied inside this class.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.BaseEmaxDigitalChannel;

public class EmaxDigitalChannel extends BaseEmaxDigitalChannel
{
  private final Element<Integer> m_Priority;
  private final Element<Double> m_Load;

  private final Element<Integer> m_MinOnTime;
  private final Element<Integer> m_MinOffTime;
  private final Element<Integer> m_MaxOffTime;
  private final Element<Integer> m_Availability;

  public EmaxDigitalChannel(int index)
  {
    // Appending the index keeps the element names apart per channel, e.g. index 3 gives
    // "EMAXCONFIG_DIGITAL_PRIORITY3". Passing the channel's property change support sends change
    // events of every element through that one support object.
    m_Priority = new Element<>("EMAXCONFIG_DIGITAL_PRIORITY" + index, getPropertyChangeSupport());

    // Registers the element under its own generated name so that the base class can find it by
    // name.
    putElement(m_Priority.getName(), m_Priority);
    m_Priority.setDefaultValue(0);
    m_Priority.setInitialValue(0);

    m_Load = new Element<>("EMAXCONFIG_DIGITAL_LOAD" + index, getPropertyChangeSupport());

    putElement(m_Load.getName(), m_Load);
    m_Load.setDefaultValue(0.0);
    m_Load.setInitialValue(0.0);

    m_MinOnTime = new Element<>("EMAXCONFIG_DIGITAL_MINONTIME" + index, getPropertyChangeSupport());
    putElement(m_MinOnTime.getName(), m_MinOnTime);
    // Times start at 1, the lower bound reported by the matching getMinimum methods. Priority and
    // load start at 0.
    m_MinOnTime.setDefaultValue(1);
    m_MinOnTime.setInitialValue(1);

    m_MinOffTime = new Element<>("EMAXCONFIG_DIGITAL_MINOFFTIME" + index, getPropertyChangeSupport());
    putElement(m_MinOffTime.getName(), m_MinOffTime);
    m_MinOffTime.setDefaultValue(1);
    m_MinOffTime.setInitialValue(1);

    m_MaxOffTime = new Element<>("EMAXCONFIG_DIGITAL_MAXOFFTIME" + index, getPropertyChangeSupport());
    putElement(m_MaxOffTime.getName(), m_MaxOffTime);
    m_MaxOffTime.setDefaultValue(1);
    m_MaxOffTime.setInitialValue(1);

    m_Availability = new Element<>("EMAXCONFIG_DIGITAL_AVAILABILITY" + index, getPropertyChangeSupport());
    putElement(m_Availability.getName(), m_Availability);
    // The default of 50 lies in the middle of the 0 to 100 range reported for availability.
    m_Availability.setDefaultValue(50);
    m_Availability.setInitialValue(50);
  }

  /**
   * Returns true for any argument, including null. The minimum and maximum values below are never
   * checked here.
   */
  @Override
  public boolean validate(IConfigurationItem confItem)
  {
    return true;
  }

  @Override
  public int getPriorityMinimum()
  {
    return 0;
  }

  /**
   * Together with getPriorityMinimum, this gives a priority range of 0 to 34 inclusive.
   */
  @Override
  public int getPriorityMaximum()
  {
    return 34;
  }

  @Override
  public Element<Integer> getPriority()
  {
    return m_Priority;
  }

  @Override
  public Element<Double> getLoad()
  {
    return m_Load;
  }

  @Override
  public String getLoadUnit()
  {
    // The load element holds a Double, and its unit is reported as watts.
    return "W";
  }

  @Override
  public int getMinOnTimeMinimum()
  {
    return 1;
  }

  /**
   * The value is in seconds, as given by getMinOnTimeUnit, so the allowed range is 1 to 3600, up
   * to one hour. The off-time limits below are the same.
   */
  @Override
  public int getMinOnTimeMaximum()
  {
    return 3600;
  }

  @Override
  public Element<Integer> getMinOnTime()
  {
    return m_MinOnTime;
  }

  @Override
  public String getMinOnTimeUnit()
  {
    return Bundle.EmaxConfig_UMG507_Seconds();
  }

  @Override
  public int getMinOffTimeMinimum()
  {
    return 1;
  }

  @Override
  public int getMinOffTimeMaximum()
  {
    return 3600;
  }

  @Override
  public Element<Integer> getMinOffTime()
  {
    return m_MinOffTime;
  }

  @Override
  public String getMinOffTimeUnit()
  {
    return Bundle.EmaxConfig_UMG507_Seconds();
  }

  @Override
  public int getMaxOffTimeMinimum()
  {
    return 1;
  }

  @Override
  public int getMaxOffTimeMaximum()
  {
    return 3600;
  }

  @Override
  public Element<Integer> getMaxOffTime()
  {
    return m_MaxOffTime;
  }

  @Override
  public String getMaxOffTimeUnit()
  {
    return Bundle.EmaxConfig_UMG507_Seconds();
  }

  @Override
  public int getAvailabilityMinimum()
  {
    return 0;
  }

  @Override
  public int getAvailabilityMaximum()
  {
    return 100;
  }

  @Override
  public Element<Integer> getAvailability()
  {
    return m_Availability;
  }

  /**
   * Availability is a percentage, bounded by 0 and 100 through the two methods above.
   */
  @Override
  public String getAvailabilityUnit()
  {
    return "%";
  }
}
