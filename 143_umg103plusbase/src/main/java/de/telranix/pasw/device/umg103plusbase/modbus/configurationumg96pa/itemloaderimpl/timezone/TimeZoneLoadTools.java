/*
 * Reads the daylight-saving rule and the time zone ID from the device into the configuration's
 * time zone settings. The rule comes from one 28-byte block at register 30023, decoded field by
 * field in a fixed order. That order is start day, hour, month, minute and weekday, then the same
 * five for the end, then two 32-bit ints for bias and offset. The zone ID is a separate string
 * read from register 30059. Only the proxy-based entry point loads it, and only when the proxy
 * provides ID settings.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.timezone;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.core.config.ext.api.configuration.timezone.ITimeZoneID;
import de.telranix.pasw.device.core.config.ext.api.configuration.timezone.ITimeZoneIDSettings;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configuration.timezone.TimeZoneItem;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Tools to load Device configuration from DEVICE
 *
 */
public final class TimeZoneLoadTools {

    private TimeZoneLoadTools(){}

    /** Start register of the timezone parameter block. */
    public static final int MODBUS_REG_TIMEZONE_PARAMS = 30023;

    /** Loads DeviceConfig from Device. Without errorMessages. */
    public static void loadDeviceConfig(
            final TimeZoneConfigProxy timeZone,
            final IModbusService modbusService,
            final ByteBuffer inBuffer) throws IOException {

        // The parameter block is always loaded first, and the ID read then reuses the same buffer.
        loadTimeZoneParameters(timeZone.getTimeZoneParamsConfig(), modbusService, inBuffer);

        final ITimeZoneIDSettings timeZoneIDSettings = timeZone.getTimeZoneIDSettings();
        if (timeZoneIDSettings != null) {
            loadDeviceTimezoneID(timeZoneIDSettings, modbusService, inBuffer);
        }
    }

    /** Load DeviceConfig from device. With errorMessages. */
    public static void loadDeviceConfig(
            final ITimezone timeZone,
            final IModbusService modbusService,
            final ByteBuffer inBuffer,
            final List<String> errMessages) throws IOException {

        // Loads only the parameter block; the zone ID is not read on this path.
        loadTimeZoneParameters(timeZone, modbusService, inBuffer);
    }

    // ----------------------------------

    /** Loads Timezone parameters from device */
    public static void loadTimeZoneParameters(
            final ITimezone timeZone,
            final IModbusService modbusService,
            final ByteBuffer inBuffer) throws IOException {

        inBuffer.clear();
        // 28 bytes hold ten 16-bit fields (20 bytes) plus two 32-bit ints (8 bytes), so the fetch
        // calls below must keep this exact order and count.
        inBuffer.limit( 28);
        modbusService.readData((short) MODBUS_REG_TIMEZONE_PARAMS, inBuffer, null);

        fetchShortValue(  timeZone.getStartDay(), inBuffer);
        fetchShortValue(  timeZone.getStartHour(), inBuffer);
        fetchMonth(       timeZone.getStartMonth(), inBuffer);
        fetchShortValue(  timeZone.getStartMinute(), inBuffer);
        fetchWeekDay(     timeZone.getWeekStartDay(), inBuffer);

        fetchShortValue(  timeZone.getEndDay(), inBuffer);
        fetchShortValue(  timeZone.getEndHour(), inBuffer);
        fetchMonth(       timeZone.getEndMonth(), inBuffer);
        fetchShortValue(  timeZone.getEndMinute(), inBuffer);
        fetchWeekDay(     timeZone.getWeekEndDay(), inBuffer);

        // With bias 60 and offset 60, the DST offset becomes 120 and the time zone offset 60.
        final int timebias = inBuffer.getInt();
        final int timeoffset = inBuffer.getInt();

        // the DST offset is the time offset plus the time bias
        timeZone.getDSTOffset().setInitialValue( timeoffset + timebias );
        timeZone.getTimezoneOffset().setInitialValue( timeoffset );
    }

    private static void fetchShortValue(final Element<Integer> intEle, final ByteBuffer inbuffer){
        // Masking keeps the unsigned 16-bit value, so a raw 0xFFFF is stored as 65535, not -1.
        intEle.setInitialValue( inbuffer.getShort() & 0xFFFF );
    }

    private static void fetchMonth(final Element<Month> monthEle, final ByteBuffer inbuffer) {
        // The raw short is used directly as an enum ordinal, so 0 selects the first Month
        // constant. A negative value, or one at or above the constant count, throws
        // ArrayIndexOutOfBoundsException. Unlike fetchShortValue, no unsigned mask is applied
        // here.
        monthEle.setInitialValue(Month.values()[  inbuffer.getShort() ]);
    }

    private static void fetchWeekDay(
            final Element<WeekDay> weekdayEle,
            final ByteBuffer inbuffer) {

        // Uses the same ordinal mapping as fetchMonth: the declaration order of WeekDay decides
        // which day each raw number means, and out-of-range values throw.
        weekdayEle.setInitialValue(  WeekDay.values()[inbuffer.getShort()]);
    }

    // ----------------------------------

    /** Addresses and Number of Characters for TimeZone TimeZone ID Register */
    public static final int MODBUS_REG_TIMEZONE_ZONEID = 30059;
    public static final int MAX_LENGTH_TIMEZONE_ZONEID    = 64;

    public static void loadDeviceTimezoneID(
            final ITimeZoneIDSettings timeZoneIDSettings,
            final IModbusService modbusService,
            final ByteBuffer inBuffer) throws IOException {

        // 64 is passed as the length limit of the string read that starts at the zone ID register.
        final String zoneId = ReaderTools.readStringFromDevice(
                modbusService,
                inBuffer,
                MODBUS_REG_TIMEZONE_ZONEID,
                MAX_LENGTH_TIMEZONE_ZONEID);

        // isBlank is true for null, empty or whitespace-only text, and in that case the selected
        // zone's initial value is set to null. Otherwise the read string serves as both the ID and
        // the display text.
        final ITimeZoneID tzID = StringUtils.isBlank(zoneId) ? null : TimeZoneItem.builder().iDString(zoneId).displayString(zoneId).build();
        timeZoneIDSettings.getSelectedTimeZone().setInitialValue(tzID);
    }

}
