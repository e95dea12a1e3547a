/*
 * Declares the controller side of an extended online value item: a name and a calculated name, the
 * current value as text, lower and upper limits with switches and colors tied to thresholds,
 * fraction digits, and a current background color. Property constants name the change events that
 * listeners receive.
 */
package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

import java.awt.Color;

public interface IExtOnlineValueSkillController extends ISkillController {

    /**
     * PROP_CALCULATED_NAME, PROP_CURRENT_VALUE and PROP_CALC_BACKGROUND belong to properties that
     * have getters only in this interface.
     */
    String PROP_LOWER_LIMIT_VALUE = "lowerLimitValue";
    String PROP_MAX_FRACTION_DIGITS = "maxFractionDigits";
    String PROP_NAME = "name";
    String PROP_CALCULATED_NAME = "calculatedName";
    String PROP_CURRENT_VALUE = "currentValue";
    String PROP_OVER_THRESHOLD_COLOR = "overThresholdColor";
    String PROP_UNDER_THRESHOLD_COLOR = "underThresholdColor";
    String PROP_UPPER_LIMIT_VALUE = "upperLimitValue";
    String PROP_USE_OVER_THRESHOLD = "useOverThreshold";
    String PROP_USE_UNDER_THRESHOLD = "useUnderThreshold";
    String PROP_CALC_BACKGROUND = "calcBackground";

    public float getLowerLimitValue();

    public void setLowerLimitValue(float lowerLimitValue);

    /**
     * Boxed here while the model uses a primitive int, so any translation between the two is up to
     * the implementation.
     */
    public Integer getMaxFractionDigits();

    public void setMaxFractionDigits(Integer maxFractionDigits);

    public String getName();

    public void setName(String name);

    /**
     * Returned as a String here, unlike the float getter of IOnlineValueSkillController.
     */
    public String getCurrentValue();

    public Color getOverThresholdColor();

    public void setOverThresholdColor(Color overThresholdColor);

    public Color getUnderThresholdColor();

    public void setUnderThresholdColor(Color underThresholdColor);

    public float getUpperLimitValue();

    public void setUpperLimitValue(float upperLimitValue);

    public boolean isUseOverThreshold();

    public void setUseOverThreshold(boolean useOverThreshold);

    public boolean isUseUnderThreshold();

    public void setUseUnderThreshold(boolean useUnderThreshold);

    /**
     * Read-only; no setter is declared for the background.
     */
    public Color getCurrentBackground();

    /**
     * Read-only, separate from the settable name above.
     */
    public String getCalculatedName();

}
