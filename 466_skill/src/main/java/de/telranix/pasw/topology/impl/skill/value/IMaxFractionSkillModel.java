package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

/**
 * Model for allowing a change of max fraction digits for display purposes.
 */
public interface IMaxFractionSkillModel extends ISkillModel {

    /**
     * Event values are ints with -1 for undefined; MaxFractionSkillController casts them to int
     * and maps -1 to null.
     */
    String PROP_MAX_FRACTION = "maxFractionDigits";

    /**
     * Gets the maximum number of fraction digits.
     *
     * @return the max fraction digits (or -1 if undefined)
     */
    public int getMaxFractionDigits();

    /**
     * Sets the max fraction digits.
     *
     * @param maxFractionDigits the maximum number of fraction digits (or -1 if
     * undefined)
     */
    public void setMaxFractionDigits(int maxFractionDigits);

}
