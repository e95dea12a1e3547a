package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.timezone;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.core.config.ext.api.configuration.timezone.ITimeZoneIDSettings;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimezoneConfigUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;
import de.telranix.pasw.device.umg103plusbase.timezone.ITimeOffsetTransitionRule;
import de.telranix.pasw.device.umg103plusbase.timezone.ITimeZoneParameter;
import de.telranix.pasw.device.umg103plusbase.timezone.TimeZoneParameterFinder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.DayOfWeek;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.lang.StringUtils;

/**
 * UMG 96-PA : Tools used to send Time Zone Configuration to the Device
 */
public final class TimeZoneSaveTools {

    private TimeZoneSaveTools() {}


    /**
     * Save Device Configuration contained in the TimeZoneConfigProxy
     * Transmission is performed with one or several Modbus messages (depending on whether Time Zone ID settings are present).
     *
     * @param timeZone the config object to send
     * @param modbusService the modbus service to send the config
     * @param outBuffer the buffer to use to send the config
     *
     * @throws IOException if any communication error occurs
     */
    public static void saveDeviceConfig(TimeZoneConfigProxy timeZone, IModbusService modbusService, ByteBuffer outBuffer)
            throws IOException {
        // Time zone parameters go out first, then the ID string, then the fixed-date flags, each
        // as its own message. Without ID settings, only the parameter message is sent.
        ITimeZoneIDSettings timeZoneIDSettings = timeZone.getTimeZoneIDSettings();
        if (timeZoneIDSettings != null) {
            // When the selected zone ID has changed, the offsets and DST rules sent are taken from
            // that zone rather than from the edited parameters.
            ITimezone timeZoneParamsToSend = findRelevantTimeZoneParameters(timeZoneIDSettings, timeZone.getTimeZoneParamsConfig());
            saveTimeZoneParameters(timeZoneParamsToSend, modbusService, outBuffer);
            saveDeviceTimezoneID(timeZoneIDSettings, modbusService, outBuffer);
            saveDeviceTimezoneFixedDateFlag(timeZoneIDSettings, modbusService, outBuffer);
        }
        else {
            saveTimeZoneParameters(timeZone.getTimeZoneParamsConfig(), modbusService, outBuffer);
        }
    }

    /**
     * Save Device Configuration contained in the ITimezone config object
     *
     * @param timeZone the config object to send
     * @param modbusService the modbus service to send the config
     * @param outBuffer the buffer to use to send the config
     *
     * @throws IOException if any communication error occurs
     */
    public static void saveDeviceConfig(ITimezone timeZone, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        saveTimeZoneParameters(timeZone, modbusService, outBuffer);
    }

    /**
     * Save the Parameter Config in the Device (fail if empty config)
     * Does not change the Device Timezone ID
     *
     * @param timeZone the Config contained in the TimeZoneConfigProxy
     * @param modbusService the service to use for sending data
     * @param outBuffer the Buffer to use for data
     *
     * @throws IOException if any communication error occurs
     */
    public static void saveTimeZoneParameters(ITimezone timeZone, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        // Clearing resets position and limit so this message holds only what is written below. A
        // buffer reused from an earlier send would otherwise append to old data.
        outBuffer.clear();

        // The field order is the register layout: day, hour, month, minute, weekday. Five shorts
        // for the start, five for the end, then two ints, so 28 bytes in all.
        putShortValue(timeZone.getStartDay(), outBuffer);
        putShortValue(timeZone.getStartHour(), outBuffer);
        putMonth(timeZone.getStartMonth(), outBuffer);
        putShortValue(timeZone.getStartMinute(), outBuffer);
        putWeekDay(timeZone.getWeekStartDay(), outBuffer);

        putShortValue(timeZone.getEndDay(), outBuffer);
        putShortValue(timeZone.getEndHour(), outBuffer);
        putMonth(timeZone.getEndMonth(), outBuffer);
        putShortValue(timeZone.getEndMinute(), outBuffer);
        putWeekDay(timeZone.getWeekEndDay(), outBuffer);

        int timeoffset = timeZone.getTimezoneOffset().getValue();
        // The bias is the DST offset minus the standard offset. For example, an offset of 60 with
        // a DST offset of 120 gives a bias of 60. The bias is written before the offset.
        int timebias = timeZone.getDSTOffset().getValue() - timeoffset;

        outBuffer.putInt(timebias);
        outBuffer.putInt(timeoffset);

        // Flip sets the limit to the bytes written so that only those are sent.
        outBuffer.flip();
        modbusService.sendData((short) 30023, outBuffer, null);
    }

