/*
 * Copies time zone and daylight-saving settings between the configuration's ITimezone item and a
 * ConfigurationText. The zone offset is stored as an absolute value in "_TIME_ZONE", while the DST
 * offset is stored in "_STIME" relative to it. Loading therefore adds the two, and saving
 * subtracts the zone offset. The start and end day, hour and minute are plain integers, months are
 * stored counted from 1, and week days are stored as an index. Both methods touch only the item
 * the configuration holds, and save writes only the fields that are set.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.configuration.impl.BaseTimezone;
import de.telranix.pasw.device.tools.Month;
import de.telranix.pasw.device.tools.WeekDay;

import java.io.IOException;

/**
 * Zeitzone
 *
 */
public class Timezone
        extends BaseTimezone
{
    /** Formatpattern für den Textschlüssel eines Integerwertes */
    private static final String INT_PATTERN = "\\s*%s\\s*=\\s*(\\d*)\\s*[\\n;]";

    /**
     * Config <b>in</b> Daten in die Datei lesen
     *
     * @param config die Configuration
     * @param cOD Configurationdata
     * @throws IOException
     */
    public static void loadTimezone(IConfiguration config, ConfigurationText cOD)
            throws IOException
    {
        if (config.hasConfigurationItem(ITimezone.class))
        {
            ITimezone t = config.getConfigurationItem(ITimezone.class);

            // The DST offset is the zone offset plus "_STIME". For example, "_TIME_ZONE" 60 with
            // "_STIME" 60 gives a DST offset of 120.
            int tzo = cOD.findLastInt("_TIME_ZONE");

            t.getTimezoneOffset().setInitialValue(tzo);
            int sTime = cOD.findLastInt("_STIME");
            t.getDSTOffset().setInitialValue(tzo + sTime);

            // Umrechnug
            int tmp;
            tmp = cOD.findLastInt("_SDAY");
            // A negative value, which includes a missing entry read as Integer.MIN_VALUE, is
            // skipped, so the item keeps its previous value for that field. The same rule applies
            // to every field below.
            if (tmp >= 0)
            {
                t.getStartDay().setInitialValue(tmp);
            }
            tmp = cOD.findLastInt("_SHOUR");
            if (tmp >= 0)
            {
                t.getStartHour().setInitialValue(tmp);
            }
            tmp = cOD.findLastInt("_SMON");
            // A stored 1 maps to Month.values()[0]. A stored 0 gives index -1, and a value above
            // the number of months also throws ArrayIndexOutOfBoundsException.
            if (tmp >= 0)
            {
                // der Monat ist in der Datei ab 1 gezählt
                t.getStartMonth().setInitialValue(Month.values()[tmp - 1]);
            }
            tmp = cOD.findLastInt("_SMIN");
            if (tmp >= 0)
            {
                t.getStartMinute().setInitialValue(tmp);
            }
            tmp = cOD.findLastInt("_SDOW");
            if (tmp >= 0)
            {
                // The stored number is used directly as a 0-based index into WeekDay.values(). A
                // value past the last day throws ArrayIndexOutOfBoundsException.
                t.getWeekStartDay().setInitialValue(WeekDay.values()[tmp]);
            }
            tmp = cOD.findLastInt("_EDAY");
            if (tmp >= 0)
            {
                t.getEndDay().setInitialValue(tmp);
            }
            tmp = cOD.findLastInt("_EHOUR");
            if (tmp >= 0)
            {
                t.getEndHour().setInitialValue(tmp);
            }
            tmp = cOD.findLastInt("_EMON");
            if (tmp >= 0)
            {
                t.getEndMonth().setInitialValue(Month.values()[tmp - 1]);
            }
            tmp = cOD.findLastInt("_EMIN");
            if (tmp >= 0)
            {
                t.getEndMinute().setInitialValue(tmp);
            }
            tmp = cOD.findLastInt("_EDOW");
            if (tmp >= 0)
            {
                t.getWeekEndDay().setInitialValue(WeekDay.values()[tmp]);
            }
        }
    }

    /**
     * Config <b>in</b> Daten in die Datei schreiben
     *
     * @param config die Configuration
     * @param cOD Configurationdata
     */
    public static void saveTimezone(IConfiguration config, ConfigurationText cOD)
    {
        if (config.hasConfigurationItem(ITimezone.class))
        {
            ITimezone t = config.getConfigurationItem(ITimezone.class);

            // When the time zone offset is unset, tzo is taken from the file's _TIME_ZONE entry,
            // so _STIME stays relative to the zone the file holds.
            int tzo = 0;
            if (t.getTimezoneOffset().getValue() != null)
            {
                tzo = t.getTimezoneOffset().getValue();
                cOD.setIntEntry("_TIME_ZONE", tzo);
            }
            else
            {
                try
                {
                    // Any exception from the lookup is treated as a zone offset of 0.
                    tzo = cOD.findLastInt("_TIME_ZONE");
                }
                catch (Exception e)
                {
                    tzo = 0;
                }
                // A missing entry reads as Integer.MIN_VALUE and counts as 0.
                if (tzo == Integer.MIN_VALUE)
                {
                    tzo = 0;
                }
            }
            if (t.getDSTOffset().getValue() != null)
            {
                // Reverses the addition made on load. A DST offset of 120 with tzo 60 writes 60.
                cOD.setIntEntry("_STIME", (Integer) t.getDSTOffset().getValue() - tzo);
            }
            // Each remaining field is written only when it is non-null, so an unset field leaves
            // the existing entry in the text untouched.
            if (t.getStartMonth().getValue() != null)
            {
                // The month is written as its calendar equivalent plus 1. loadTimezone subtracts 1
                // from this value to index Month.values().
                cOD.setIntEntry("_SMON", (Integer) ((Month) t.getStartMonth().getValue()).getCalendarEquivalent() + 1);
            }
            if (t.getStartDay().getValue() != null)
            {
                cOD.setIntEntry("_SDAY", (Integer) t.getStartDay().getValue());
            }
            if (t.getWeekStartDay().getValue() != null)
            {
                // The week day is written as its calendar equivalent minus 1. loadTimezone uses
                // this stored number as the WeekDay.values() index.
                cOD.setIntEntry("_SDOW", (Integer) ((WeekDay) t.getWeekStartDay().getValue()).getCalendarEquivalent() - 1); //Umrechnung für andere Quelle
            }
            if (t.getStartHour().getValue() != null)
            {
                cOD.setIntEntry("_SHOUR", (Integer) t.getStartHour().getValue());
            }
            if (t.getStartMinute().getValue() != null)
            {
                cOD.setIntEntry("_SMIN", (Integer) t.getStartMinute().getValue());
            }
            if (t.getEndMonth().getValue() != null)
            {
                cOD.setIntEntry("_EMON", (Integer) ((Month) t.getEndMonth().getValue()).getCalendarEquivalent() + 1);
            }
            if (t.getEndDay().getValue() != null)
            {
                cOD.setIntEntry("_EDAY", (Integer) t.getEndDay().getValue());
            }
            if (t.getWeekEndDay().getValue() != null)
            {
                cOD.setIntEntry("_EDOW", (Integer) ((WeekDay) t.getWeekEndDay().getValue()).getCalendarEquivalent() - 1); //Umrechnung für andere Quelle
            }
            if (t.getEndHour().getValue() != null)
            {
                cOD.setIntEntry("_EHOUR", (Integer) t.getEndHour().getValue());
            }
            if (t.getEndMinute().getValue() != null)
            {
                cOD.setIntEntry("_EMIN", (Integer) t.getEndMinute().getValue());
            }
        }
    }
}
