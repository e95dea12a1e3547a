/*
 * Configuration item for the device time zone and daylight-saving window. It holds a mode plus
 * start and end year, month, day and hour as named Element objects registered with the base class.
 * Start and end minute are not supported: their getters return null, and setDefaults and
 * checkMinute skip a null element. validate range-checks hours and minutes, and loadConfig and
 * saveConfig read and write all elements in the same order under one save ID.
 */
package de.telranix.pasw.device.shared_503_505.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone2;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class Timezone_503_505 extends AbstractConfigurationItem implements ITimezone2
{
   /**
    * Offers three modes; EnumSet iterates them in enum declaration order, and the wrapper makes
    * the shared set read-only.
    */
   private static final Set<ITimezone2.TimeZoneMode> TIMEZONEMODES;
   static
   {
      Set<ITimezone2.TimeZoneMode> myset = EnumSet.of(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_OFF);
      myset.add(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_USERSETTING);
      myset.add(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_EU);
      TIMEZONEMODES = Collections.unmodifiableSet(myset);
   }
   
   /**
    * Created in the field initializer, which runs after the superclass constructor, so
    * getPropertyChangeSupport can be used here just as in the constructor body.
    */
   private final Element<ITimezone2.TimeZoneMode> m_TimezoneMode = new Element<ITimezone2.TimeZoneMode>("TIMEZONE_TIMEZONEMODE", getPropertyChangeSupport());
   private final Element<Integer> m_StartYear;
   private final Element<Month> m_StartMonth;
   private final Element<Integer> m_StartDay;
   private final Element<Integer> m_StartHour;
   private final Element<Integer> m_EndYear;
   private final Element<Month> m_EndMonth;
   private final Element<Integer> m_EndDay;
   private final Element<Integer> m_EndHour;
   
 
   public Timezone_503_505()
   {
      // Each element is registered under its own name through putElement; the constructor
      // registers nine elements in total.
      putElement(m_TimezoneMode.getName(), m_TimezoneMode);
      
      m_StartYear = new Element<Integer>("TIMEZONE_START_YEAR", getPropertyChangeSupport());
      putElement(m_StartYear.getName(), m_StartYear);
      m_StartMonth = new Element<Month>("TIMEZONE_START_MONTH", getPropertyChangeSupport());
      putElement(m_StartMonth.getName(), m_StartMonth);
      m_StartDay = new Element<Integer>("TIMEZONE_START_DAY", getPropertyChangeSupport());
      putElement(m_StartDay.getName(), m_StartDay);
      m_StartHour = new Element<Integer>("TIMEZONE_START_HOUR", getPropertyChangeSupport());
      putElement(m_StartHour.getName(), m_StartHour);
      
      m_EndYear = new Element<Integer>("TIMEZONE_END_YEAR", getPropertyChangeSupport());
      putElement(m_EndYear.getName(), m_EndYear);
      m_EndMonth = new Element<Month>("TIMEZONE_END_MONTH", getPropertyChangeSupport());
      putElement(m_EndMonth.getName(), m_EndMonth);
      m_EndDay = new Element<Integer>("TIMEZONE_END_DAY", getPropertyChangeSupport());
      putElement(m_EndDay.getName(), m_EndDay);
      m_EndHour = new Element<Integer>("TIMEZONE_END_HOUR", getPropertyChangeSupport());
      putElement(m_EndHour.getName(), m_EndHour);
   }
   
   
   @Override
   public String getDisplayName()
   {
      return Bundle.Device_Timezone();
   }

   public void setDefaults()
   {
      // Both start and end year default to the current year of the calendar for the default time
      // zone and locale, read when this method runs.
      Calendar calendar = Calendar.getInstance();
      int actyear = calendar.get(Calendar.YEAR);
      getTimeZoneMode().setDefaultValue(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_OFF);
      getStartYear().setDefaultValue(actyear);
      // The default window runs from the 25th of March at hour 2 to the 25th of October at hour 3,
      // with daylight saving off.
      getStartMonth().setDefaultValue(Month.March);
      getStartDay().setDefaultValue(25);
      getStartHour().setDefaultValue(2);
      // getStartMinute always returns null in this class, so the minute defaults are skipped here.
      if(getStartMinute() != null)
      {
         getStartMinute().setDefaultValue(0);
      }
      getEndYear().setDefaultValue(actyear);
      getEndMonth().setDefaultValue(Month.October);
      getEndDay().setDefaultValue(25);
      getEndHour().setDefaultValue(3);
      if(getEndMinute() != null)
      {
         getEndMinute().setDefaultValue(0);
      }
   }

   @Override
   public boolean validate()
   {
      // The non-short-circuit &= makes every check run, so each out-of-range element gets its
      // failure text even after an earlier check has failed.
      boolean result = true;
      result &=  checkHour(getStartHour());
      result &=  checkMinute(getStartMinute());
      result &=  checkHour(getEndHour());
      result &=  checkMinute(getEndMinute());
      return result;
   }
   
   /**
    * An unset hour is first replaced by its default. A value outside 0 to 23 then marks the
    * element failed with the localized range message: 24 or -1 returns false, while 23 passes. The
    * failure flag is only set here, never cleared.
    */
   public boolean checkHour(Element<Integer> hour)
   {
      boolean result = true;
      if (hour.getValue() == null) //means no value set
      {
         hour.setToDefault();
      }
      if ((hour.getValue() > 23) || (hour.getValue() < 0)) //check range
      {
         result = false;
         String mtext = Bundle.Timezone_HourRange();
         hour.setFailure(true, mtext);
      }
      return result;
   }
   
   /**
    * Uses the same scheme as checkHour with the range 0 to 59. A null element counts as valid,
    * which applies to both minute getters in this class.
    */
   public boolean checkMinute(Element<Integer> minute)
   {
      boolean result = true;
      if (minute != null) //null means Element not relevant for this device
      {
         if (minute.getValue() == null) //means no value set
         {
            minute.setToDefault();
         }
         if ((minute.getValue() > 59) || (minute.getValue() < 0)) //check range
         {
            result = false;
            String mtext = Bundle.Timezone_MinuteRange();
            minute.setFailure(true, mtext);
         }
      }
      return result;
   }

   @Override
   public Element<ITimezone2.TimeZoneMode> getTimeZoneMode()
   {
      return m_TimezoneMode;
   }

   @Override
   public Set<ITimezone2.TimeZoneMode> getTimeZoneModes()
   {
      return TIMEZONEMODES;
   }

   @Override
   public String getSpecialHint()
   {
      return null;
   }

   @Override
   public Element<Integer> getStartYear()
   {
      return m_StartYear;
   }

   @Override
   public Element<Month> getStartMonth()
   {
      return m_StartMonth;
   }

   @Override
   public Element<Integer> getStartDay()
   {
      return m_StartDay;
   }

   @Override
   public Element<Integer> getStartHour()
   {
      return m_StartHour;
   }

   @Override
   public Element<Integer> getStartMinute()
   {
      // Returning null marks minutes as unsupported for this device; setDefaults and checkMinute
      // depend on this null check.
      return null;
   }

   @Override
   public Element<Integer> getEndYear()
   {
      return m_EndYear;
   }

   @Override
   public Element<Month> getEndMonth()
   {
      return m_EndMonth;
   }

   @Override
   public Element<Integer> getEndDay()
   {
      return m_EndDay;
   }

   @Override
   public Element<Integer> getEndHour()
   {
      return m_EndHour;
   }

   @Override
   public Element<Integer> getEndMinute()
   {
      return null;
   }

   
   @Override
   public String getSaveID()
   {
      // One save ID is shared by all elements of this item, so loadConfig and saveConfig must use
      // the same ID for values to round-trip.
      return "Device_Timezone2";
   }
   
   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList)
   {
      // The load order here matches saveConfig element by element; keep both lists in step when
      // adding an element.
      reader.loadEnumElement(getSaveID(),getTimeZoneMode(), ITimezone2.TimeZoneMode.class);
      
      reader.loadIntegerElement(getSaveID(),getStartYear());
      reader.loadEnumElement(getSaveID(),getStartMonth(), Month.class);
      reader.loadIntegerElement(getSaveID(),getStartDay());
      reader.loadIntegerElement(getSaveID(),getStartHour());
      reader.loadIntegerElement(getSaveID(),getStartMinute());
      
      reader.loadIntegerElement(getSaveID(),getEndYear());
      reader.loadEnumElement(getSaveID(),getEndMonth(), Month.class);
      reader.loadIntegerElement(getSaveID(),getEndDay());
      reader.loadIntegerElement(getSaveID(),getEndHour());
      reader.loadIntegerElement(getSaveID(),getEndMinute());
   }

   @Override
   public void saveConfig(IConfigWriter writer)
   {
      writer.saveEnumElement(getSaveID(),getTimeZoneMode());
      
      writer.saveIntegerElement(getSaveID(), getStartYear());
      writer.saveEnumElement(getSaveID(), getStartMonth());
      writer.saveIntegerElement(getSaveID(), getStartDay());
      writer.saveIntegerElement(getSaveID(), getStartHour());
      writer.saveIntegerElement(getSaveID(), getStartMinute());
      
      writer.saveIntegerElement(getSaveID(), getEndYear());
      writer.saveEnumElement(getSaveID(), getEndMonth());
      writer.saveIntegerElement(getSaveID(), getEndDay());
      writer.saveIntegerElement(getSaveID(), getEndHour());
      writer.saveIntegerElement(getSaveID(), getEndMinute());
   }
   
}
