/*
 * Turns an old Schedule (hour, weekday and month-day arrays plus one minute) into time-instant
 * items and sets them on a config builder. convertSchedule picks the repeat kind from the array
 * sizes. It then either emits one hourly item or delegates to a daily, weekly or monthly helper,
 * and each helper emits one item per combination of its arrays.
 */
package de.telranix.pasw.tm.project.base.imprt;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.WeekdayType;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeContainer;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimeInstantItem;

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.List;

public class TmConverter
{

    /**
     * Emits one DAILY item per listed hour, all at the schedule's minute. For example, hours {6,
     * 18} with minute 30 give items at 06:30 and 18:30, and an empty hours array gives an empty
     * list.
     */
    private static List<ITimeInstantItem> convertDaily(Schedule timePlan)
    {
        List<ITimeInstantItem> ret = new ArrayList<>();

        for (int hour : timePlan.getHoursArray())
        {
            ITimeContainer timeContainer
                = ImmutableTimeContainer.builder().minute(timePlan.getMinute()).hour(hour).build();
            TimeInstantItem tiItem
                = ImmutableTimeInstantItem.builder().type(RepeatType.DAILY).at(timeContainer).build();
            ret.add(tiItem);
        }
        return ret;
    }

    /**
     * Builds the cross product of weekdays and hours, so 2 weekdays and 3 hours yield 6 WEEKLY
     * items.
     */
    private static List<ITimeInstantItem> convertWeekly(Schedule timePlan)
    {
        List<ITimeInstantItem> ret = new ArrayList<>();

        for (WeekdayType.Enum weekDay : timePlan.getWeekdaysArray())
        {
            for (int hour : timePlan.getHoursArray())
            {
                // old weekday numbering starts with Sunday as 1, DayOfWeek starts with Monday as 1
                int weekDayIntValue = weekDay.intValue();
                // For example, Sunday 1 becomes 7, Monday 2 becomes 1 and Saturday 7 becomes 6,
                // which keeps the value in the 1 to 7 range that DayOfWeek.of accepts.
                weekDayIntValue = weekDayIntValue == 1 ? 7 : weekDayIntValue - 1; 
                ITimeContainer timeContainer
                    = ImmutableTimeContainer.builder().minute(timePlan.getMinute()).hour(hour)
                        .weekday(DayOfWeek.of(weekDayIntValue))
                        .build();
                TimeInstantItem tiItem
                    = ImmutableTimeInstantItem.builder().type(RepeatType.WEEKLY).at(timeContainer).build();
                ret.add(tiItem);
            }
        }
        return ret;
    }

    /**
     * Builds the cross product of month days and hours as MONTHLY items; the weekdays array is not
     * read here.
     */
    private static List<ITimeInstantItem> convertMonthly(Schedule timePlan)
    {
        List<ITimeInstantItem> ret = new ArrayList<>();
        for (int monthDay : timePlan.getMonthdaysArray())
        {
            for (int hour : timePlan.getHoursArray())
            {
                ITimeContainer timeContainer
                    = ImmutableTimeContainer.builder().minute(timePlan.getMinute()).hour(hour).monthday(monthDay)
                        .build();
                TimeInstantItem tiItem
                    = ImmutableTimeInstantItem.builder().type(RepeatType.MONTHLY).at(timeContainer).build();
                ret.add(tiItem);
            }
        }
        return ret;
    }

    public static void convertSchedule(Schedule timePlan, ImmutableTimeInstantConfig.Builder timeInstant)
    {
        List<ITimeInstantItem> ret = new ArrayList<>();

        int[] hoursArray = timePlan.getHoursArray();
        WeekdayType.Enum[] weekdaysArray = timePlan.getWeekdaysArray();
        int[] monthdaysArray = timePlan.getMonthdaysArray();

        // Seven weekdays means every day. If all 24 hours are also listed, one HOURLY item holding
        // only the minute stands for all 168 combinations.
        if (weekdaysArray.length == 7)
        {
            if (hoursArray.length == 24)
            {
                ITimeContainer timeContainer = ImmutableTimeContainer.builder().minute(timePlan.getMinute()).build();
                TimeInstantItem tiItem
                    = ImmutableTimeInstantItem.builder().type(RepeatType.HOURLY).at(timeContainer).build();
                ret.add(tiItem);
            }
            else
            {
                ret = convertDaily(timePlan);
            }
        }
        else if (monthdaysArray.length == 0)
        {
            // This branch covers fewer than seven weekdays with no month days.
            ret = convertWeekly(timePlan);
        }
        else
        {
            // This branch covers fewer than seven weekdays with at least one month day, so the
            // monthly form wins over any listed weekdays.
            ret = convertMonthly(timePlan);
        }

        // The builder receives the list chosen above; in the hourly branch this is the list
        // created at the top, holding a single item.
        timeInstant.itemList(ret);
    }
}
