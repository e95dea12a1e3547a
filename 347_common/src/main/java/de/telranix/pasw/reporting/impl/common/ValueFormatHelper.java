/*
 * Formats and scales numeric readings for reports. It derives a format context per value from an
 * IValueFormatContextProvider and turns that context into a float format through the global
 * IFloatFormatFactory. All calls share one cached context: each public format or scale method
 * first invalidates it, then fetches a fresh context for the given value and sets its fixed scale,
 * two fraction digits and whether the number and the unit are shown. Finally it builds the format
 * from that cached context. The helper also hands out the project's value name formatters and a
 * combined lookup.
 */
package de.telranix.pasw.reporting.impl.common;

import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.telranix.pasw.format.core.format.api.specs.IPartFormatSpec;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.reporting.core.api.spi.IReportLookupProvider;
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

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Helper for formatting value in reports.
 */
public class ValueFormatHelper {

  /**
   * Check if the value is an energy
   */
  private static final Predicate<ITag> PRED_IS_ENERGY = RelationService.hasTags(TagBuilder.category("energy"));
  /**
   * Check if the value is a power
   */
  private static final Predicate<ITag> PRED_IS_POWER = RelationService.hasTags(TagBuilder.category("power"));
  /**
   * Check if the value is an energy or power
   */
  private static final Predicate<ITag> PRED_IS_ENERGY_OR_POWER = PRED_IS_ENERGY.or(PRED_IS_POWER);
  private final IValueFormatContextProvider m_ValueFormatCtxPro;
  /**
   * Fraction digits set on every freshly configured context that offers an IDecimalFormatSpec.
   */
  private static final int FRACTIONS = 2;
  private IValueNameFormatterFactory m_ValueNameFactory;
  private IValueNameFormatter m_TypeFormatter;
  private IValueNameFormatter m_ValueTypeFormatter;
  private IValueNameFormatter m_ValueFormatter;
  private final Lookup m_Lookup;
  /**
   * Cache of the last fetched context. It is null until the first getFormatContext call and is not
   * tied to a particular value, so a context that is still valid is reused even for a different
   * IValue.
   */
  private Optional<IFormatContext> m_FormatContext;

  /**
   * Selects which parts updatePartFormatSpec makes visible: Value for the number, Unit for the
   * postfix.
   */
  private static enum PartSpecMode {

    Value, Unit;
  }

  public ValueFormatHelper(Lookup lkp) {
    // Every IReportLookupProvider registered in the default lookup contributes one extra lookup
    // built from lkp; the ReportFormatContextProvider injector is registered as one such provider.
    final List<IReportLookupProvider> repLkpPros = new ArrayList<>(Lookup.getDefault().lookupAll(IReportLookupProvider.class));

    final Lookup lkps[] = new Lookup[repLkpPros.size()];

    for (int i = 0; i < repLkpPros.size(); ++i) {
      lkps[i] = repLkpPros.get(i).createAdditionalLookup(lkp);
    }

    final ProxyLookup proxyLookup = new ProxyLookup(lkps);

    // The helper's provider is the IValueFormatContextProvider found across the contributed
    // lookups.
    final IValueFormatContextProvider ctxPro = proxyLookup.lookup(IValueFormatContextProvider.class);

    assert ctxPro != null : "Invalid install";

    m_ValueFormatCtxPro = ctxPro;
    // lkp must contain a Project, and setupNameFormatterFactory has to run before m_Lookup is
    // built because that lookup includes m_ValueNameFactory.
    Project p = lkp.lookup(Project.class);

    setupNameFormatterFactory(p);

    m_Lookup = new ProxyLookup(proxyLookup,
            Lookups.fixed(m_ValueNameFactory,
                    ctxPro));
  }

  public ValueFormatHelper(Project p) {
    final IValueFormatContextProvider ctxPro = p.getLookup().lookup(IValueFormatContextProvider.class);
    setupNameFormatterFactory(p);
    assert ctxPro != null : "Invalid install";
    m_ValueFormatCtxPro = ctxPro;
    m_Lookup = new ProxyLookup(p.getLookup(), Lookups.fixed(ctxPro, m_ValueNameFactory));
  }

