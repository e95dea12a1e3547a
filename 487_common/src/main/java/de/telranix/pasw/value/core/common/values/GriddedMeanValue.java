/*
 * Gridded-mean value tokens identified by constant name and reported under the "PowerRelated"
 * namespace, which PowerRelated also returns. None of the ids is shared between the two enums.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum GriddedMeanValue
        implements IValueToken {

    GriddedMeanValueVoltage,
    GriddedMeanValueCurrent,
    GriddedMeanValuePowerActive,
    GriddedMeanValuePowerReactive,
    GriddedMeanValuePowerApparent,
    GriddedMeanValueCosPhi,
    ;

    public String getId() {
        return name();
    }

    public String getNameSpace() {
        return "PowerRelated";
    }
}
