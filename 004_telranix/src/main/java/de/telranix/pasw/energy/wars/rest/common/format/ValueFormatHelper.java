package de.telranix.pasw.energy.wars.rest.common.format;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.telranix.pasw.format.core.format.api.specs.IPartFormatSpec;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.EnumSet;
import java.util.Optional;
import java.util.function.Predicate;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * This is a facade class to provide everything needed to interact with the Value format framework.
 * IValueFormatContextProvider and IValueNameFormatterFactory are taken from the lookup
 * of the given project.
 */
public class ValueFormatHelper {

    /**
     * Matched against a value's tags in getScaleForExports: the energy and power categories export
     * in kilo.
     */
    private static final Predicate<ITag> PRED_IS_ENERGY = RelationService.hasTags(
            TagBuilder.category("energy"));
    private static final Predicate<ITag> PRED_IS_POWER = RelationService.hasTags(
            TagBuilder.category("power"));
    private IValueNameFormatterFactory m_ValueNameFactory;

    private IValueNameFormatter m_TypeFormatter;

    private IValueNameFormatter m_ValueTypeFormatter;

    private IValueNameFormatter m_ValueFormatter;
    /**
     * A single cached context shared by every value this helper formats. It is null, not an empty
     * Optional, until the first getFormatContext or formatting call.
     */
    private Optional<IFormatContext> m_FormatContext;

    /**
     * use this to convert if ValueType is used
     *
     * @param vt
     * @return
     */
    private IValue toIValue(ValueType vt) {
        // Checked only when assertions are enabled. Only getFormattedUnit(ValueType, float)
        // converts through here; the other ValueType overloads use ValueConverter.toIValue.
        assert vt.getLookup().lookup(IDevice.class) != null : "All value type for displaying purposes must have an IDevice attached";
        return Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(vt);
    }

    private enum PartSpecMode {
        Value, Unit
    }

    public ValueFormatHelper(Project p) {
        // Both services come from the project lookup. A missing name formatter factory fails with
        // NullPointerException inside setupNameFormatterFactory, before the assertion on the
        // context provider is reached.
        IValueFormatContextProvider ctxPro = p.getLookup().lookup(IValueFormatContextProvider.class);
        setupNameFormatterFactory(p);
        // This is an assertion, so when assertions are disabled a missing provider is stored as
        // null and fails only at the first formatting call.
        assert ctxPro != null : "Invalid install";

        m_ValueFormatCtxPro = ctxPro;
        // The project lookup comes first, then the context provider and the name formatter
        // factory, so callers can find both through getLookup.
        m_Lookup = new ProxyLookup(p.getLookup(), Lookups.fixed(ctxPro, m_ValueNameFactory));
    }

    private void setupNameFormatterFactory(Project p) {
        IValueNameFormatterFactory fac = p.getLookup().lookup(IValueNameFormatterFactory.class);
        m_ValueNameFactory = fac;
        m_TypeFormatter = fac.forType(Style.Long);
        m_ValueFormatter = fac.forValue(Style.Long);
        m_ValueTypeFormatter = fac.forValueTypeDefault();
    }

    private final IValueFormatContextProvider m_ValueFormatCtxPro;

    private final Lookup m_Lookup;

    public Lookup getLookup() {
        return m_Lookup;
    }

    public IValueFormatContextProvider getValueFormatContextProvider() {
        return m_ValueFormatCtxPro;
    }

    public IValueNameFormatterFactory getValueNameFormatterFactory() {
        return m_ValueNameFactory;
    }

    public IValueNameFormatter getValueTypeNameFormatter() {
        return m_ValueTypeFormatter;
    }

    public IValueNameFormatter getValueNameFormatter() {
        return m_ValueFormatter;
    }

    public IValueNameFormatter getTypeNameFormatter() {
        return m_TypeFormatter;
    }

    /**
     * Builds a new IFloatFormat on each call from the global factory, around whatever context is
     * cached. The result is empty when no context exists.
     */
    public Optional<IFloatFormat> getFloatFormat(IValue vt) {
        Optional<IFormatContext> formatContext = getFormatContext(vt);

        IFloatFormatFactory formatFactory = Lookup.getDefault().lookup(IFloatFormatFactory.class);
        Optional<IFloatFormat> floatFormat
                = formatContext.isPresent()
                ? Optional.of(formatFactory.forContext(formatContext.get()))
                : Optional.empty();
        return floatFormat;
    }