  /**
   * Caches the project's name formatter factory and three formatters from it: long-style type
   * names, long-style value names and the default value-type formatter. If the project has no such
   * factory, fac is null and the first call on it throws NullPointerException.
   */
  private void setupNameFormatterFactory(Project p) {
    IValueNameFormatterFactory fac = p.getLookup().lookup(IValueNameFormatterFactory.class);
    m_ValueNameFactory = fac;
    m_TypeFormatter = fac.forType(Style.Long);
    m_ValueFormatter = fac.forValue(Style.Long);
    m_ValueTypeFormatter = fac.forValueTypeDefault();
  }

  public Lookup getLookup() {
    return m_Lookup;
  }

  public IValueFormatContextProvider getValueFormatContextProvider() {
    return m_ValueFormatCtxPro;
  }

  /**
   * Gives the value format factory.
   */
  public IValueNameFormatterFactory getValueNameFormatterFactory() {
    return m_ValueNameFactory;
  }

  /**
   * Gives the actual default value type formatter.
   */
  public IValueNameFormatter getValueTypeNameFormatter() {
    return m_ValueTypeFormatter;
  }

  /**
   * Gives the actual default value formatter.
   */
  public IValueNameFormatter getValueNameFormatter() {
    return m_ValueFormatter;
  }

  /**
   * Gives the actual default type formatter.
   */
  public IValueNameFormatter getTypeNameFormatter() {
    return m_TypeFormatter;
  }

  /**
   * Gives a format for the given IValue.
   *
   * @param vt
   * @return the format, empty if no format context exists
   */
  private Optional<IFloatFormat> getFloatFormat(IValue vt) {
    // Goes through getFormatContext, so it uses the context configured by the preceding
    // updateFormatContext call unless that context has become invalid in the meantime.
    final Optional<IFormatContext> formatContext = getFormatContext(vt);
    final IFloatFormatFactory formatFactory = Lookup.getDefault().lookup(IFloatFormatFactory.class);
    return formatContext.isPresent() ? Optional.of(formatFactory.forContext(formatContext.get())) : Optional.empty();
  }

  private void updateFormatContext(IValue vt, SiPrefix scale, EnumSet<PartSpecMode> partSpecs) {
    // Rebuilds only when nothing is cached or the cached context reports itself invalid. Callers
    // force a rebuild by calling invalidateFormatContext first; without that, the scale and part
    // settings would not be applied. The invalidation step also ensures that m_FormatContext is
    // not null here.
    if (m_FormatContext.map(IFormatContext::isInvalid).orElse(true)) {
      final IFormatContext forValue = m_ValueFormatCtxPro.forValue(vt);
      if (forValue != null) {
        // A null scale leaves the scale spec as the provider created it.
        if (scale != null) {
          updateScaleSpec(forValue, scale);
        }
        updateDecimalFormatSpec(forValue);
        updatePartFormatSpec(forValue, partSpecs);
      }
      // A null context from the provider is cached as an empty Optional, so getFloatFormat then
      // returns empty.
      this.m_FormatContext = Optional.ofNullable(forValue);
    }
  }

  private void updateFormatContext(IValue vt) {
    // Refreshes the cache without applying any specs. Invalidation and scale range queries go
    // through this path, so they work on the provider's unconfigured context.
    if (m_FormatContext == null || m_FormatContext.map(IFormatContext::isInvalid).orElse(true)) {
      final IFormatContext forValue = m_ValueFormatCtxPro.forValue(vt);
      this.m_FormatContext = Optional.ofNullable(forValue);
    }
  }

  public Optional<IFormatContext> getFormatContext(IValue vt) {
    updateFormatContext(vt);
    return m_FormatContext;
  }

  public String getFormattedValueAndUnit(final ValueType vt, final double value, final SiPrefix scSpec) {
    return getFormattedValueAndUnit(ValueConverter.toIValue(vt), value, scSpec);
  }

