/*
 * Holds a device's timezone settings as twelve named elements: a base offset, a second offset, and
 * a month, day, weekday, hour and minute for both a start point and an end point. The constructor
 * registers each element with the item under its name, and all of them share the item's
 * property-change support. setDefaults supplies fallback values. validate range-checks the start
 * and end hours and minutes of a given timezone item. loadConfig and saveConfig move every element
 * through a reader or writer under one save ID.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.tools.WeekDay;

import java.util.List;

/**
 * Base-Class implementing the ITimezone interface
 */
public abstract class BaseTimezone extends AbstractConfigurationItem
     implements ITimezone {

  /**
   * Initialized at declaration, so it already exists when the constructor body registers it first;
   * the other eleven elements are created inside the constructor.
   */
  private final Element<Integer> m_TimezoneOffset =
      new Element<Integer>("TIMEZONE_OFFSET", getPropertyChangeSupport());
  private final Element<Integer> m_DSTOffset;
  private final Element<Month> m_StartMonth;
  private final Element<Integer> m_StartDay;
  private final Element<WeekDay> m_StartWeekDay;
  private final Element<Integer> m_StartHour;
  private final Element<Integer> m_StartMinute;
  private final Element<Month> m_EndMonth;
  private final Element<Integer> m_EndDay;
  private final Element<WeekDay> m_EndWeekDay;
  private final Element<Integer> m_EndHour;
  private final Element<Integer> m_EndMinute;

  /**
   * The normal Constructor creating and registering all timezone elements.
   */
  public BaseTimezone() {
    // Each element is created and then registered with putElement under the name it was given, so
    // the item can reach it by that name as well as through its getter.
    putElement(m_TimezoneOffset.getName(), m_TimezoneOffset);
    m_DSTOffset = new Element<Integer>("TIMEZONE_DST_OFFSET", getPropertyChangeSupport());
    putElement(m_DSTOffset.getName(), m_DSTOffset);
    m_StartMonth = new Element<Month>("TIMEZONE_START_MONTH", getPropertyChangeSupport());
    putElement(m_StartMonth.getName(), m_StartMonth);
    m_StartDay = new Element<Integer>("TIMEZONE_START_DAY", getPropertyChangeSupport());
    putElement(m_StartDay.getName(), m_StartDay);
    m_StartWeekDay = new Element<WeekDay>("TIMEZONE_START_WEEK_DAY", getPropertyChangeSupport());
    putElement(m_StartWeekDay.getName(), m_StartWeekDay);
    m_StartHour = new Element<Integer>("TIMEZONE_START_HOUR", getPropertyChangeSupport());
    putElement(m_StartHour.getName(), m_StartHour);
    m_StartMinute = new Element<Integer>("TIMEZONE_START_MINUTE", getPropertyChangeSupport());
    putElement(m_StartMinute.getName(), m_StartMinute);
    m_EndMonth = new Element<Month>("TIMEZONE_END_MONTH", getPropertyChangeSupport());
    putElement(m_EndMonth.getName(), m_EndMonth);
    m_EndDay = new Element<Integer>("TIMEZONE_END_DAY", getPropertyChangeSupport());
    putElement(m_EndDay.getName(), m_EndDay);
    m_EndWeekDay = new Element<WeekDay>("TIMEZONE_END_WEEK_DAY", getPropertyChangeSupport());
    putElement(m_EndWeekDay.getName(), m_EndWeekDay);
    m_EndHour = new Element<Integer>("TIMEZONE_END_HOUR", getPropertyChangeSupport());
    putElement(m_EndHour.getName(), m_EndHour);
    m_EndMinute = new Element<Integer>("TIMEZONE_END_MINUTE", getPropertyChangeSupport());
    putElement(m_EndMinute.getName(), m_EndMinute);
  }
  
  @Override
	public String getDisplayName() {
		return Bundle.Device_Timezone(); 
	}

  /** {@inheritDoc} */
  public void setDefaults() {
    // Sets default values only; checkHour and checkMinute fall back to them through setToDefault
    // when a value is null. The start defaults to March, day 25, Sunday, 2:00 and the end to
    // October, day 25, Sunday, 3:00, with offsets 3600 and 7200.
    getDSTOffset().setDefaultValue(7200);
    getTimezoneOffset().setDefaultValue(3600);
    getStartMonth().setDefaultValue(Month.March);
    getStartDay().setDefaultValue(25);
    getWeekStartDay().setDefaultValue(WeekDay.Sunday);
    getStartHour().setDefaultValue(2);
    getStartMinute().setDefaultValue(0);
    getEndMonth().setDefaultValue(Month.October);
    getEndDay().setDefaultValue(25);
    getWeekEndDay().setDefaultValue(WeekDay.Sunday);
    getEndHour().setDefaultValue(3);
    getEndMinute().setDefaultValue(0);
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getTimezoneOffset() {
    return m_TimezoneOffset;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getDSTOffset() {
    return m_DSTOffset;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Month> getStartMonth() {
    return m_StartMonth;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getStartDay() {
    return m_StartDay;
  }

  /** {@inheritDoc} */
  @Override
  public Element<WeekDay> getWeekStartDay() {
    return m_StartWeekDay;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getStartHour() {
    return m_StartHour;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getStartMinute() {
    return m_StartMinute;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Month> getEndMonth() {
    return m_EndMonth;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getEndDay() {
    return m_EndDay;
  }

  /** {@inheritDoc} */
  @Override
  public Element<WeekDay> getWeekEndDay() {
    return m_EndWeekDay;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getEndHour() {
    return m_EndHour;
  }

  /** {@inheritDoc} */
  @Override
  public Element<Integer> getEndMinute() {
    return m_EndMinute;
  }

  /** {@inheritDoc} */
  @Override
  public boolean validate(IConfigurationItem confItem) {
    // Checks the item passed in, which need not be this instance, and reports through the return
    // value as well as through failure marks set on that item's elements.
    boolean result = true;
    // Any other item type is rejected with an exception rather than a false result.
    if (!(confItem instanceof ITimezone)) {
      throw new IllegalArgumentException("Must be of Type 'ITimezone'");
    }
    ITimezone timezone = (ITimezone)confItem;
    // The non-short-circuit &= runs all four checks even after one fails, so every hour and minute
    // element gets its failure mark set or cleared. Offsets, months, days and weekdays are not
    // checked. Example: start hour 25 with the other three in range gives false, with only the
    // start hour marked as failed.
    result &= checkHour(timezone.getStartHour());
    result &= checkHour(timezone.getEndHour());
    result &= checkMinute(timezone.getStartMinute());
    result &= checkMinute(timezone.getEndMinute());
    return result;
  }
  
  /**
   * Checks if the parameter is in the range [0,23].
   * 
   * @param hour
   *          The parameter to check for correctness.
   * @return True if the parameter is within the specified range false
   *         otherwise.
   */
  public boolean checkHour(Element<Integer> hour) {
    boolean result = true;
    // A null value is replaced by the element's default before the range test, so validation can
    // change the element it checks.
    if (hour.getValue() == null) {
      hour.setToDefault();
    }
    // Example: 24 or -1 fails and marks the element with the localized hour-range text; 0 and 23
    // pass and clear any earlier failure mark.
    if ((hour.getValue() > 23) || (hour.getValue() < 0)) {
      result = false;
      String errtext = Bundle.Timezone_HourRange();
      hour.setFailure(true, errtext);
    }
    else {
      hour.resetFailure();
    }
    return result;
  }
  
  /**
   * Checks if the parameter is in the range [0,59].
   * 
   * @param minute
   *          The parameter to check for correctness.
   * @return True if the parameter is within the specified range false
   *         otherwise.
   */
  public boolean checkMinute(Element<Integer> minute) {
    boolean result = true;
    // As in checkHour, a null minute is first replaced by its default.
    if (minute.getValue() == null) {
      minute.setToDefault();
    }
    // Example: 60 or -1 fails and marks the element with the minute-range text; 0 and 59 pass and
    // clear any earlier mark.
    if ((minute.getValue() > 59) || (minute.getValue() < 0)) {
      result = false;
      String errtext = Bundle.Timezone_MinuteRange();
      minute.setFailure(true, errtext);
    }
    else {
      minute.resetFailure();
    }  
    return result;
  }
  

  /**
   * All twelve timezone elements are loaded and saved under this one ID.
   */
  private String getSaveID() {
    return "Device_Timezone";
  }
  
  /** {@inheritDoc} */
  @Override
  public void loadConfig(IConfigReader reader,List<Message> errList) {
    // Integer elements go through loadIntegerElement; month and weekday elements go through
    // loadEnumElement with their enum class. The order matches saveConfig element for element.
    reader.loadIntegerElement(getSaveID(), getTimezoneOffset());
    reader.loadIntegerElement(getSaveID(), getDSTOffset());
    reader.loadEnumElement(getSaveID(), getStartMonth(), Month.class);
    reader.loadIntegerElement(getSaveID(), getStartDay());
    reader.loadEnumElement(getSaveID(), getWeekStartDay(), WeekDay.class);
    reader.loadIntegerElement(getSaveID(), getStartHour());
    reader.loadIntegerElement(getSaveID(), getStartMinute());
    reader.loadEnumElement(getSaveID(), getEndMonth(), Month.class);
    reader.loadIntegerElement(getSaveID(), getEndDay());
    reader.loadEnumElement(getSaveID(), getWeekEndDay(), WeekDay.class);
    reader.loadIntegerElement(getSaveID(), getEndHour());
    reader.loadIntegerElement(getSaveID(), getEndMinute());
  }

  /** {@inheritDoc} */
  @Override
  public void saveConfig(IConfigWriter writer) {
    // Writes the same twelve elements in the same order loadConfig reads them; enum elements need
    // no class on this side.
    writer.saveIntegerElement(getSaveID(), getTimezoneOffset());
    writer.saveIntegerElement(getSaveID(), getDSTOffset());
    writer.saveEnumElement(getSaveID(), getStartMonth());
    writer.saveIntegerElement(getSaveID(), getStartDay());
    writer.saveEnumElement(getSaveID(), getWeekStartDay());
    writer.saveIntegerElement(getSaveID(), getStartHour());
    writer.saveIntegerElement(getSaveID(), getStartMinute());
    writer.saveEnumElement(getSaveID(), getEndMonth());
    writer.saveIntegerElement(getSaveID(), getEndDay());
    writer.saveEnumElement(getSaveID(), getWeekEndDay());
    writer.saveIntegerElement(getSaveID(), getEndHour());
    writer.saveIntegerElement(getSaveID(), getEndMinute());
  }

}
