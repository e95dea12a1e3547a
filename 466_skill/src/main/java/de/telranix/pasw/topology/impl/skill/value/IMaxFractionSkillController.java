package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

/**
 * Controller for allowing a change of max fraction digits for display purposes.
 */
public interface IMaxFractionSkillController extends ISkillController {

    /**
     * Same string as IMaxFractionSkillModel.PROP_MAX_FRACTION. Events here carry Integer values,
     * with null for undefined.
     */
    String PROP_MAX_FRACTION = "maxFractionDigits";

    /**
     * Gets the maximum number of fraction digits.
     *
     * @return the max fraction digits (or null if undefined)
     */
    public Integer getMaxFractionDigits();

    /**
     * Sets the max fraction digits.
     *
     * @param maxFractionDigits the maximum number of fraction digits (null is
     * allowed -> will use the detected formatting)
     */
    public void setMaxFractionDigits(Integer maxFractionDigits);

}
