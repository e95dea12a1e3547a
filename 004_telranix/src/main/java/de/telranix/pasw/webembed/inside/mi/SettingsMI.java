/*
 * Carries the general import settings of a sheet as a plain bean bound to XML by property access,
 * so JAXB reads and writes its state through the public getters and setters rather than the
 * fields. The static objToTransfObj copies six values out of an ISheetInfoWritable into a new
 * instance, and transfObjToObj writes an instance's six values back onto an existing
 * ISheetInfoWritable.
 */
package de.telranix.pasw.webembed.inside.mi;

import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfoWritable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Data Import general Settings
 * 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SettingsMI {

    /**
     * The three enum fields stay null until a setter or objToTransfObj assigns them; the booleans
     * default to false.
     */
    private ISheetInfo.GapMode m_GapMode;
    private ISheetInfo.Period m_Period;
    private ISheetInfo.InterpolationMode m_InterpolationMode;
    private boolean m_HideGaps;
    private boolean m_CalendarWeek;
    private boolean m_Weekday;

    public ISheetInfo.GapMode getGapMode() {
        return m_GapMode;
    }

    public void setGapMode(ISheetInfo.GapMode gapMode) {
        m_GapMode = gapMode;
    }

    public ISheetInfo.Period getPeriod() {
        return m_Period;
    }

    public void setPeriod(ISheetInfo.Period period) {
        m_Period = period;
    }

    public ISheetInfo.InterpolationMode getInterpolationMode() {
        return m_InterpolationMode;
    }

    public void setInterpolationMode(ISheetInfo.InterpolationMode interpolationMode) {
        m_InterpolationMode = interpolationMode;
    }

    public boolean isHideGaps() {
        return m_HideGaps;
    }

    public void setHideGaps(boolean hideGaps) {
        m_HideGaps = hideGaps;
    }

    public boolean isCalendarWeek() {
        return m_CalendarWeek;
    }

    public void setCalendarWeek(boolean calendarWeek) {
        m_CalendarWeek = calendarWeek;
    }

    /**
     * Paired with the sheet's show-week-days flag in both copy methods, while its XML property
     * name comes from this getter.
     */
    public boolean isWeekday() {
        return m_Weekday;
    }

    public void setWeekday(boolean weekday) {
        m_Weekday = weekday;
    }
    /**
     * Builds a fresh instance on each call, so the result is a snapshot of the sheet's settings at
     * that moment and later changes to the sheet do not reach it.
     */
    static SettingsMI objToTransfObj(ISheetInfoWritable sheetInfo){
        SettingsMI settings = new SettingsMI();
        settings.setCalendarWeek(sheetInfo.isCalendarWeek());
        settings.setGapMode(sheetInfo.getGapMode());
        settings.setHideGaps(sheetInfo.isHideGaps());
        settings.setInterpolationMode(sheetInfo.getInterpolationMode());
        settings.setPeriod(sheetInfo.getPeriod());
        // The sheet exposes this flag as getShowWeekDays, and its value lands in the weekday
        // field.
        settings.setWeekday(sheetInfo.getShowWeekDays());
        return settings;
    }

    /**
     * Overwrites all six settings on the given sheet in place from src and returns nothing; src
     * itself is not changed.
     */
    static void transfObjToObj(SettingsMI src, ISheetInfoWritable sheetInfo){
        sheetInfo.setPeriod(src.getPeriod());
        sheetInfo.setGapMode(src.getGapMode());
        sheetInfo.setInterpolationMode(src.getInterpolationMode());
        sheetInfo.setHideGaps(src.isHideGaps());
        sheetInfo.setCalendarWeek(src.isCalendarWeek());
        sheetInfo.setShowWeekDays(src.isWeekday());
    }

    @Override
    public String toString() {
        // Prints the raw field names with their m_ prefix, not the XML property names.
        return "SettingsMI(" +
               "m_GapMode=" + m_GapMode +
               ", m_Period=" + m_Period +
               ", m_InterpolationMode=" + m_InterpolationMode +
               ", m_HideGaps=" + m_HideGaps +
               ", m_CalendarWeek=" + m_CalendarWeek +
               ", m_Weekday=" + m_Weekday + ")";
    }

}