    /**
     * will update (or set) a new format context based on the such named
     * component. no update will be done if the context state is valid
     *
     * @param vt the value type for which the context shall be created
     * @param scale a fixed scale shall be set - a null value will not set any
     * scale
     * @param partSpecs the components set to true will be used, the others will
     * be ignored
     */
    private void updateFormatContext(IValue vt, SiPrefix scale, EnumSet<PartSpecMode> partSpecs) {
        // Calls map directly, so m_FormatContext must already be set. Every caller runs
        // invalidateFormatContext first, which creates the context and marks it invalid, so this
        // rebuild always happens with the requested scale and parts.
        if (m_FormatContext.map(IFormatContext::isInvalid).orElse(true)) {
            IFormatContext forValue = m_ValueFormatCtxPro.forValue(vt);
            if (forValue != null) {
                // A null scale leaves the scale spec as the provider built it, so the format picks the
                // scale itself.
                if (scale != null) {
                    updateScaleSpec(forValue, scale);
                }
                updateDecimalFormatSpec(forValue);
                updatePartFormatSpec(forValue, partSpecs);
            }

            m_FormatContext = Optional.ofNullable(forValue);
        }
    }

    /**
     * will update the format context if it does not exist or if it is marked
     * invalid. Since the context behave like a value cache, it will be wrapped
     * inside an Optional for null value safety.
     *
     * @param vt value to get the context for
     */
    private void updateFormatContext(IValue vt) {
        // A valid cached context is kept even when it was built for a different value. Only a
        // missing or invalid context is rebuilt from vt.
        if (m_FormatContext == null || m_FormatContext.map(IFormatContext::isInvalid).orElse(true)) {
            IFormatContext forValue = m_ValueFormatCtxPro.forValue(vt);
            m_FormatContext = Optional.ofNullable(forValue);
        }
    }

    /**
     * update the format context (if invalid or not present)
     *
     * @param vt the value for whom the context shall be returned.
     * @return the format context for the given type
     */
    public Optional<IFormatContext> getFormatContext(IValue vt) {
        // Returns the shared cache, not a context kept per value.
        updateFormatContext(vt);
        return m_FormatContext;
    }

    /**
     * convenience method
     *
     * @param vt
     * @param value
     * @param scSpec
     * @return
     */
    public String getFormattedValueAndUnit(ValueType vt, float value, SiPrefix scSpec) {
        return getFormattedValueAndUnit(ValueConverter.toIValue(vt), value, scSpec);
    }

    /**
     * convenience method
     *
     * @param vt
     * @param value
     * @return
     */
    public String getFormattedValueAndUnit(ValueType vt, float value) {
        return getFormattedValueAndUnit(ValueConverter.toIValue(vt), value);
    }

    /**
     * same as {@link #getFormattedValueAndUnit(IValue, float, SiPrefix) } with
     * no fixed scale
     *
     * @param vt
     * @param value
     * @return
     */
    public String getFormattedValueAndUnit(IValue vt, float value) {
        return getFormattedValueAndUnit(vt, value, null);
    }

    /**
     * will get the formatted value+unit for the given linetype formatted
     * according to the format context cached for this line type.
     *
     * @param vt the value type representing the line
     * @param value the actual value
     * @param fixedScale null if no scale is requested else the SiPrefix to
     * apply
     * @return a string containing a formated value+unit
     */
    public String getFormattedValueAndUnit(IValue vt, float value, SiPrefix fixedScale) {
        // Order matters: invalidating first makes the next step rebuild with the fixed scale and
        // both parts visible. getFloatFormat then reuses that context unless it has become invalid
        // again.
        invalidateFormatContext(vt);
        updateFormatContext(vt, fixedScale, EnumSet.of(PartSpecMode.Value, PartSpecMode.Unit));
        Optional<IFloatFormat> floatFormatContext = getFloatFormat(vt);
        return formatFloat(floatFormatContext, value);
    }

    /**
     * convenience method
     *
     * @param vt
     * @param value
     * @return
     */
    public Float getScaledValue(ValueType vt, float value) {
        return getScaledValue(ValueConverter.toIValue(vt), value);
    }

    /**
     * same as
     * {@link #getScaledValue(de.telranix.pasw.value.core.api.IValue, float, de.telranix.pasw.format.core.format.api.specs.SiPrefix)
     * } with fixed scale = null
     *
     * @param vt
     * @param value
     * @return
     */
    public Float getScaledValue(IValue vt, float value) {
        return getScaledValue(vt, value, null);
    }

    /**
     * convenience method
     *
     * @param vt
     * @param value
     * @param fixedScale
     * @return
     */
    public Float getScaledValue(ValueType vt, float value, SiPrefix fixedScale) {
        return getScaledValue(ValueConverter.toIValue(vt), value, fixedScale);
    }

