/*
 * Declares the stored state behind the extended online value controller: limits, threshold
 * switches and colors, fraction digits and name, each with a getter and a setter. The controller's
 * computed properties, current value, calculated name and background, have no counterpart here.
 */
package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

import java.awt.Color;

/**
 * Skill model for extended online value items.
 */
public interface IExtOnlineValueSkillModel extends ISkillModel {

    /**
     * Each string equals the controller constant of the same name.
     */
    String PROP_LOWER_LIMIT_VALUE = "lowerLimitValue";
    String PROP_MAX_FRACTION_DIGITS = "maxFractionDigits";
    String PROP_NAME = "name";
    String PROP_OVER_THRESHOLD_COLOR = "overThresholdColor";
    String PROP_UNDER_THRESHOLD_COLOR = "underThresholdColor";
    String PROP_UPPER_LIMIT_VALUE = "upperLimitValue";
    String PROP_USE_OVER_THRESHOLD = "useOverThreshold";
    String PROP_USE_UNDER_THRESHOLD = "useUnderThreshold";

    /**
     * Limits are plain floats, so no limit can be left unset.
     */
    public float getLowerLimitValue();

    public void setLowerLimitValue(float lowerLimitValue);

    /**
     * A primitive int, unlike the controller's nullable Integer.
     */
    public int getMaxFractionDigits();

    public void setMaxFractionDigits(int maxFractionDigits);

    public String getName();

    public void setName(String name);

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

}
