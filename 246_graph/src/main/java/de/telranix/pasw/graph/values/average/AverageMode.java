/*
 * Lists the ways a value list can be grouped in time, and gives each mode a display text looked up
 * from resources under the mode's own name.
 */
package de.telranix.pasw.graph.values.average;

import de.telranix.pasw.graph.tools.ResourceTool;

public enum AverageMode {

    UseOriginalValues,
    OneMinuteValue,
    FiveMinuteValue,
    FifteenMinuteValue,
    OneHourValue,
    SixHourValue,
    TwelveHourValue1,
    TwelveHourValue2,
    DayValue,
    WeekValue,
    MonthValue;

    @Override
    public String toString() {
        return ResourceTool.getResource("ValueListPainter.AvgMode." + this.name());
    }
}
