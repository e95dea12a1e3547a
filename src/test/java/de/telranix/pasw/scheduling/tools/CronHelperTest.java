/*
 * Checks that CronHelper turns stored schedules into valid Quartz cron expressions whose hour and
 * day lists are sorted and free of duplicates. It also checks that the every-minute helper
 * schedule fires at the same times as the direct every-minute expression. Schedules are parsed
 * from the autosync XML namespace and validated against its schema first.
 */
package de.telranix.pasw.scheduling.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.SchedulesDocument;
import de.telranix.pasw.autosync.xml.WeekdayType;

import org.junit.Test;
import org.quartz.CronExpression;

/**
 * Time plans (auto-sync schedules, stored as XML) turned into the Quartz cron expressions the
 * scheduler runs them with.
 */
public class CronHelperTest {

    /**
     * Weekdays and hours are given out of order and 14 is repeated, so the expected lists show
     * sorting and dropped duplicates.
     */
    private static final String PLAN =
        "<schedules xmlns='http://pasw.telranix.de/autosync/xml'>"
        + "<schedule><name>Workdays</name>"
        + "<weekdays>Friday</weekdays><weekdays>Monday</weekdays>"
        + "<hours>14</hours><hours>8</hours><hours>14</hours>"
        + "<minute>30</minute></schedule>"
        + "<schedule><name>Month</name><monthdays>15</monthdays><monthdays>1</monthdays>"
        + "<minute>10</minute><minuteRepeat>true</minuteRepeat></schedule>"
        + "</schedules>";

    @Test
    public void storedPlanGivesSortedCronFields() throws Exception {
        SchedulesDocument doc = SchedulesDocument.Factory.parse(PLAN);
        assertTrue(doc.validate());
        Schedule[] schedules = doc.getSchedules().getScheduleArray();
        assertEquals("Workdays", schedules[0].getName());
        assertEquals(WeekdayType.FRIDAY, schedules[0].getWeekdaysArray(0));

        String workdays = CronHelper.generateCronExpression(schedules[0]);
        // Second 0, minute 30, hours 8 and 14, day-of-month ? because weekdays are set, any month,
        // and Monday and Friday as Quartz day numbers 2 and 6, where Sunday is 1.
        assertEquals("0 30 8,14 ? * 2,6", workdays);
        assertTrue(CronExpression.isValidExpression(workdays));

        String month = CronHelper.generateCronExpression(schedules[1]);
        assertEquals("0 */10 0 1,15 * ?", month);
        assertTrue(CronExpression.isValidExpression(month));
    }

    @Test
    public void planWithWeekdaysAndMonthdaysGivesUsableExpression() throws Exception {
        Schedule schedule = SchedulesDocument.Factory.parse(
            "<schedules xmlns='http://pasw.telranix.de/autosync/xml'>"
            + "<schedule><name>Both</name><weekdays>Monday</weekdays><monthdays>15</monthdays>"
            + "<hours>6</hours><minute>0</minute></schedule>"
            + "</schedules>").getSchedules().getScheduleArray(0);
        // Quartz rejects expressions that set both day-of-month and day-of-week, so the only check
        // is that the result still parses.
        String cron = CronHelper.generateCronExpression(schedule);
        assertTrue(cron, CronExpression.isValidExpression(cron));
    }

    @Test
    public void everyMinuteScheduleMatchesEveryMinuteExpression() throws Exception {
        Schedule schedule = CronHelper.createScheduleEveryMinute(5);
        String cron = CronHelper.generateCronExpression(schedule);
        // All 24 hours and all seven weekdays are listed explicitly, with a minute step of 5.
        assertEquals("0 */5 0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23 ? * 1,2,3,4,5,6,7", cron);
        CronExpression fromPlan = new CronExpression(cron);
        CronExpression direct = new CronExpression(CronHelper.createCronExpressionEveryMinute(5));
        // A fixed instant keeps the comparison repeatable; five successive fire times are
        // compared, each starting from the previous one.
        java.util.Date t = new java.util.Date(1_700_000_000_000L);
        for (int i = 0; i < 5; i++) {
            assertEquals(direct.getNextValidTimeAfter(t), fromPlan.getNextValidTimeAfter(t));
            t = direct.getNextValidTimeAfter(t);
        }
    }
}
