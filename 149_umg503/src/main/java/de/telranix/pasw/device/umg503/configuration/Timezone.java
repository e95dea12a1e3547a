/*
 * Keeps the daylight-saving settings of this device in step with block 0xD0F of a ConfigReader and
 * adds a firmware hint to the timezone configuration. The static loadTimezone and saveTimezone
 * fetch the ITimezone2 item and do nothing when the configuration has none. A DeviceVersionInfo
 * set through either setDeviceVersionInfo method decides which hint getSpecialHint returns.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone2;
import de.telranix.pasw.device.shared_503_505.configuration.Timezone_503_505;
import de.telranix.pasw.device.umg503.modbus.DeviceVersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Timezone Konfig
 * 
 */
public class Timezone extends Timezone_503_505 {

  /**
   * Stays null until setDeviceVersionInfo is called; while null, getSpecialHint adds both the
   * wrong-device and the no-firmware-info messages.
   */
  private DeviceVersionInfo m_DeviceVersionInfo;



  @Override
  public String getSpecialHint() {
    String result = null;
    final List<String> stringlist = new ArrayList<String>();
    if (m_DeviceVersionInfo == null) {
      stringlist.add(Bundle.Configuration_UMG503_MaybeNotThisDevice());
      stringlist.add(Bundle.Configuration_UMG503_NoInfoFirmwareRelease());
    }
    else {
      final int fwrelease = m_DeviceVersionInfo.getFWRelease();
      // Firmware releases below 1900 get one message, e.g. release 1850; with 1900 or above the
      // list stays empty and the method returns null.
      if (fwrelease < 1900) {
        final String text = Bundle.Configuration_UMG503_OnlyFWAtLeast1900();
        stringlist.add(text);
      }
    }
    // Messages are joined with <br> after an <html> prefix and a trailing <br> is added, so one
    // message A becomes "<html>A<br>".
    if (!stringlist.isEmpty()) {
      final StringBuilder sbuild = new StringBuilder("<html>");
      sbuild.append(stringlist.get(0));
      for (int i = 1; i < stringlist.size(); i++) {
        sbuild.append("<br>");
        sbuild.append(stringlist.get(i));
      }
      sbuild.append("<br>");
      result = sbuild.toString();
    }
    return result;
  }

  // ===== device load and save ======

  public void setDeviceVersionInfo(DeviceVersionInfo devversinfo) {
    m_DeviceVersionInfo = devversinfo;
  }


  public static void setDeviceVersionInfo(IConfiguration config, DeviceVersionInfo devversinfo) {
    if (config.hasConfigurationItem(ITimezone2.class)) {
      final ITimezone2 timezoneConfig = config.getConfigurationItem(ITimezone2.class);
      // Only this class holds version info, so an ITimezone2 of another type is left unchanged
      // without error.
      if (timezoneConfig instanceof Timezone) {
        ((Timezone) timezoneConfig).setDeviceVersionInfo(devversinfo);
      }
    }
  }



  public static void loadTimezone(IConfiguration config, ConfigReader configreader) {
    if (config.hasConfigurationItem(ITimezone2.class)) {
      final ITimezone2 tzConfig = config.getConfigurationItem(ITimezone2.class);
      int number = 0;
      // Bytes 0 to 3 hold start year, month, day and hour as unsigned values; a year byte below 90
      // maps to the 2000s, so 24 gives 2024 and 95 gives 1995.
      number = configreader.getByte(0xD0F, 0) & 0xFF;
      number += number < 90 ? 2000 : 1900;
      tzConfig.getStartYear().setInitialValue(Integer.valueOf(number));
      number = configreader.getByte(0xD0F, 1) & 0xFF;
      // The month byte is one-based and indexes Month.values() after subtracting one, so a byte of
      // 0 throws ArrayIndexOutOfBoundsException.
      tzConfig.getStartMonth().setInitialValue(Month.values()[number - 1]);
      number = configreader.getByte(0xD0F, 2) & 0xFF;
      tzConfig.getStartDay().setInitialValue(Integer.valueOf(number));
      number = configreader.getByte(0xD0F, 3) & 0xFF;
      tzConfig.getStartHour().setInitialValue(Integer.valueOf(number));
      number = configreader.getByte(0xD0F, 4);
      number = configreader.getByte(0xD0F, 5);
      // Byte 5 selects the mode: 1 is user-defined daylight saving, 2 the EU rule, and any other
      // value switches it off.
      switch (number) {
        case 1:
          tzConfig.getTimeZoneMode().setInitialValue(TimeZoneMode.DAYLIGHTSAVING_USERSETTING);
          break;
        case 2:
          tzConfig.getTimeZoneMode().setInitialValue(TimeZoneMode.DAYLIGHTSAVING_EU);
          break;
        default:
          tzConfig.getTimeZoneMode().setInitialValue(TimeZoneMode.DAYLIGHTSAVING_OFF);
          break;
      }
      number = configreader.getByte(0xD0F, 6) & 0xFF;
      number += number < 90 ? 2000 : 1900;
      tzConfig.getEndYear().setInitialValue(Integer.valueOf(number));
      number = configreader.getByte(0xD0F, 7) & 0xFF;
      tzConfig.getEndMonth().setInitialValue(Month.values()[number - 1]);
      number = configreader.getByte(0xD0F, 8) & 0xFF;
      tzConfig.getEndDay().setInitialValue(Integer.valueOf(number));
      number = configreader.getByte(0xD0F, 9) & 0xFF;
      tzConfig.getEndHour().setInitialValue(Integer.valueOf(number));
    }
  }



