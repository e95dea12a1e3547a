package de.telranix.pasw.application.ui.graph.painter.averaging;

import de.telranix.pasw.application.tools.ResourceTool;

/**
 * All available averaging modes for the graph.
 */
public enum AverageMode {

    /** No averaging, value list returns the original values. */
    UseOriginalValues, 

    /** Values are 1:00 to 1:59, 2:00 to 2:59, ... */
    OneHourValue, 

    /** Values are 0:00-5:59, 6:00-11:59, 12:00-17:59, 18:00-23:59 */
    SixHourValue,

    /** Values are 0:00-11:59, 12:00-23:59 */
    TwelveHourValue1,

    /** Values are 6:00-17:59, 18:00-5:59, 6:00-17:59, ... */
    TwelveHourValue2,

    /** Day: 0:00 - 23:59 */
    DayValue, 

    /** Week: starting with Calendar.getFirstDayOfWeek() */
    WeekValue, 

    /** Month: 1: 0:00 - 31: 23:59 */
    MonthValue; 

    
    /**
     * Internationalized description of the averaging menu item.
     */
    @Override
    public String toString() {
        // The key is built from the constant name, e.g. "ValueListPainter.AvgMode.DayValue".
        // Renaming a constant changes which resource it needs.
        return ResourceTool.getResource("ValueListPainter.AvgMode." + name());
    }
}