    /**
     * scale the given float value and formats it with determined format context
     * for this value type
     *
     * @param vt the value for the scaling
     * @param value the actual value
     * @param fixedScale set a fixed scale (or none as null)
     * @return the value scaled to a user friendly scale formatted according to
     * the shared format context valid for the value
     */
    public Float getScaledValue(IValue vt, float value, SiPrefix fixedScale) {
        invalidateFormatContext(vt);
        updateFormatContext(vt, fixedScale, EnumSet.of(PartSpecMode.Value));
        Optional<IFloatFormat> floatFormatter = getFloatFormat(vt);
        // Without a formatter the result is 0.0f, not null.
        Float formattedValue = floatFormatter.map(ff -> ff.scaleValue((Float) value)).orElse(0.0f);
        return formattedValue;
    }

    /**
     * will cause to find the cached/newly created format context for the given
     * stream if no scale is set, scale selection will be done by the
     * FloatFormat instance which is generated by this method
     *
     * @param vt value to obtain the format objects from
     * @param fixedScale set a SIPrefix to fix the scalefactor or set null for
     * self adjusting behavior
     * @return an empty Optional if no IFloatFormat entity could be obtained
     * else the FloatFormat
     */
    public Optional<IFloatFormat> getScaledFloatFormat(IValue vt, SiPrefix fixedScale) {
        invalidateFormatContext(vt);
        updateFormatContext(vt, fixedScale, EnumSet.of(PartSpecMode.Value));
        Optional<IFloatFormat> floatFormatter = getFloatFormat(vt);
        return floatFormatter;
    }

    /**
     * convenience method
     *
     * @param vt
     * @param value
     * @return
     */
    public String getFormattedValue(ValueType vt, float value) {
        return getFormattedValue(ValueConverter.toIValue(vt), value);
    }

    /**
     * same as {@link #getFormattedValue(IValue, float, SiPrefix) getFormattedValue}
     * with a fixed scale set to null
     *
     * @param vt
     * @param value
     * @return
     */
    public String getFormattedValue(IValue vt, float value) {
        return getFormattedValue(vt, value, null);
    }

    /**
     * convenience method
     *
     * @param vt
     * @param value
     * @param fixedScale
     * @return
     */
    public String getFormattedValue(ValueType vt, float value, SiPrefix fixedScale) {
        return getFormattedValue(ValueConverter.toIValue(vt), value, fixedScale);

    }

    /**
     * scale and formats the given float value and formats it with the shared,
     * determined format context for this value type
     *
     * @param vt the value for the scaling
     * @param value the actual value
     * @param fixedScale set a fixed scale (or none as null)
     * @return the value formatted according to the shared format context
     */
    public String getFormattedValue(IValue vt, float value, SiPrefix fixedScale) {
        invalidateFormatContext(vt);
        // Only the value part is made visible, so the output carries no unit.
        updateFormatContext(vt, fixedScale, EnumSet.of(PartSpecMode.Value));
        Optional<IFloatFormat> floatFormatter = getFloatFormat(vt);
        return formatFloat(floatFormatter, value);
    }

    /**
     * convenience method for {@link #getFormattedUnit(IValue, float) get formatted unit}
     *
     * @param vt
     * @param value
     * @return
     */
    public String getFormattedUnit(ValueType vt, float value) {
        return getFormattedUnit(toIValue(vt), value);
    }

    /**
     * same as {@link #getFormattedUnit(IValue, float, SiPrefix) getFormattedUnit for scale null}
     *
     * @param vt
     * @param value
     * @return the unit only
     */
    public String getFormattedUnit(IValue vt, float value) {
        return getFormattedUnit(vt, value, null);
    }

    /**
     * convenience method for {@link #getFormattedUnit(IValue, float, SiPrefix)
     * getFormattedUnit}
     *
     * @param vt
     * @param value
     * @return the unit only
     */
    public String getFormattedUnit(ValueType vt, float value, SiPrefix fixedScale) {
        return getFormattedUnit(ValueConverter.toIValue(vt), value, fixedScale);

    }

    /**
     * format the given float value and formats it with the shared, determined
     * format context for this value type
     *
     * @param vt the value
     * @param value the actual value
     * @param fixedScale set a fixed scale (or none as null)
     * @return the value formatted according to the shared format context
     */
    public String getFormattedUnit(IValue vt, float value, SiPrefix fixedScale) {
        invalidateFormatContext(vt);
        // Only the unit part is made visible. The value is still passed to the formatter, but only
        // its unit text is shown.
        updateFormatContext(vt, fixedScale, EnumSet.of(PartSpecMode.Unit));
        Optional<IFloatFormat> floatFormatter = getFloatFormat(vt);
        return formatFloat(floatFormatter, value);
    }

