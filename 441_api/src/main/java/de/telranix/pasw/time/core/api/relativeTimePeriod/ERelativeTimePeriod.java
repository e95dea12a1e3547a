package de.telranix.pasw.time.core.api.relativeTimePeriod;

/**
 * Filter presets that can normally be presented as names, e.g. 'This week' or 'Last 90 days',
 * instead of a time period like 'Sep 31st to Oct 1st'
 */
public enum ERelativeTimePeriod {
    /** Todays values from 00:00 till now. */
    TODAY,
    /** Yesterday's values from 00:00 till (but no including) 00:00 today */
    YESTERDAY,
    /** Day before yesterday, i.e. from 00:00 two days ago till (but not including) 00:00 yesterday */
    DAY_BEFORE_YESTERDAY,
    /** Last 7 days values ( now -7 days till now ) */
    LAST_7_DAYS,
    /** 7 days values completed ( yesterday -6 days till yesterday included) */
    LAST_7_DAYS_COMPLETED,
    /** Last 14 days values ( now -14 days till now ) */
    LAST_14_DAYS,
    /** 14 days values completed ( yesterday -13 days till yesterday included) */
    LAST_14_DAYS_COMPLETED,
    /** Last 30 days values ( now -30 days till now ) */
    LAST_30_DAYS,
    /** 30 days values completed ( yesterday -29 days till yesterday included) */
    LAST_30_DAYS_COMPLETED,
    /** Last 90 days values ( now -90 days till now ) */
    LAST_90_DAYS,
    /** 90 days values completed ( yesterday -89 days till yesterday included) */
    LAST_90_DAYS_COMPLETED,
    /** Last 365 days values ( now -365 days till now ) */
    LAST_365_DAYS,
    /** 365 days values completed ( yesterday -364 days till yesterday included) */
    LAST_365_DAYS_COMPLETED,
    /** Values in this week. Week start is defined by the WeekFields of the locale */
    THIS_WEEK,
    /** Values from last calendar week. Week start is defined by the WeekFields of the locale */
    LAST_WEEK,
    /** Values in this calendar month */
    THIS_MONTH,
    /** Values in last calendar month */
    LAST_MONTH,
    /** Values in this calendar quarter. */
    THIS_QUARTER,
    /** Values in last calendar quarter. */
    LAST_QUARTER,
    /** Values in this calendar year */
    THIS_YEAR,
    /** Values in last calendar year */
    LAST_YEAR,
    /** Values in last 3 calendar years completed */
    LAST_3_YEARS,
    /** Values in last 5 calendar years completed */
    LAST_5_YEARS,
    /** Values in last 10 calendar years completed */
    LAST_10_YEARS
}
