/*
 * Moves a device's time zone offset and daylight-saving rule between the Jasic text configuration
 * and the typed elements inherited from BaseTimezone. loadDeviceConfig reads the zone offset
 * first, because the text keeps the DST offset relative to it, and saveDeviceConfig subtracts the
 * zone offset again before writing. Months are held one-based in the text: a stored 3 loads as
 * Month.values()[2], and saving writes getCalendarEquivalent() + 1. Weekdays load by ordinal and
 * save as getCalendarEquivalent() - 1. Each private helper ignores a negative number on load and a
 * null value on save, so those elements keep their current state.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimezone;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;

import java.util.List;

public class Timezone extends BaseTimezone implements IConfigItemJasicDevice, IConfigDeviceFile {

    private static final String KEY_START_MONTH = "_SMON";
    private static final String KEY_START_DAYOFMONTH = "_SDAY";
    private static final String KEY_START_DOW = "_SDOW";
    private static final String KEY_START_HOUR = "_SHOUR";
    private static final String KEY_START_MINUTE = "_SMIN";
    private static final String KEY_END_MONTH = "_EMON";
    private static final String KEY_END_DAYOFMONTH = "_EDAY";
    private static final String KEY_END_DOW = "_EDOW";
    private static final String KEY_END_HOUR = "_EHOUR";
    private static final String KEY_END_MINUTE = "_EMIN";
    private static final String KEY_TIMEZONE_OFFSET = "_TIME_ZONE";
    private static final String KEY_DAYLIGHTSAVING_OFFSET = "_STIME";

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        // The zone offset is kept as timebias because the DST element holds an absolute offset.
        // For example, with _TIME_ZONE 60 and _STIME 60 the DST offset loads as 120.
        int number = configText.findLastInt(KEY_TIMEZONE_OFFSET);
        int timebias = number;
        getTimezoneOffset().setInitialValue(number);
        number = configText.findLastInt(KEY_DAYLIGHTSAVING_OFFSET);
        getDSTOffset().setInitialValue(number + timebias);

        loadIntegerElement(configText, getStartDay(), KEY_START_DAYOFMONTH);
        loadIntegerElement(configText, getStartHour(), KEY_START_HOUR);
        loadMonthElement(configText, getStartMonth(), KEY_START_MONTH);
        loadIntegerElement(configText, getStartMinute(), KEY_START_MINUTE);
        loadDowElement(configText, getWeekStartDay(), KEY_START_DOW);

        loadIntegerElement(configText, getEndDay(), KEY_END_DAYOFMONTH);
        loadIntegerElement(configText, getEndHour(), KEY_END_HOUR);
        loadMonthElement(configText, getEndMonth(), KEY_END_MONTH);
        loadIntegerElement(configText, getEndMinute(), KEY_END_MINUTE);
        loadDowElement(configText, getWeekEndDay(), KEY_END_DOW);
    }

    /**
     * Only a non-negative number replaces the element's initial value; a negative result leaves
     * the element as it was.
     */
    private void loadIntegerElement(IConfigurationTextInput configText, Element<Integer> intEle, String savekey) {
        int number;
        number = configText.findLastInt(savekey);
        if (number >= 0) {
            intEle.setInitialValue(number);
        }
    }

    /**
     * The number is used directly as an index into WeekDay.values(), so it must be below the count
     * of WeekDay constants.
     */
    private void loadDowElement(IConfigurationTextInput configText, Element<WeekDay> dowEle, String savekey) {
        int number;
        number = configText.findLastInt(savekey);
        if (number >= 0) {
            dowEle.setInitialValue(WeekDay.values()[number]);
        }
    }

    private void loadMonthElement(IConfigurationTextInput configText, Element<Month> ele, String savekey) {
        int number;
        number = configText.findLastInt(savekey);
        if (number >= 0) {
            // Turns the one-based month in the text into an index into Month.values(): text 1
            // selects the first constant.
            number--;
            ele.setInitialValue(Month.values()[number]);
        }
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput result, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // With no timezone offset set, the bias is the zone the text already holds (0 if none),
        // so the DST offset stays relative to the zone a reload adds back.
        int timebias = 0;
        if (getTimezoneOffset().getValue() != null) {
            timebias = getTimezoneOffset().getValue();
            result.setIntEntry(KEY_TIMEZONE_OFFSET, timebias);
        } else {
            final int storedBias = result.findLastInt(KEY_TIMEZONE_OFFSET);
            if (storedBias != Integer.MIN_VALUE) {
                timebias = storedBias;
            }
        }
        // Stores DST relative to the bias, the reverse of the addition on load. For example, a DST
        // offset of 120 with a bias of 60 writes 60, which a reload turns back into 120.
        if (getDSTOffset().getValue() != null) {
            int stime = getDSTOffset().getValue() - timebias;
            result.setIntEntry(KEY_DAYLIGHTSAVING_OFFSET, stime);
        }
        saveMonthElement(result, getStartMonth(), KEY_START_MONTH);
        saveIntegerElement(result, getStartDay(), KEY_START_DAYOFMONTH);
        saveDowElement(result, getWeekStartDay(), KEY_START_DOW);
        saveIntegerElement(result, getStartHour(), KEY_START_HOUR);
        saveIntegerElement(result, getStartMinute(), KEY_START_MINUTE);
        
        saveMonthElement(result, getEndMonth(), KEY_END_MONTH);
        saveIntegerElement(result, getEndDay(), KEY_END_DAYOFMONTH);
        saveDowElement(result, getWeekEndDay(), KEY_END_DOW);
        saveIntegerElement(result, getEndHour(), KEY_END_HOUR);
        saveIntegerElement(result, getEndMinute(), KEY_END_MINUTE);

    }

    private void saveIntegerElement(IConfigurationTextOutput result, Element<Integer> intEle, String savekey) {
        if (intEle.getValue() != null) {
            result.setIntEntry(savekey, intEle.getValue());
        }
    }

    private void saveMonthElement(IConfigurationTextOutput result, Element<Month> monthEle, String savekey) {
        if (monthEle.getValue() != null) {
            // Adds one to match the decrement applied in loadMonthElement.
            int smon = monthEle.getValue().getCalendarEquivalent() + 1;
            result.setIntEntry(savekey, smon);
        }
    }

    private void saveDowElement(IConfigurationTextOutput result, Element<WeekDay> dowEle, String savekey) {
        if (dowEle.getValue() != null) {
            // Writes the weekday one below its calendar equivalent; a null weekday writes no
            // entry.
            int dow = dowEle.getValue().getCalendarEquivalent() - 1;
            result.setIntEntry(savekey, dow);
        }
    }
}