  public String getFormattedValueAndUnit(final ValueType vt, final double value) {
    return getFormattedValueAndUnit(ValueConverter.toIValue(vt), value);
  }

  public String getFormattedValueAndUnit(final IValue vt, final double value) {
    return getFormattedValueAndUnit(vt, value, null);
  }

  public String getFormattedValueAndUnit(final IValue vt, final double value, final SiPrefix scSpec) {
    // Invalidating first forces the update below to build a fresh context for vt instead of
    // reusing the one cached by an earlier call, which may have been for another value.
    invalidateFormatContext(vt);
    updateFormatContext(vt, scSpec, EnumSet.of(PartSpecMode.Value, PartSpecMode.Unit));
    final Optional<IFloatFormat> floatFormatContext = getFloatFormat(vt);
    return formatFloat(floatFormatContext, value);
  }

  public Float getScaledValue(final ValueType vt, final float value) {
    return getScaledValue(ValueConverter.toIValue(vt), value);
  }

  public Float getScaledValue(final IValue vt, final float value) {
    return getScaledValue(vt, value, null);
  }

  public Float getScaledValue(final ValueType vt, final float value, final SiPrefix fixedScale) {
    return getScaledValue(ValueConverter.toIValue(vt), value, fixedScale);
  }

  public Float getScaledValue(final IValue vt, final float value, final SiPrefix fixedScale) {
    invalidateFormatContext(vt);
    updateFormatContext(vt, fixedScale, EnumSet.of(PartSpecMode.Value));
    final Optional<IFloatFormat> floatFormatter = getFloatFormat(vt);
    // Without a format the result is 0.0 rather than null, and the double from scaleValue is
    // narrowed to float.
    final Float formattedValue = floatFormatter.map(ff -> ff.scaleValue(value)).orElse(0.0).floatValue();
    return formattedValue;
  }

  public double getScaledValue(final ValueType vt, final double value) {
    return getScaledValue(ValueConverter.toIValue(vt), value);
  }

  public double getScaledValue(final IValue vt, final double value) {
    return getScaledValue(vt, value, null);
  }

  public double getScaledValue(final ValueType vt, final double value, final SiPrefix fixedScale) {
    return getScaledValue(ValueConverter.toIValue(vt), value, fixedScale);
  }

  public double getScaledValue(final IValue vt, final double value, final SiPrefix fixedScale) {
    invalidateFormatContext(vt);
    updateFormatContext(vt, fixedScale, EnumSet.of(PartSpecMode.Value));
    final Optional<IFloatFormat> floatFormatter = getFloatFormat(vt);
    final double formattedValue = floatFormatter.map(ff -> ff.scaleValue(value)).orElse(0.0);
    return formattedValue;
  }

  public String getFormattedValue(ValueType vt, double value) {
    return getFormattedValue(ValueConverter.toIValue(vt), value);
  }

  public String getFormattedValue(IValue vt, double value) {
    return getFormattedValue(vt, value, null);
  }

  public String getFormattedValue(ValueType vt, double value, SiPrefix fixedScale) {
    return getFormattedValue(ValueConverter.toIValue(vt), value, fixedScale);
  }

  public String getFormattedValue(IValue vt, double value, SiPrefix fixedScale) {
    invalidateFormatContext(vt);
    updateFormatContext(vt, fixedScale, EnumSet.of(PartSpecMode.Value));
    final Optional<IFloatFormat> floatFormatter = getFloatFormat(vt);
    return formatFloat(floatFormatter, value);
  }

  public String getFormattedUnit(ValueType vt, double value) {
    return getFormattedUnit(ValueConverter.toIValue(vt), value);
  }

  public String getFormattedUnit(IValue vt, double value) {
    return getFormattedUnit(vt, value, null);
  }

  public String getFormattedUnit(final ValueType vt, final double value, final SiPrefix fixedScale) {
    return getFormattedUnit(ValueConverter.toIValue(vt), value, fixedScale);
  }

