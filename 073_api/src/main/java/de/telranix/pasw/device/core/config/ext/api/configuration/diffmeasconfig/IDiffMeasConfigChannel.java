package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Method names are cited as strings in ElementSelectionSource and ElementIteratedBy. Renaming a
 * cited method silently breaks that link. Getters shared with an element group need
 * IgnoreForElementExtractor.
 */
public interface IDiffMeasConfigChannel extends IConfigurationItem {

    /*
     * When a new property is added, specifying an item that is also used in an element group (see ElementGroups)
     * the marker {@code {@link de.telranix.pasw.configuration.IgnoreForElementExtractor}} must be
     * used at the property method, so the value extractor will ignore this item.
     * Also make sure to add the property to the methods returning the property set.
     */

    String PROP_MEASMODE = "PROP_MEASMODE";
    /**
     * Same string as IEsaGrimmaRcmConfigChannel.PROP_CONNCHECK, so code keyed on the string treats
     * both alike.
     */
    String PROP_CONNCHECK = "PROP_CONNCHECK";
    String PROP_TEMPMEASMODE = "PROP_TEMPMEASMODE";
    String PROP_TEMPMEASOFFSET = "PROP_TEMPMEASOFFSET";
    String PROP_DIFFCOMPMODE = "PROP_DIFFCOMPMODE";
    String PROP_DIFFCOMPMODENOTE = "PROP_DIFFCOMPMODENOTE";
    String PROP_CURRTHRESHOLD = "PROP_CURRTHRESHOLD";
    String PROP_CURRTOLERANCE = "PROP_CURRTOLERANCE";
    String PROP_REFVALUETYPE = "PROP_REFVALUETYPE";
    String PROP_CURRPERKW = "PROP_CURRPERKW";
    String PROP_CURRPERDEV = "PROP_CURRPERDEV";
    String PROP_NUMBERDEV = "PROP_NUMBERDEV";
    String PROP_CURROFFSET = "PROP_CURROFFSET";
    String PROP_STEPVALUE = "PROP_STEPVALUE";
    String PROP_STEPTHRESHOLD = "PROP_STEPTHRESHOLD";
    String PROP_WARNLEVEL = "PROP_WARNLEVEL";
    String PROP_MINTIME = "PROP_MINTIME";

    // Property for checking if a defined step is used and therefore has to be considered or not.
    public static final String PROPERTY_STEP_ENABLED = "STEP_ENABLED";

    //Special ratio between ampere and mA (1000)
    int K_FACTOR = 1000;

    /**
     * The possible measurement modes.
     *
     * @return The possible measurement modes or {@code null} when not supported.
     */
    Set<IMeasMode> getMeasModes();

    /**
     * The currently selected measurement mode.
     *
     * @return The currently selected measurement mode.
     */
    @ElementSelectionSource(method = "getMeasModes")
    Element<IMeasMode> getMeasMode();

    /**
     * Gates getTransformerConnCheckEnabled; check it before offering to enable the connection
     * check.
     */
    boolean canEnableTransformerConnCheck();

    /**
     * Check if this channel has configurations related to differential compensation.
     *
     * This depends on the current selected measurement mode.
     *
     * @return {@code true} if this channel has configurations related to differential compensation,
     * {@code false} otherwise.
     */
    boolean hasDiffCompConfig();

    /**
     * Check if this channel has configurations related to temperature measurement.
     *
     * This depends on the current selected measurement mode.
     *
     * @return {@code true} if this channel has configurations related to temperature measurement,
     * {@code false} otherwise.
     */
    boolean hasTempMeasConfig();

    /**
     * Information if the transformer connection check should be used or not.
     *
     * @return The enabled state of the transformer connection check.
     *
     * @see #canEnableTransformerConnCheck
     */
    Element<Boolean> getTransformerConnCheckEnabled();

    /**
     * The possible temperature measurement modes.
     *
     * @return The possible temperature measurement modes or {@code null} when not supported.
     */
    Set<ITempMeasMode> getTempMeasModes();

    /**
     * The currently selected temperature measurement mode.
     *
     * @return The currently selected temperature measurement mode.
     */
    @ElementSelectionSource(method = "getTempMeasModes")
    Element<ITempMeasMode> getTempMeasMode();

    /**
     * The temperature offset.
     *
     * @return The temperature offset.
     */
    Element<ISingleValue> getTempMeasOffset();

    /**
     * The possible differential compensation modes.
     *
     * @return The possible differential compensation modes.
     */
    Set<IDiffCompMode> getDiffCompModes();

    /**
     * The currently selected differential compensation mode.
     *
     * @return The currently selected differential compensation mode.
     */
    @ElementSelectionSource(method = "getDiffCompModes")
    Element<IDiffCompMode> getDiffCompMode();

    /**
     * Information about the currently selected differential compensation mode.
     *
     * @return Information about the currently selected differential compensation mode.
     */
    Element<String> getDiffCompModeNote();

