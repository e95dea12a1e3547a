package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * A switching window given by a first and last day, plus hour and minute, for both start and end.
 */
public interface ISchaltUhrConfigChannel extends IConfigurationItem {

    /**
     * Eight keys, one for each getter below. They share the "ISchaltUhrConfig." prefix with the
     * keys of ISchaltUhrConfig2Channel, so suffixes must not collide.
     */
    public static final String PROPERTY_STARTTIME_FIRSTDAY = "ISchaltUhrConfig.STARTTIME_FIRSTDAY";
    public static final String PROPERTY_STARTTIME_LASTDAY = "ISchaltUhrConfig.STARTTIME_LASTDAY";
    public static final String PROPERTY_STARTTIME_HOUR = "ISchaltUhrConfig.STARTTIME_HOUR";
    public static final String PROPERTY_STARTTIME_MINUTES = "ISchaltUhrConfig.STARTTIME_MINUTES";
    public static final String PROPERTY_ENDTIME_FIRSTDAY = "ISchaltUhrConfig.ENDTIME_FIRSTDAY";
    public static final String PROPERTY_ENDTIME_LASTDAY = "ISchaltUhrConfig.ENDTIME_LASTDAY";
    public static final String PROPERTY_ENDTIME_HOUR = "ISchaltUhrConfig.ENDTIME_HOUR";
    public static final String PROPERTY_ENDTIME_MINUTES = "ISchaltUhrConfig.ENDTIME_MINUTES";

    /**
     * Returns the Startday
     * @return the Startday
     */
    Element<DayOfWeek> getStartFirstDay();

    /**
     * Returns the last Startday
     * @return the last Startday
     */
    Element<DayOfWeek> getStartLastDay();

    /**
     * Returns the Hours of StartTimer
     * @return the Hours of StartTimer
     */
    Element<Integer> getStartHours();

    /**
     * Returns the Minutes of StartTimer
     * @return the Minutes of StartTimer
     */
    Element<Integer> getStartMinutes();

    /**
     * Returns the End of the controlperiod
     * @return the End of the controlperiod
     */
    Element<DayOfWeek> getEndFirstDay();

    /**
     * Returns the last Endday
     * @return the last Endday
     */
    Element<DayOfWeek> getEndLastDay();

    /**
     * Returns the Hours of EndTimer
     * @return the Hours of EndTimer
     */
    Element<Integer> getEndHours();

    /**
     * Returns the Minutes of EndTimer
     * @return the Minutes of EndTimer
     */
    Element<Integer> getEndMinutes();

}