  public String getFormattedUnit(final IValue vt, final double value, final SiPrefix fixedScale) {
    invalidateFormatContext(vt);
    // Only the unit part is made visible, so the string from formatFloat shows the postfix without
    // the number.
    updateFormatContext(vt, fixedScale, EnumSet.of(PartSpecMode.Unit));
    final Optional<IFloatFormat> floatFormatter = getFloatFormat(vt);
    return formatFloat(floatFormatter, value);
  }

  private String formatFloat(final Optional<IFloatFormat> floatFormatter, final double value) {
    // The literal NoFormatter is returned when no format exists, so it can appear in report
    // output.
    return floatFormatter.map(ff -> ff.format(value)).orElse("NoFormatter");
  }

  public SiPrefix getConsumptionScale(final ValueType valueType) {
    return getConsumptionScale(ValueConverter.toIValue(valueType));
  }

  public SiPrefix getConsumptionScale(final IValue ival) {
    invalidateFormatContext(ival);
    final EnumSet<SiPrefix> scaleRange = getScaleRangeFor(ival);
    final SiPrefix scale;
    // If exactly one prefix is allowed, that prefix is used. Otherwise KILO is used, including the
    // empty range that results when the context or its scale spec is missing. Example: {MEGA}
    // gives MEGA, while {NO, KILO} gives KILO.
    if (scaleRange.size() == 1) {
      scale = scaleRange.iterator().next();
    } else {
      scale = SiPrefix.KILO;
    }
    return scale;
  }

  public SiPrefix getScaleForExports(final IValue ival) {
    invalidateFormatContext(ival);
    final EnumSet<SiPrefix> scaleRange = getScaleRangeFor(ival);
    final SiPrefix scale;
    if (scaleRange.size() == 1) {
      scale = scaleRange.iterator().next();
    } else {
      // With several or no allowed prefixes, energy and power values are exported in KILO and
      // everything else unscaled as NO. Example: the range {NO, KILO, MEGA} yields KILO for a
      // power value and NO for a value outside both categories.
      scale = ((Predicate) PRED_IS_ENERGY_OR_POWER).test(ival) ? SiPrefix.KILO : SiPrefix.NO;
    }
    return scale;
  }

  private EnumSet<SiPrefix> getScaleRangeFor(final IValue ival) {
    // Runs right after invalidation, so it reads a fresh provider context before any fixed scale
    // is set on it. A missing context or scale spec yields an empty set.
    return getFormatContext(ival)
            .flatMap(c -> c.lookup(IScaleSpec.class))
            .map(IScaleSpec::getScaleRange)
            .orElse(EnumSet.noneOf(SiPrefix.class));
  }

  /**
   * Fetches or refreshes the cached context, then marks it invalid so that the next
   * updateFormatContext rebuilds it. If the provider yields no context, get() throws
   * NoSuchElementException, so every public format and scale method needs the provider to supply
   * one.
   */
  private void invalidateFormatContext(IValue vt) {
    Optional<IFormatContext> context = getFormatContext(vt);
    IFormatContext ctx = context.get();
    ctx.invalidate();
  }

  private void updateScaleSpec(IFormatContext ctx, SiPrefix scale) {
    final Optional<IScaleSpec> scaleSpec = ctx.lookup(IScaleSpec.class);
    // A fixed scale takes effect only if the context offers an IScaleSpec; otherwise it is
    // ignored.
    scaleSpec.ifPresent(spec -> spec.setFixedScale(scale));
  }

  private void updateDecimalFormatSpec(IFormatContext ctx) {
    ctx.lookup(IDecimalFormatSpec.class)
            .ifPresent(x -> x.setFractionDigits(FRACTIONS));
  }

  private void updatePartFormatSpec(final IFormatContext ctx, final EnumSet<PartSpecMode> psm) {
    ctx.lookup(IPartFormatSpec.class)
            .ifPresent(x -> {
              // Visibility follows the mode set: {Value, Unit} shows both parts, {Value} shows
              // only the number and {Unit} shows only the postfix.
              x.setValuePartVisible(psm.contains(PartSpecMode.Value));
              x.setPostfixPartVisible(psm.contains(PartSpecMode.Unit));
            });
  }
}
