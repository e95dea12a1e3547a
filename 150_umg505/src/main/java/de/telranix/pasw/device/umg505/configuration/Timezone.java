/*
 * Adds start and end minute elements to the shared time zone item and maps the whole item to and
 * from block 3343 of a ConfigReader. Bytes 0 to 4 hold start year, month, day, hour and minute.
 * Byte 5 holds the daylight saving mode, and bytes 6 to 10 hold the matching end fields. Loading
 * fills every field as initial values. Saving always writes the mode byte but writes the date
 * fields only in the user-setting mode.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITimezone2;
import de.telranix.pasw.device.shared_503_505.configuration.Timezone_503_505;
import de.telranix.pasw.device.tools.Month;

public class Timezone extends Timezone_503_505
{
  private final Element<Integer> m_StartMinute;
  private final Element<Integer> m_EndMinute;

  public Timezone()
  {
    // Both minute elements are registered with putElement so they live alongside the inherited
    // fields.
    m_StartMinute = new Element<Integer>("TIMEZONE_START_MINUTE", getPropertyChangeSupport());

    putElement(m_StartMinute.getName(), m_StartMinute);
    m_EndMinute = new Element<Integer>("TIMEZONE_END_MINUTE", getPropertyChangeSupport());

    putElement(m_EndMinute.getName(), m_EndMinute);
  }

  public Element<Integer> getStartMinute()
  {
    return m_StartMinute;
  }

  public Element<Integer> getEndMinute()
  {
    return m_EndMinute;
  }

  public static void loadTimezone(IConfiguration configuration, final ConfigReader configReader)
  {
    if(configuration.hasConfigurationItem(ITimezone2.class))
    {
      ITimezone2 timezone = (ITimezone2)configuration.getConfigurationItem(ITimezone2.class);

      // Bytes unsigned verarbeiten
      int startYear1 = configReader.getByte(3343, 0) & 0xff;
      // Years are stored as two digits: values below 90 count from 2000 and the rest from 1900, so
      // 15 becomes 2015 and 95 becomes 1995.
      startYear1 = startYear1 + ((startYear1 < 90) ? 2000 : 1900);

      timezone.getStartYear().setInitialValue(startYear1);

      int startMont1 = configReader.getByte(3343, 1) & 0xff;
      // The month byte is one-based: 1 picks the first Month constant, while 0 or a value past the
      // last constant throws ArrayIndexOutOfBoundsException.
      timezone.getStartMonth().setInitialValue(Month.values()[startMont1 - 1]);

      int startDay1 = configReader.getByte(3343, 2) & 0xff;
      timezone.getStartDay().setInitialValue(startDay1);

      int startHour1 = configReader.getByte(3343, 3) & 0xff;
      timezone.getStartHour().setInitialValue(startHour1);

      int startMinute = configReader.getByte(3343, 4) & 0xff;
      timezone.getStartMinute().setInitialValue(startMinute);

      // Read without masking, so the byte is signed. Any value other than 1 or 2, negatives
      // included, falls to the default and switches daylight saving off.
      int daylightSaving = configReader.getByte(3343, 5);
      switch(daylightSaving)
      {
        case 1:
          timezone.getTimeZoneMode().setInitialValue(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_USERSETTING);
          break;
        case 2:
          timezone.getTimeZoneMode().setInitialValue(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_EU);
          break;
        default:
          timezone.getTimeZoneMode().setInitialValue(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_OFF);
          break;
      }

      int endYear1 = configReader.getByte(3343, 6) & 0xff;
      endYear1 = endYear1 + ((endYear1 < 90) ? 2000 : 1900);
      timezone.getEndYear().setInitialValue(endYear1);

      int endMont1 = configReader.getByte(3343, 7) & 0xff;
      timezone.getEndMonth().setInitialValue(Month.values()[endMont1 - 1]);

      int endDay1 = configReader.getByte(3343, 8) & 0xff;
      timezone.getEndDay().setInitialValue(endDay1);

      int endHour1 = configReader.getByte(3343, 9) & 0xff;
      timezone.getEndHour().setInitialValue(endHour1);

      int endMinute = configReader.getByte(3343, 10) & 0xff;
      timezone.getEndMinute().setInitialValue(endMinute);
    }
  }

  public static void saveTimezone(IConfiguration configuration, final ConfigReader configWriter)
  {
    if(configuration.hasConfigurationItem(ITimezone2.class))
    {
      ITimezone2 timezone2 = (ITimezone2)configuration.getConfigurationItem(ITimezone2.class);

      switch(timezone2.getTimeZoneMode().getValue())
      {
        case DAYLIGHTSAVING_EU:
          configWriter.putByte(3343, 5, (byte)2);
          break;
        case DAYLIGHTSAVING_USERSETTING:
          configWriter.putByte(3343, 5, (byte)1);
          break;
        default:
          configWriter.putByte(3343, 5, (byte)0);
          break;
      }

      // Start and end dates are written only in the user-setting mode; in the EU and off modes the
      // existing bytes are left as they are.
      if(ITimezone2.TimeZoneMode.DAYLIGHTSAVING_USERSETTING.equals(timezone2.getTimeZoneMode().getValue()))
      {
        if(timezone2.getStartYear() != null)
        {
          int value = timezone2.getStartYear().getValue();
          // Converts the start year back to two digits: 2015 minus 1900 gives 115, which is above
          // 100, so 100 more is taken off and 15 is stored.
          value -= 1900;
          if(value > 100)
          {
            value -= 100;
          }
          configWriter.putByte(3343, 0, (byte)(value));
        }
        if(timezone2.getStartMonth() != null)
        {
          // The month byte is written as the month's calendar equivalent plus one.
          configWriter.putByte(3343, 1, (byte)(timezone2.getStartMonth().getValue().getCalendarEquivalent() + 1));
        }
        if(timezone2.getStartDay() != null)
        {
          configWriter.putByte(3343, 2, timezone2.getStartDay().getValue().byteValue());
        }
        if(timezone2.getStartHour() != null)
        {
          configWriter.putByte(3343, 3, timezone2.getStartHour().getValue().byteValue());
        }
        if(timezone2.getStartMinute() != null)
        {
          configWriter.putByte(3343, 4, timezone2.getStartMinute().getValue().byteValue());
        }
        if(timezone2.getEndYear() != null)
        {
          int value = timezone2.getEndYear().getValue();
          // The end year uses its own rule: above 2000 it subtracts 2000, otherwise 1900, so 2015
          // stores 15 and 1995 stores 95.
          value = value - ((value > 2000) ? 2000 : 1900);
          configWriter.putByte(3343, 6, (byte)value);
        }
        if(timezone2.getEndMonth() != null)
        {
          configWriter.putByte(3343, 7, (byte)(timezone2.getEndMonth().getValue().getCalendarEquivalent() + 1));
        }
        if(timezone2.getEndDay() != null)
        {
          configWriter.putByte(3343, 8, timezone2.getEndDay().getValue().byteValue());
        }
        if(timezone2.getEndHour() != null)
        {
          configWriter.putByte(3343, 9, timezone2.getEndHour().getValue().byteValue());
        }
        if(timezone2.getEndMinute() != null)
        {
          configWriter.putByte(3343, 10, timezone2.getEndMinute().getValue().byteValue());
        }
      }
    }
  }

}