    private static void putShortValue(Element<Integer> intEle, ByteBuffer outbuffer) {
        Integer intValue = intEle.getValue();
        // A missing value is sent as 0. Values outside the short range are truncated to their low
        // 16 bits, so 70000 is sent as 4464.
        short shortValue = intValue == null ? (short) 0 : intValue.shortValue();
        outbuffer.putShort(shortValue);
    }

    private static void putMonth(Element<Month> monthEle, ByteBuffer outbuffer) {
        Month month = monthEle.getValue();
        short shortValue = month == null ? (short) 0 : (short) month.getCalendarEquivalent();
        outbuffer.putShort(shortValue);
    }

    private static void putWeekDay(Element<WeekDay> weekdayEle, ByteBuffer outbuffer) {
        WeekDay weekday = weekdayEle.getValue();
        // The calendar equivalent is shifted down by one, so an equivalent of 1 is sent as 0. A
        // missing weekday also sends 0, so the two look the same on the device.
        short shortValue = weekday == null ? (short) 0 : (short) (weekday.getCalendarEquivalent() - 1);
        outbuffer.putShort(shortValue);
    }


    /**
     * Save the Device Time Zone ID String in the Device
     * Does not change the Standard Offset or DST characteristics of the Device
     *
     * @param timeZoneIDSettings the ID Settings contained in the TimeZoneConfigProxy
     * @param modbusService the service to use for sending data
     * @param outBuffer the Buffer to use for data
     *
     * @throws IOException if any communication error occurs
     */
    public static void saveDeviceTimezoneID(ITimeZoneIDSettings timeZoneIDSettings, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        // With no selected value, an empty string is sent. 64 is passed through to
        // sendStringToDevice with the target register.
        String timeZoneIDString = Optional.ofNullable(timeZoneIDSettings.getSelectedTimeZone().getValue())
                .map(IElementContentDisplayer::getIDString)
                .orElse("");
        ReaderTools.sendStringToDevice(modbusService, outBuffer, (short) 30059, 64, timeZoneIDString);
    }


    /**
     * Save the fixed date flags of the daylight saving start and end rules of the selected Time Zone in the Device
     *
     * @param timeZoneIDSettings the ID Settings contained in the TimeZoneConfigProxy
     * @param modbusService the service to use for sending data
     * @param outBuffer the Buffer to use for data
     *
     * @throws IOException if any communication error occurs
     */
    public static void saveDeviceTimezoneFixedDateFlag(ITimeZoneIDSettings timeZoneIDSettings, IModbusService modbusService, ByteBuffer outBuffer)
            throws IOException {
        String timeZoneIDString = Optional.ofNullable(timeZoneIDSettings.getSelectedTimeZone())
                .map(Element::getValue)
                .map(IElementContentDisplayer::getIDString)
                .orElse("");
        // A blank ID skips the lookup. If the finder returns null, the result is empty as well.
        Optional<ITimeZoneParameter> tzParams = StringUtils.isBlank(timeZoneIDString) ? Optional.empty() :
                Optional.ofNullable(TimeZoneParameterFinder.findParameters(timeZoneIDString));
        outBuffer.clear();
        // Two shorts are sent, start rule flag first and then end rule flag.
        outBuffer.putShort(getFixedDateValue(tzParams, ITimeZoneParameter::getStartDaylightSavingRule));
        outBuffer.putShort(getFixedDateValue(tzParams, ITimeZoneParameter::getEndDaylightSavingRule));
        outBuffer.flip();
        modbusService.sendData((short) 30091, outBuffer, null);
    }

    private static short getFixedDateValue(Optional<ITimeZoneParameter> tzParams, Function<ITimeZoneParameter, Optional<ITimeOffsetTransitionRule>> transitionRuleGetter) {
        // The result is 1 only if the parameters and that rule are both present and the rule has a
        // fixed date. Otherwise it is 0.
        return tzParams.flatMap(transitionRuleGetter::apply).map(ITimeOffsetTransitionRule::hasFixedDate).orElse(false) ? (short) 1 : (short) 0;
    }