    /**
     * The reference value type.
     *
     * @return The selected reference value type, or {@code null} if not supported.
     */
    @ElementSelectionSource(method = "getValueTypes", transformedBy = ValueType.class)
    Element<ValueType> getRefValueType();

    /**
     * The possible reference value types.
     *
     * @return The possible reference value types.
     */
    @SuppressWarnings("unused")
    default Set<ValueType> getValueTypes() {
        // Reached only through the name in getRefValueType's ElementSelectionSource, hence the
        // unused suppression. The empty default leaves the reference type with no choices unless
        // overridden.
        return Collections.emptySet();
    }

    /**
     * The possible reference value types.
     *
     * @return The possible reference value types.
     */
    @IgnoreForElementExtractor
    //Ignore because already taken care of through method getRefValueType().
    Set<ValueType> getSelectableValueTypes();

    /**
     * The current threshold value.
     *
     * @return The current threshold value.
     */
    Element<ISingleValue> getCurrThreshold();

    /**
     * The result states in dependance of kW.
     *
     * @return The result state.
     */
    Element<ISingleValue> getCurrPerUnit();

    /**
     * The current factor in dependance of the number of momentarily switch on consumers.
     * <p>
     * Measurement in mA per consumer.
     *
     * @return The result in mA.
     */
    Element<ISingleValue> getCurrPerDev();

    /**
     * The number of consumers.
     *
     * @return The number of consumers.
     */
    Element<Integer> getDevCount();

    /**
     * The current offset.
     *
     * @return The current offset.
     */
    Element<ISingleValue> getCurrOffset();

    /**
     * The number of stepwise drop out values.
     *
     * @return The number of stepwise drop out values.
     */
    int getCountSteps();

    /**
     * Get the value threshold of a step.
     *
     * @param stepIndex The index of the step.
     *
     * @return The step threshold value.
     */
    @ElementIteratedBy(method = "getStepCount")
    Element<Double> getStepValue(int stepIndex);

    /**
     * Get the unit of the value threshold value of a step.
     *
     * @param stepIndex The index of the step.
     *
     * @return The unit of the step threshold.
     */
    @ElementIteratedBy(method = "getStepCount")
    String getStepValueUnit(int stepIndex);

    /**
     * Get the percentage threshold value of a step.
     *
     * @param stepIndex The index of the step.
     *
     * @return The step percentage threshold value.
     */
    @ElementIteratedBy(method = "getStepCount")
    Element<ISingleValue> getStepThreshold(int stepIndex);

    /**
     * When there are several load steps, this is the percent value when one reacts to a warning.
     *
     * @return The warning level.
     */
    @IgnoreForElementExtractor
    // Ignore: provided by old config taken care of indirectly.
    Element<Double> getWarnLevel();

    /**
     * The unit of the warn level.
     *
     * @return The unit of the warn level.
     */
    String getWarnLevelUnit();

    /**
     * Unlike getWarnLevel, this getter carries no IgnoreForElementExtractor, so the extractor
     * picks up this one.
     */
    Element<ISingleValue> getWarningLevel();

    /**
     * Time in [ms] when the measured value must exceed the threshold permanently so that it will be flagged
     * as high.
     *
     * @return The time in [ms]
     *
     * @deprecated in favor of {@link #getMinimalThresholdExceedingTime()}.
     */
    @IgnoreForElementExtractor
    // Ignore: provided by old config taken care of indirectly.
    @Deprecated
    Element<Double> getMinTime();

    /**
     * The unit of {@link #getMinTime()}.
     *
     * @return The unit of the minimum time.
     *
     * @see #getMinimalThresholdExceedingTime()
     */
    String getMinTimeUnit();

    /**
     * Time in [ms] when the measured value must exceed the threshold permanently so that it will be flagged
     * as high.
     *
     * @return The time in [ms]
     */
    Element<ISingleValue> getMinimalThresholdExceedingTime();

    /**
     * Every step getter's ElementIteratedBy names this method, so keep its name. It returns
     * getCountSteps unchanged, and stepIndex arguments are meant to stay below this count.
     */
    default int getStepCount() {
        return getCountSteps();
    }

    /**
     * Null by default, meaning the channel has no per-step enable flag. Callers must handle null
     * for every index.
     */
    @ElementIteratedBy(method = "getStepCount")
    default Element<Boolean> getStepEnabled(int stepIndex) {
        return null;
    }

    /**
     * Get all the enabled drop out steps.
     * <p>
     * Implementation is left to the subclass.
     * The default implementation returns an empty list.
     *
     * @return A list with all the enabled drop out steps.
     *
     * @see #getStepEnabled(int)
     */
    @IgnoreForElementExtractor
    default List<Element<Boolean>> getEnabledSteps() {
        // The default ignores getStepEnabled and returns an empty list even when steps exist. An
        // override should list exactly the steps whose flag is true.
        return Collections.emptyList();
    }
}
