/*
 * Adjusts the current-transformer primary and secondary values of one input type after its
 * measurement mode changes. The configuration-level entry returns early when there is no
 * transformer item; otherwise it hands off to the ITransformer overload, which updates the primary
 * and then the secondary. Caller-supplied functions read and write element contents, so the caller
 * chooses how values are stored. Each new value comes from TransformerSettingFactory; when the
 * factory yields null, the old value is written back.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeastransformer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.TransformerLimitL5L6Tools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.TransformerSettingFactory;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Tool class for special handling of Transformer settings for differential
 * measurements.
 * 
 */
public final class DiffMeasTransformerTools
{
    private DiffMeasTransformerTools()
    {
        // noop
    }

    /*
     * Adapts the current transformer primary and secondary values of the given
     * type to the measurement mode, if the configuration has a transformer item.
     */
    public static void changeTransformerSettings(IConfiguration config, IType iType, IMeasMode measMode, Function<Element<ISingleValue>, ISingleValue> eleContentGetter, BiConsumer<Element<ISingleValue>, ISingleValue> eleContentSetter)
    {
        // A configuration without a transformer item is left unchanged.
        if( !config.hasConfigurationItem(ITransformer.class) )
        {
            return;
        }

        ITransformer transfConfig = config.getConfigurationItem(ITransformer.class);

        changeTransformerSettings(transfConfig, iType, measMode, eleContentGetter, eleContentSetter);
    }

    public static void changeTransformerSettings(ITransformer transfConfig, IType iType, IMeasMode measMode, Function<Element<ISingleValue>, ISingleValue> eleContentGetter, BiConsumer<Element<ISingleValue>, ISingleValue> eleContentSetter)
    {
        changeCurrentPrimary(transfConfig, iType, measMode, eleContentGetter, eleContentSetter);

        changeCurrentSecondary(transfConfig, iType, measMode, eleContentGetter, eleContentSetter);
    }

    private static void changeCurrentPrimary(ITransformer transfConfig, IType iType,
            IMeasMode newMeasMode, Function<Element<ISingleValue>, ISingleValue> eleContentGetter,
            BiConsumer<Element<ISingleValue>, ISingleValue> eleContentSetter)
    {
        Element<ISingleValue> currentPrimaryEle = transfConfig.getCurrentPrimary(iType);
        ISingleValue oldSingleValue = eleContentGetter.apply(currentPrimaryEle);
        // The primary value is built from the new mode, the old value and the default primary
        // limit.
        ISingleValue newSingleValue = TransformerSettingFactory.createCurrPrimSV(newMeasMode, oldSingleValue, iType, TransformerLimitL5L6Tools.getCTPrimDefault());
        // The setter is always called: a null result from the factory falls back to the old value,
        // which may itself be null.
        eleContentSetter.accept(currentPrimaryEle, Optional.ofNullable(newSingleValue)
                .orElse(oldSingleValue));
    }

    private static void changeCurrentSecondary(ITransformer transfConfig, IType iType,
            IMeasMode newMeasMode, Function<Element<ISingleValue>, ISingleValue> eleContentGetter,
            BiConsumer<Element<ISingleValue>, ISingleValue> eleContentSetter)
    {
        Element<ISingleValue> currentSecondaryEle = transfConfig.getCurrentSecondary(iType);
        ISingleValue oldSingleValue = eleContentGetter.apply(currentSecondaryEle);
        ISingleValue newSingleValue;
        // When switching to AC, a secondary that is absent or equal to the fixed non-AC value is
        // replaced by the AC default. For example, if the stored value equals that fixed value,
        // the AC default is used. Any other stored value is kept.
        if( MeasModeHelper.isMeasModeAC(newMeasMode) && DiffMeasTransformerTools.isNullOr20mA(currentSecondaryEle, eleContentGetter) )
        {
            newSingleValue = TransformerSettingFactory.createCurrSecSV(newMeasMode, iType, TransformerLimitL5L6Tools.getCTSecDefaultForMode(newMeasMode));
        }
        else
        {
            // A null element content or a null getValue result both lead to the default secondary
            // value for the new mode.
            Optional<Double> oldValue = Optional.ofNullable(oldSingleValue)
                    .map(ISingleValue::getValue);
            Double newValue = oldValue
                    .orElseGet(() -> TransformerLimitL5L6Tools.getCTSecDefaultForMode(newMeasMode));
            // The kept or defaulted number passes through the factory together with the old value
            // and type.
            newSingleValue = TransformerSettingFactory.createCurrSecSV(newMeasMode, oldSingleValue, iType, newValue);
        }
        eleContentSetter.accept(currentSecondaryEle, Optional.ofNullable(newSingleValue)
                .orElse(oldSingleValue));
    }

    private static boolean isNullOr20mA(Element<ISingleValue> valueEle, Function<Element<ISingleValue>, ISingleValue> eleContentGetter)
    {
        double ctSecFixedForMeasModeNonAC = TransformerLimitL5L6Tools.getCTSecFixedForMeasModeNonAC();
        // The comparison uses a 1e-5 tolerance instead of exact equality. If the fixed value is F,
        // a stored F+0.000001 counts as equal, but F+0.001 does not. Missing content counts as
        // true.
        return Optional.ofNullable(eleContentGetter.apply(valueEle))
                .map(ISingleValue::getValue)
                .map(value -> Math.abs(value - ctSecFixedForMeasModeNonAC) < 1e-5)
                .orElse(true);
    }
}