    /**
     * Returns the given parameters unchanged unless the ID settings have changed and a non-blank
     * zone ID is selected.
     */
    public static ITimezone findRelevantTimeZoneParameters(ITimeZoneIDSettings zoneIDSettings, ITimezone timezoneParams) {

        String zoneIDString = Optional.ofNullable(zoneIDSettings.getSelectedTimeZone().getValue())
                .map(IElementContentDisplayer::getIDString)
                .orElse(null);
        if (zoneIDSettings.hasChanged() && StringUtils.isNotBlank(zoneIDString)) {
            return createParamsFromZoneId(zoneIDString, timezoneParams);
        }
        else {
            return timezoneParams;
        }
    }

    private static ITimezone createParamsFromZoneId(String tzIdString, ITimezone timezone) {
        ITimeZoneParameter tzParams = TimeZoneParameterFinder.findParameters(tzIdString);
        TimezoneConfigUMG96PA timezoneParamsToSend = new TimezoneConfigUMG96PA();
        // Defaults come first so that assign, applied after, overrides them with the current
        // values. The offsets are then replaced from the zone.
        timezoneParamsToSend.setDefaults();
        timezoneParamsToSend.assign(timezone);
        timezoneParamsToSend.getTimezoneOffset().setValue(tzParams.getStandardOffsetVersusUTC());
        timezoneParamsToSend.getDSTOffset().setValue(tzParams.getDaylightSavingOffsetVersusUTC());
        // DST fields are overwritten only when the zone has that rule. Otherwise the values copied
        // from the current configuration are kept.
        tzParams.getStartDaylightSavingRule().ifPresent(rule -> assignParamDSTStart(rule, timezoneParamsToSend));
        tzParams.getEndDaylightSavingRule().ifPresent(rule -> assignParamDSTEnd(rule, timezoneParamsToSend));
        return timezoneParamsToSend;
    }


    private static void assignParamDSTStart(ITimeOffsetTransitionRule transitionRule, ITimezone destParams) {
        destParams.getStartMonth().setValue(convertMonth(transitionRule.getMonth()));
        // The weekday is set only when the rule names one. Otherwise the previous weekday stays.
        transitionRule.getDayOfWeek().map(TimeZoneSaveTools::convertDoW).ifPresent(destParams.getWeekStartDay()::setValue);
        destParams.getStartDay().setValue(transitionRule.getDayOfMonthIndicator());
        // Hour and minute come from the local time before the transition.
        destParams.getStartHour().setValue(transitionRule.getLocalTimeBeforeTransition().getHour());
        destParams.getStartMinute().setValue(transitionRule.getLocalTimeBeforeTransition().getMinute());
    }

    private static void assignParamDSTEnd(ITimeOffsetTransitionRule transitionRule, ITimezone destParams) {
        destParams.getEndMonth().setValue(convertMonth(transitionRule.getMonth()));
        transitionRule.getDayOfWeek().map(TimeZoneSaveTools::convertDoW).ifPresent(destParams.getWeekEndDay()::setValue);
        destParams.getEndDay().setValue(transitionRule.getDayOfMonthIndicator());
        destParams.getEndHour().setValue(transitionRule.getLocalTimeBeforeTransition().getHour());
        destParams.getEndMinute().setValue(transitionRule.getLocalTimeBeforeTransition().getMinute());
    }


    private static Month convertMonth(java.time.Month month) {
        // Maps by position, so Month must declare its constants in the same order as
        // java.time.Month, starting with January.
        return Month.values()[month.ordinal()];
    }

    private static WeekDay convertDoW(DayOfWeek dow) {
        switch (dow) {
            case SUNDAY:
                return WeekDay.Sunday;
            case MONDAY:
                return WeekDay.Monday;
            case TUESDAY:
                return WeekDay.Tuesday;
            case WEDNESDAY:
                return WeekDay.Wednesday;
            case THURSDAY:
                return WeekDay.Thursday;
            case FRIDAY:
                return WeekDay.Friday;
            case SATURDAY:
                return WeekDay.Saturday;
            // The seven cases cover every DayOfWeek. The default only satisfies the required
            // return.
            default:
                throw new IllegalStateException("Invalid day of week " + dow);
        }
    }

}