  public static void saveTimezone(IConfiguration config, ConfigReader configreader) {
    if (config.hasConfigurationItem(ITimezone2.class)) {
      final ITimezone2 tzConfig = config.getConfigurationItem(ITimezone2.class);

      // The mode code goes to both byte 5 and byte 11, using the same codes the loader reads from
      // byte 5.
      switch (tzConfig.getTimeZoneMode().getValue()) {
        case DAYLIGHTSAVING_EU:
          configreader.putByte(0xD0F, 5, (byte) 2);
          configreader.putByte(0xD0F, 11, (byte) 2);
          break;
        case DAYLIGHTSAVING_USERSETTING:
          configreader.putByte(0xD0F, 5, (byte) 1);
          configreader.putByte(0xD0F, 11, (byte) 1);
          break;
        default:
          configreader.putByte(0xD0F, 5, (byte) 0);
          configreader.putByte(0xD0F, 11, (byte) 0);
          break;
      }

      // Date bytes are written only in user-defined mode; in other modes the bytes already in the
      // reader are kept, and each element is skipped when its accessor returns null.
      if (TimeZoneMode.DAYLIGHTSAVING_USERSETTING.equals(tzConfig.getTimeZoneMode().getValue())) {
        int number = -1;
        if (tzConfig.getStartYear() != null) {
          // The start year is stored as an offset from 1900, reduced by 100 when above 100, so
          // 2024 becomes 124 and then 24, which the loader reads back as 2024.
          number = tzConfig.getStartYear().getValue().intValue() - 1900;
          if (number > 100) {
            // TODO: Besser warnen oder so machen das 2000 gehandhabt wird wenn man eins vor 1990 eintragen will
            number -= 100;
          }
          configreader.putByte(0xD0F, 0, (byte) number);
        }

        if (tzConfig.getStartMonth() != null) {
          final Month month = tzConfig.getStartMonth().getValue();
          // The month is stored as its getCalendarEquivalent() value plus one.
          number = month.getCalendarEquivalent() + 1;
          configreader.putByte(0xD0F, 1, (byte) number);
        }

        if (tzConfig.getStartDay() != null) {
          number = tzConfig.getStartDay().getValue().intValue();
          configreader.putByte(0xD0F, 2, (byte) number);
        }

        if (tzConfig.getStartHour() != null) {
          number = tzConfig.getStartHour().getValue().intValue();
          configreader.putByte(0xD0F, 3, (byte) number);
        }

        if (tzConfig.getEndYear() != null) {
          number = tzConfig.getEndYear().getValue().intValue();
          // The end year drops 2000 when above 2000, so 2025 is written as 25, and 1900 otherwise,
          // so 1995 is written as 95.
          number -= number > 2000 ? 2000 : 1900;
          configreader.putByte(0xD0F, 6, (byte) number);
        }

        if (tzConfig.getEndMonth() != null) {
          final Month month = tzConfig.getEndMonth().getValue();
          number = month.getCalendarEquivalent() + 1;
          configreader.putByte(0xD0F, 7, (byte) number);
        }

        if (tzConfig.getEndDay() != null) {
          number = tzConfig.getEndDay().getValue().intValue();
          configreader.putByte(0xD0F, 8, (byte) number);
        }

        if (tzConfig.getEndHour() != null) {
          number = tzConfig.getEndHour().getValue().intValue();
          configreader.putByte(0xD0F, 9, (byte) number);
        }
      }
    }
  }
}
