/*
 * Emax value tokens identified by constant name in the "Emax" namespace. Its Interval is a
 * separate constant from CalcModeEnum.Interval, which is not a value token.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Emax
        implements IValueToken {

    Trend,
    Interval,
    ResidualInterval,
    IntervalresetType,
    SwitchOff,
    SetPoint,
    AnalogueOut,
    MaxValue,
    MinValue,
    ;

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getNameSpace() {
        return "Emax";
    }
}