    /**
     * convenience method
     *
     * @param floatFormatter
     * @param value
     * @return
     */
    private String formatFloat(Optional<IFloatFormat> floatFormatter, float value) {
        // Callers get the literal text "NoFormatter" when no context exists, never null or an
        // exception.
        String formattedValue = floatFormatter.map(ff -> ff.format(value)).orElse("NoFormatter");
        return formattedValue;
    }

    /**
     * convenience method to get SI scale used for consumption values
     *
     * @param valueType
     * @return
     */
    public SiPrefix getConsumptionScale(ValueType valueType) {
        return getConsumptionScale(ValueConverter.toIValue(valueType));
    }

    /**
     * get SI scale used for consumption values
     *
     * @param valueType
     * @return
     */
    public SiPrefix getConsumptionScale(IValue valueType) {
        // The rebuild here goes through getFormatContext alone, so no fixed scale, fraction digits
        // or part visibility are applied. get() throws NoSuchElementException if the provider
        // returns no context or the context has no scale spec.
        invalidateFormatContext(valueType);
        Optional<IFormatContext> formatContext = getFormatContext(valueType);
        IFormatContext ctx = formatContext.get();
        Optional<IScaleSpec> scaleSpec = ctx.lookup(IScaleSpec.class);
        IScaleSpec scSpec = scaleSpec.get();
        EnumSet<SiPrefix> scaleRange = scSpec.getScaleRange();
        SiPrefix scale;
        int size = scaleRange.size();
        // A range with exactly one scale uses that scale. An empty or wider range falls back to
        // KILO.
        if (size == 1) {
            scale = scaleRange.iterator().next();
        } else {
            scale = SiPrefix.KILO;
        }
        return scale;
    }

    /**
     * get SI scale used for exports of consumption values
     *
     * @param valueType
     * @return
     */
    public SiPrefix getScaleForExports(IValue valueType) {
        // Depends only on the value's tags and leaves the cached format context untouched.
        boolean isEnergyOrPower = PRED_IS_ENERGY.test(valueType) || PRED_IS_POWER.test(valueType);
        SiPrefix scale = isEnergyOrPower ? SiPrefix.KILO : SiPrefix.NO;
        return scale;
    }

    /**
     * if invoked, the shared format context for this value type will be
     * invalidated and thus updated on the next invocation of a formating method
     * which is not a simple getter
     *
     * @param vt
     */
    private void invalidateFormatContext(IValue vt) {
        // Also creates the context on first use, which is why the formatting methods call this
        // before the three-argument update. Throws NoSuchElementException when the provider yields
        // no context for vt.
        Optional<IFormatContext> context = getFormatContext(vt);
        IFormatContext ctx = context.get();
        ctx.invalidate();
    }

    private void updateScaleSpec(IFormatContext ctx, SiPrefix scale) {
        Optional<IScaleSpec> scaleSpec = ctx.lookup(IScaleSpec.class);
        scaleSpec.ifPresent(spec -> spec.setFixedScale(scale));
    }

    /**
     * will ensure two digits after the comma.
     *
     * @param ctx The format context to update
     */
    private void updateDecimalFormatSpec(IFormatContext ctx) {
        // Every context rebuilt through the three-argument update gets FRACTIONS fraction digits,
        // that is two.
        ctx.lookup(IDecimalFormatSpec.class)
                .ifPresent(x -> x.setFractionDigits(FRACTIONS));
    }

    /**
     * set for the given IFormatContext the parts which should be included in
     * the displayed output
     *
     * @param ctx The format context to update
     * @param psm the parts to make visible (e.g. Value ->m_Value = true,
     * m_Unit=false .. Unit -> vice versa, Value+Unit=true, true)
     */
    private void updatePartFormatSpec(IFormatContext ctx, EnumSet<PartSpecMode> psm) {
        ctx.lookup(IPartFormatSpec.class).ifPresent(x -> {
            // Each flag follows set membership: {Value} shows the number only, {Unit} the unit
            // only, and both show value and unit.
            x.setValuePartVisible(psm.contains(PartSpecMode.Value));
            x.setPostfixPartVisible(psm.contains(PartSpecMode.Unit));
        });
    }

    private static final int FRACTIONS = 2;

    @Override
    public String toString() {
        return "ValueFormatHelper{" +
                "m_ValueFormatCtxPro=" + m_ValueFormatCtxPro +
                ", m_ValueNameFactory=" + m_ValueNameFactory +
                ", m_TypeFormatter=" + m_TypeFormatter +
                ", m_ValueTypeFormatter=" + m_ValueTypeFormatter +
                ", m_ValueFormatter=" + m_ValueFormatter +
                ", m_Lookup=" + m_Lookup +
                ", m_FormatContext=" + m_FormatContext +
                '}';
    }

}
