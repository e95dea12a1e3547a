/*
 * Computes KPI values for one device and turns them into JSON for chart, table and overview views.
 * Each public method resolves the configured period into time ranges and walks them through
 * calculate, which fetches one number per value description and range. Those numbers come from a
 * static Guava cache keyed by device, value type and range, so repeated requests across instances
 * reuse results until expiry or invalidateKpiCacheKeys. Per-range objects feed either a summed
 * total over the whole outer range or an average of the per-range "valresult" entries, chosen by
 * the KPI's total calculation mode. Chart and table responses then add comparison-period totals
 * and trend classes and serialize everything as a JSON Response.
 */
package de.telranix.pasw.energy.wars.rest.kpi;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.values.ValueHelper;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.format.DecimalFormatCache;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.common.time.EnergyTimeUtil;
import de.telranix.pasw.energy.wars.rest.kpi.helper.CalculateFormatCache;
import de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCacheKey;
import de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper;
import de.telranix.pasw.energy.wars.rest.kpi.helper.KpiJsonHelper;
import de.telranix.pasw.energy.wars.rest.kpi.helper.KpiTimeHelper;
import de.telranix.pasw.format.core.format.api.factory.IFormatLocale;
import de.telranix.pasw.kpi.project.api.jaxb.EComparisonMode;
import de.telranix.pasw.kpi.project.api.jaxb.ETotalCalcMode;
import de.telranix.pasw.kpi.project.api.jaxb.ETrendMode;
import de.telranix.pasw.kpi.project.api.jaxb.IKpiFactor;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.text.DecimalFormat;
import java.time.Instant;
import java.time.Month;
import java.time.Year;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

public class KpiCalc {

    /**
     * KPI definition that supplies the periods, comparison and trend modes, total mode, factors
     * and expression for every response.
     */
    private final JaxbKPI m_JaxbKPI;
    /**
     * Source of both the value fetcher (for energy calculations) and the value description cache;
     * also part of every cache key.
     */
    private final DeviceInformation m_DeviceInformation;
    /**
     * Zone used to cut periods into time ranges and to render range start instants as dates.
     */
    private final ZoneId m_ZoneId;

    public KpiCalc(JaxbKPI jaxbKPI, DeviceInformation deviceInformation, ZoneId zoneId) {
        this.m_JaxbKPI = jaxbKPI;
        this.m_DeviceInformation = deviceInformation;
        this.m_ZoneId = zoneId;
    }

    /**
     * Calculates every value description over the single given range into one flat object with
     * "fmt<name>" and "val<name>" keys; "signalClass" appears only when exactly one description
     * exists.
     */
    public JsonObject getValuesForTimeRange(TimeRange tr) {

        IValueFetcher valueFetcher = m_DeviceInformation.getValueFetcher();
        IValueDescCache valueDescCache = m_DeviceInformation.getValueDescCache();

        final IEnergyCalcBuilder energyCalcBuilder = valueFetcher.createEnergyCalcBuilder();
        List<ValueDescription> valueDescriptions = valueDescCache.getValueDescriptions();

        JsonObjectBuilder ob = Json.createObjectBuilder();
        final CalculateFormatCache cfc = new CalculateFormatCache();
        calculate(valueDescriptions, energyCalcBuilder, tr, ob, cfc);

        return ob.build();
    }

    /**
     * Produces the start-period total for index 0, or null when no "result" value type exists,
     * when the total mode is neither TOTAL nor AVERAGE, or when AVERAGE finds no values to
     * average.
     */
    public JsonObject getValuesForOverview() {

        EStartEndPoints period = m_JaxbKPI.getStartPeriod();
        List<TimeRange> timeRangesStartPeriod = KpiTimeHelper.computeTimeRanges(period, m_ZoneId, 0);

        IValueFetcher valueFetcher = m_DeviceInformation.getValueFetcher();
        IValueDescCache valueDescCache = m_DeviceInformation.getValueDescCache();

        final IEnergyCalcBuilder energyCalcBuilder = valueFetcher.createEnergyCalcBuilder();
        List<ValueDescription> valueDescriptions = valueDescCache.getValueDescriptions();

        // Unlike the chart and table responses, a missing "result" description yields a null
        // result here instead of an exception.
        final Optional<ValueDescription> vdResultOpt = valueDescriptions.stream().filter(vidy -> "result".equals(vidy.getValueType().getName())).findAny();

        final JsonObject ret;
        if (vdResultOpt.isPresent()) {
            // Outer range spanning the whole start period, so TOTAL mode makes one calculation
            // instead of adding up sub-ranges.
            final TimeRange outerTr = EnergyTimeUtil.outerTimeRangeFor(period, m_ZoneId, 0);
            final JsonObject jsonDataObjectTotalStart;
            switch (m_JaxbKPI.getTotalCalcMode()) {
                case TOTAL:
                    jsonDataObjectTotalStart = createTotalJsonObject(vdResultOpt.get(), energyCalcBuilder, outerTr);
                    break;
                case AVERAGE:
                    // AVERAGE needs the per-sub-range result values, which the table data provider
                    // supplies as "valresult" entries.
                    final JsonArray dataProviderArr = createDataProviderJsonArrayForTable(timeRangesStartPeriod, vdResultOpt.get(), energyCalcBuilder);
                    final Locale localeFromUser = Lookup.getDefault().lookup(IFormatLocale.class).get();
                    jsonDataObjectTotalStart = createAverageJsonObject(dataProviderArr, localeFromUser, m_JaxbKPI.getStartPeriod());
                    break;
                default:
                    jsonDataObjectTotalStart = null;
                    break;
            }
            ret = jsonDataObjectTotalStart;
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * Builds the amCharts configuration for the start period at the given index, with one value
     * axis per distinct unit, one graph per factor, a row per sub-range, and start and comparison
     * totals. Fails with IllegalStateException when no "result" value type exists.
     */
    public Response createAmChartResponse(int timeRangesIndex) {

        EStartEndPoints period = m_JaxbKPI.getStartPeriod();
        EStartEndPoints comparisonPeriod = m_JaxbKPI.getComparisonPeriod();
        EComparisonMode comparisonMode = m_JaxbKPI.getComparisonMode();
        ETotalCalcMode totalCalcMode = m_JaxbKPI.getTotalCalcMode();
        // Only the first element of the returned pair is used, as the instant rendered for
        // "dateStart" and "currentDateRange".
        ZonedDateTime zonedStart = EnergyTimeUtil.outerZonedDateTimeFor(period, m_ZoneId, timeRangesIndex)[0];
        final ZonedDateTime zonedComparison;
        switch (comparisonMode) {
            case PERIOD:
                // PERIOD compares against the configured comparison period at the same index; ENB
                // derives the comparison from the start period and the KPI's EnB start date; OFF
                // leaves it null so "dateComparison" is omitted.
                zonedComparison = EnergyTimeUtil.outerZonedDateTimeFor(comparisonPeriod, m_ZoneId, timeRangesIndex)[0];
                break;
            case ENB:
                zonedComparison = KpiTimeHelper.outerZonedDateTimeFor(period, m_JaxbKPI.getStartDateEnB(), m_ZoneId)[0];
                break;
            default:
                zonedComparison = null;
                break;
        }

        List<TimeRange> timeRanges = KpiTimeHelper.computeTimeRanges(period, m_ZoneId, timeRangesIndex);
        final DateScaleEnum subPeriod = KpiTimeHelper.computeSubPeriod(period);

        final Locale localeFromUser = Lookup.getDefault().lookup(IFormatLocale.class).get();
        final DateTimeFormatter formatter;
        final String amChartDateFormat;
        final String amChartMinPeriod;
        final DateTimeFormatter formatterPeriod;
        // Sub-period granularity picks the label format for each row; the Java pattern and the
        // chart's dataDateFormat must describe the same layout, since the chart parses "date" with
        // it, e.g. "yyyy-MM-dd HH:mm" pairs with "YYYY-MM-DD JJ:NN". Any sub-period coarser than
        // Day falls to monthly labels.
        switch (subPeriod) {
            case Minute:
            case Minute5:
            case Minute15:
            case Hour:
                formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", localeFromUser);
                amChartDateFormat = "YYYY-MM-DD JJ:NN";
                amChartMinPeriod = "mm";
                formatterPeriod = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.SHORT).withLocale(localeFromUser);
                break;
            case Day:
                formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", localeFromUser);
                amChartDateFormat = "YYYY-MM-DD";
                amChartMinPeriod = "DD";
                formatterPeriod = DateTimeFormatter.ofPattern("MMM yyyy", localeFromUser);
                break;
            default:
                formatter = DateTimeFormatter.ofPattern("yyyy-MM", localeFromUser);
                amChartDateFormat = "YYYY-MM";
                amChartMinPeriod = "MM";
                formatterPeriod = DateTimeFormatter.ofPattern("yyyy", localeFromUser);
                break;
        }

        IValueFetcher valueFetcher = m_DeviceInformation.getValueFetcher();
        IValueDescCache valueDescCache = m_DeviceInformation.getValueDescCache();

        final IEnergyCalcBuilder energyCalcBuilder = valueFetcher.createEnergyCalcBuilder();
        List<ValueDescription> valueDescriptions = valueDescCache.getValueDescriptions();

        // The "result" value type is required here; findAny means one of several same-named
        // entries would be picked arbitrarily.
        final ValueDescription vdResult = valueDescriptions.stream().filter(vidy -> "result".equals(vidy.getValueType().getName())).findAny().orElseThrow(IllegalStateException::new);

        Map<String, IKpiFactor> factorMap = KpiCommonHelper.getFactorMap(m_JaxbKPI);

        // Keyed by value type name; Collectors.toMap throws IllegalStateException if two
        // descriptions share a name.
        final Map<String, IValue> vdMap = valueDescriptions.stream().collect(Collectors.toMap(vidy -> vidy.getValueType().getName(), vidy -> ValueHelper.valueTypeToIValueWithDevice(vidy.getValueType(), m_DeviceInformation)));

        // igset holds axis ids already emitted so several factors with the same unit share one
        // axis; igc numbers the axes actually emitted.
        final HashSet<String> igset = new HashSet<>();
        final AtomicInteger igc = new AtomicInteger(0);
        JsonArray valueAxesArr = KpiJsonHelper.createJsonArray(key -> {
            IKpiFactor kpiFactor = factorMap.get(key);
            IValue ival = vdMap.get(key);
            if (kpiFactor != null && ival != null) {
                final String unit;
                // JaxbIValue factors take their unit from the value format helper at the
                // consumption scale; other factors fall back to the value's own symbol or an empty
                // string.
                if (kpiFactor instanceof JaxbIValue) {
                    final IValue iValue = ((JaxbIValue) kpiFactor).getIValue();
                    final ValueFormatHelper helper = KpiCommonHelper.createValueFormatHelper();
                    unit = helper.getFormattedUnit(iValue, 0f, helper.getConsumptionScale(iValue));
                } else {
                    unit = ival.getSymbol().orElse("");
                }
                final JsonObjectBuilder ob = Json.createObjectBuilder();
                // The id is the unit prefixed with "v", so e.g. two factors both in one unit
                // produce one id and the second returns null.
                String id = "v" + unit;
                if (igset.contains(id)) {
                    return null;
                }
                igset.add(id);
                // Counter is taken only after the duplicate check, so it counts emitted axes, not
                // keys.
                final int curBarCounter = igc.getAndIncrement();
                ob.add("id", id);
                // The result axis is titled with its unit, or with the factor name when the unit
                // is empty; other axes always use the unit.
                ob.add("title", "result".equals(key) ? (Strings.isNullOrEmpty(unit) ? kpiFactor.getName() : unit) : unit);
                // Non-result axes alternate in pairs: counters 0 and 1 sit left, 2 and above
                // right, and the offset is 0 for even and 80 for odd, e.g. counter 3 gives right
                // with offset 80. The result axis is always right with offset 0, though it still
                // consumes a counter value.
                ob.add("position", "result".equals(key) ? "right" : curBarCounter < 2 ? "left" : "right");
                ob.add("offset", "result".equals(key) ? 0 : (curBarCounter % 2) * 80);
                ob.add("autoGridCount", false);
                ob.add("axisColor", kpiFactor.getColor());
                ob.add("axisThickness", 2);
                return ob.build();
            }
            return null;
        });

        // Reset so graphs are numbered from zero again instead of continuing from the number of
        // axes created above.
        igc.set(0);
        JsonArray graphArr = KpiJsonHelper.createJsonArray(key -> {
            IKpiFactor kpiFactor = factorMap.get(key);
            IValue ival = vdMap.get(key);
            if (kpiFactor != null && ival != null) {
                final int curBarCounter = igc.getAndIncrement();
                return KpiJsonHelper.getJsonGraph(key, kpiFactor, ival, curBarCounter);
            }
            return null;
        });

        // Rows carry every value description, not only "result", so each graph finds its own "val"
        // key per date.
        JsonArray dataProviderArr = createDataProviderJsonArrayForAmChart(timeRanges, formatter, valueDescriptions, energyCalcBuilder);
        JsonObjectBuilder categoryAxis = Json.createObjectBuilder();
        categoryAxis.add("parseDates", true);
        categoryAxis.add("minPeriod", amChartMinPeriod);
        categoryAxis.add("dashLength", 1);
        categoryAxis.add("minorGridEnabled", true);

        JsonObjectBuilder formulaConfig = Json.createObjectBuilder();
        String formula = KpiCommonHelper.getFormula(m_JaxbKPI.getExpression());
        formulaConfig.add("id", formula);
        // Collects the expression's labels into a JSON array; the combiner is only used if the
        // stream is split.
        JsonArray kpiFormulaLabels = KpiCommonHelper.getFormulaLabels(m_JaxbKPI.getExpression()).stream().collect(Json::createArrayBuilder,
                (a, s) -> a.add(s),
                (b1, b2) -> b1.add(b2))
                .build();
        formulaConfig.add("labels", kpiFormulaLabels);

        JsonObjectBuilder amConfig = Json.createObjectBuilder();
        amConfig.add("currentDateRange", EnergyTimeUtil.formatZonedDateTimeFor(zonedStart, period));
        amConfig.add("dataDateFormat", amChartDateFormat);
        amConfig.add("dateStart", formatterPeriod.format(zonedStart));
        if (zonedComparison != null) {
            // The EnB marker goes on a separate line via an HTML break in the chart, while the
            // table variant appends it in parentheses.
            final String date = formatterPeriod.format(zonedComparison) + (comparisonMode == EComparisonMode.ENB ? String.format("<br>(%s)", Bundle.KpiCalc_EnB()) : "");
            amConfig.add("dateComparison", date);
        }
        amConfig.add("locale", localeFromUser.toLanguageTag());
        // Separators come from the user's decimal format so the chart renders numbers the same way
        // the server formats them.
        final DecimalFormat decimalFormatFromUser = DecimalFormatCache.get();
        amConfig.add("decimalSeparator", String.valueOf(decimalFormatFromUser.getDecimalFormatSymbols().getDecimalSeparator()));
        amConfig.add("thousandsSeparator", String.valueOf(decimalFormatFromUser.getDecimalFormatSymbols().getGroupingSeparator()));
        amConfig.add("valueAxes", valueAxesArr);
        amConfig.add("graphs", graphArr);
        amConfig.add("categoryAxis", categoryAxis.build());
        amConfig.add("dataProvider", dataProviderArr);
        amConfig.add("kpiName", m_JaxbKPI.getName());
        amConfig.add("kpiFormula", formulaConfig.build());
        amConfig.add("totalCalcMode", totalCalcMode.name());
        amConfig.add("isTotalCalcModeAverage", totalCalcMode == ETotalCalcMode.AVERAGE);

        final TimeRange outerTr = EnergyTimeUtil.outerTimeRangeFor(period, m_ZoneId, timeRangesIndex);

        // Totals follow the calculation mode: TOTAL recalculates over the whole outer range,
        // AVERAGE reuses the rows already built above, which contain "valresult" entries among the
        // other keys.
        switch (totalCalcMode) {
            case TOTAL:
                Optional.ofNullable(createTotalJsonObject(vdResult, energyCalcBuilder, outerTr)).map(jo -> amConfig.add("dataTotalStartPeriod", jo));
                break;
            case AVERAGE:
                Optional.ofNullable(createAverageJsonObject(dataProviderArr, localeFromUser, m_JaxbKPI.getStartPeriod())).map(jo -> amConfig.add("dataTotalStartPeriod", jo));
                break;
        }

        if (comparisonMode != EComparisonMode.OFF) {
            switch (totalCalcMode) {
                case TOTAL:
                    // Comparison total range: PERIOD uses the comparison period at the same index,
                    // otherwise (ENB) the start period anchored at the EnB start date.
                    final TimeRange outerTrComp = comparisonMode == EComparisonMode.PERIOD ? EnergyTimeUtil.outerTimeRangeFor(comparisonPeriod, m_ZoneId, timeRangesIndex)
                            : KpiTimeHelper.outerTimeRangeFor(period, m_JaxbKPI.getStartDateEnB(), m_ZoneId);
                    Optional.ofNullable(createTotalJsonObject(vdResult, energyCalcBuilder, outerTrComp)).map(jo -> amConfig.add("dataTotalComparisonPeriod", jo));
                    break;
                case AVERAGE:
                    // AVERAGE needs separate per-range result rows for the comparison, so they are
                    // built here only for this case.
                    final List<TimeRange> timeRangesComparisonPeriod = (comparisonMode == EComparisonMode.PERIOD) ? KpiTimeHelper.computeTimeRanges(comparisonPeriod, m_ZoneId, timeRangesIndex)
                            : KpiTimeHelper.computeTimeRanges(period, m_JaxbKPI.getStartDateEnB(), m_ZoneId);
                    final JsonArray dataProviderArr2 = createDataProviderJsonArrayForTable(timeRangesComparisonPeriod, vdResult, energyCalcBuilder);
                    // The averaging call receives the start period, which decides whether monthly
                    // values are weighted by days.
                    Optional.ofNullable(createAverageJsonObject(dataProviderArr2, localeFromUser, period)).map(jo -> amConfig.add("dataTotalComparisonPeriod", jo));
                    break;
            }
        }
        return Response.ok(amConfig.build().toString(), MediaType.APPLICATION_JSON).build();
    }

    /**
     * Builds the table response: per-sub-range result rows for start and comparison periods,
     * totals, trend classes, period labels and column headers. Fails with IllegalStateException
     * when no "result" value type exists.
     */
    public Response createTableResponse(int timeRangesIndex) {
        EStartEndPoints period = m_JaxbKPI.getStartPeriod();
        EStartEndPoints comparisonPeriod = m_JaxbKPI.getComparisonPeriod();
        EComparisonMode comparisonMode = m_JaxbKPI.getComparisonMode();
        List<TimeRange> timeRangesStartPeriod = KpiTimeHelper.computeTimeRanges(period, m_ZoneId, timeRangesIndex);
        final List<TimeRange> timeRangesComparisonPeriod;
        switch (comparisonMode) {
            case ENB:
                timeRangesComparisonPeriod = KpiTimeHelper.computeTimeRanges(period, m_JaxbKPI.getStartDateEnB(), m_ZoneId);
                break;
            case PERIOD:
                timeRangesComparisonPeriod = KpiTimeHelper.computeTimeRanges(comparisonPeriod, m_ZoneId, timeRangesIndex);
                break;
            default:
                // With comparison OFF the list is empty, so the comparison data provider and
                // headers become empty arrays.
                timeRangesComparisonPeriod = Collections.EMPTY_LIST;
                break;
        }
        final DateScaleEnum subPeriod = KpiTimeHelper.computeSubPeriod(period);
        ZonedDateTime zonedStart = EnergyTimeUtil.outerZonedDateTimeFor(period, m_ZoneId, timeRangesIndex)[0];
        final ZonedDateTime zonedComparison;
        switch (comparisonMode) {
            case PERIOD:
                zonedComparison = EnergyTimeUtil.outerZonedDateTimeFor(comparisonPeriod, m_ZoneId, timeRangesIndex)[0];
                break;
            case ENB:
                zonedComparison = KpiTimeHelper.outerZonedDateTimeFor(period, m_JaxbKPI.getStartDateEnB(), m_ZoneId)[0];
                break;
            default:
                zonedComparison = null;
                break;
        }

        final Locale localeFromUser = Lookup.getDefault().lookup(IFormatLocale.class).get();
        final DateTimeFormatter formatterSubPeriod;
        final DateTimeFormatter formatterPeriod;
        // Table headers show only the varying part of each sub-range (time, day number or month
        // name), while formatterPeriod renders the whole period once.
        switch (subPeriod) {
            case Minute:
            case Minute5:
            case Minute15:
            case Hour:
                formatterSubPeriod = DateTimeFormatter.ofPattern("HH:mm", localeFromUser);
                formatterPeriod = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(localeFromUser);
                break;
            case Day:
                formatterSubPeriod = DateTimeFormatter.ofPattern("d", localeFromUser);
                formatterPeriod = DateTimeFormatter.ofPattern("MMM yyyy", localeFromUser);
                break;
            default:
                formatterSubPeriod = DateTimeFormatter.ofPattern("MMM", localeFromUser);
                formatterPeriod = DateTimeFormatter.ofPattern("yyyy", localeFromUser);
                break;
        }
        JsonArray dataHeadersStart = KpiJsonHelper.getDataHeaders(timeRangesStartPeriod, formatterSubPeriod, m_ZoneId);
        JsonArray dataHeadersComparison = KpiJsonHelper.getDataHeaders(timeRangesComparisonPeriod, formatterSubPeriod, m_ZoneId);

        IValueFetcher valueFetcher = m_DeviceInformation.getValueFetcher();
        IValueDescCache valueDescCache = m_DeviceInformation.getValueDescCache();

        final IEnergyCalcBuilder energyCalcBuilder = valueFetcher.createEnergyCalcBuilder();
        List<ValueDescription> valueDescriptions = valueDescCache.getValueDescriptions();

        final ValueDescription vdResult = valueDescriptions.stream().filter(vidy -> "result".equals(vidy.getValueType().getName())).findAny().orElseThrow(IllegalStateException::new);

        // Both arrays hold only the result value; since calculate adds "signalClass" whenever it
        // handles a single description, rows stay non-empty even when the value is NaN, and only
        // failed calculations drop a row.
        final JsonArray dataProviderArr = createDataProviderJsonArrayForTable(timeRangesStartPeriod, vdResult, energyCalcBuilder);
        final JsonArray dataProviderArr2 = createDataProviderJsonArrayForTable(timeRangesComparisonPeriod, vdResult, energyCalcBuilder);

        JsonObjectBuilder amConfig = Json.createObjectBuilder();
        amConfig.add("currentDateRange", EnergyTimeUtil.formatZonedDateTimeFor(zonedStart, period));
        amConfig.add("dataStartPeriod", dataProviderArr);
        amConfig.add("dataComparisonPeriod", dataProviderArr2);
        final ETotalCalcMode totalCalcMode = m_JaxbKPI.getTotalCalcMode();
        // Start total is shared with the LAST_VALUE branch below, which calls the same helper for
        // the previous index.
        final JsonObject jsonDataObjectTotalStart = computeDataObjectTotal(timeRangesIndex, dataProviderArr, localeFromUser, vdResult, energyCalcBuilder);
        if (jsonDataObjectTotalStart != null) {
            amConfig.add("dataTotalStartPeriod", jsonDataObjectTotalStart);
        }

        final JsonObject jsonDataObjectTotalComparison;
        if (comparisonMode != EComparisonMode.OFF) {
            switch (totalCalcMode) {
                case TOTAL:
                    final TimeRange outerTrComp = comparisonMode == EComparisonMode.PERIOD ? EnergyTimeUtil.outerTimeRangeFor(comparisonPeriod, m_ZoneId, timeRangesIndex)
                            : KpiTimeHelper.outerTimeRangeFor(period, m_JaxbKPI.getStartDateEnB(), m_ZoneId);
                    jsonDataObjectTotalComparison = createTotalJsonObject(vdResult, energyCalcBuilder, outerTrComp);
                    break;
                case AVERAGE:
                    // For ENB the average uses FreeSelection, which has no year, so every row
                    // counts equally instead of being weighted by month length.
                    jsonDataObjectTotalComparison = createAverageJsonObject(dataProviderArr2, localeFromUser, comparisonMode == EComparisonMode.PERIOD ? comparisonPeriod
                            : EStartEndPoints.FreeSelection);
                    break;
                default:
                    jsonDataObjectTotalComparison = null;
                    break;
            }
        } else {
            jsonDataObjectTotalComparison = null;
        }
        if (jsonDataObjectTotalComparison != null) {
            amConfig.add("dataTotalComparisonPeriod", jsonDataObjectTotalComparison);
        }

        // True only when the trend compares periods and a comparison period exists; that pairing
        // drives both the total trend and the per-cell trend classes.
        final boolean isComparisonMode = (m_JaxbKPI.getTrendMode() == ETrendMode.COMPARISON_PERIOD) && (comparisonMode != EComparisonMode.OFF);

        if (isComparisonMode) { //for LAST_VALUE cases see below
            // A trend for the total needs both totals; either can be null in AVERAGE mode when no
            // row has a "valresult".
            if ((jsonDataObjectTotalStart != null) && (jsonDataObjectTotalComparison != null)) {
                if (m_JaxbKPI.getTrendMode() == ETrendMode.COMPARISON_PERIOD) {
                    amConfig.add("trendClassTotal",
                            KpiCommonHelper.createTrendClassString(
                                    KpiCommonHelper.findRatingDirection(m_JaxbKPI),
                                    m_JaxbKPI,
                                    jsonDataObjectTotalComparison,
                                    jsonDataObjectTotalStart));
                }
            }
        }

        if ((m_JaxbKPI.getTrendMode() == ETrendMode.LAST_VALUE) || isComparisonMode) {
            // Per-cell trend classes compare start rows with comparison rows; the flag tells the
            // helper that LAST_VALUE mode is active.
            JsonArray trendClassJsonArray = KpiJsonHelper.createTrendClassJsonArray(dataProviderArr, dataProviderArr2, m_JaxbKPI, ETrendMode.LAST_VALUE == m_JaxbKPI.getTrendMode()); //specify whether last value mode is on
            amConfig.add("trendClasses", trendClassJsonArray);
            if ((m_JaxbKPI.getTrendMode() == ETrendMode.LAST_VALUE) && (jsonDataObjectTotalStart != null)) {
                // LAST_VALUE compares the current total with the total at index one lower, so the
                // rows for that range are built and totalled here.
                final List<TimeRange> timeRangesStartPeriodBefore = KpiTimeHelper.computeTimeRanges(period, m_ZoneId, timeRangesIndex - 1);
                final JsonArray dataProviderArrBefore = createDataProviderJsonArrayForTable(timeRangesStartPeriodBefore, vdResult, energyCalcBuilder);
                final JsonObject jsonDataObjectTotalStartBefore = computeDataObjectTotal(timeRangesIndex - 1, dataProviderArrBefore, localeFromUser, vdResult, energyCalcBuilder);
                if (jsonDataObjectTotalStartBefore != null) {
                    // Under LAST_VALUE this sets "trendClassTotal" from the previous and current
                    // totals; isComparisonMode is then false, so the earlier branch did not set
                    // it.
                    amConfig.add("trendClassTotal",
                            KpiCommonHelper.createTrendClassString(
                                    KpiCommonHelper.findRatingDirection(m_JaxbKPI),
                                    m_JaxbKPI,
                                    jsonDataObjectTotalStartBefore,
                                    jsonDataObjectTotalStart));
                }
            }
        }

        amConfig.add("kpiName", m_JaxbKPI.getName());
        amConfig.add("dateStart", formatterPeriod.format(zonedStart));
        amConfig.add("totalCalcMode", totalCalcMode.name());
        amConfig.add("isTotalCalcModeAverage", totalCalcMode == ETotalCalcMode.AVERAGE);

        if (zonedComparison != null) {
            final String date = formatterPeriod.format(zonedComparison) + (comparisonMode == EComparisonMode.ENB ? String.format(" (%s)", Bundle.KpiCalc_EnB()) : "");
            amConfig.add("dateComparison", date);
        }

        // Daily columns for month-like periods can differ in length, so the longer header row is
        // used and the shorter side is padded; e.g. 28 start rows and 31 comparison rows give
        // maxDays 31, a start fill of 3 and a comparison fill of 0. Week periods skip this.
        if (((subPeriod == DateScaleEnum.Day)) && (!WEEKS.contains(period))) {
            int maxDays = Math.max(dataProviderArr.size(), dataProviderArr2.size());
            JsonArray days = dataHeadersStart.size() > dataHeadersComparison.size() ? dataHeadersStart : dataHeadersComparison;
            amConfig.add("dataHeaders", days);
            amConfig.add("dateStartFill", KpiJsonHelper.createEmptyJsonArray(maxDays - dataProviderArr.size()));
            amConfig.add("dateComparisonFill", KpiJsonHelper.createEmptyJsonArray(maxDays - dataProviderArr2.size()));
        } else {
            amConfig.add("dataHeaders", dataHeadersStart);
            // Separate comparison headers are sent only when they exist and differ from the start
            // headers, such as when the two periods cover different sub-range labels.
            if (!dataHeadersComparison.isEmpty() && !dataHeadersStart.equals(dataHeadersComparison)) {
                amConfig.add("dataHeadersComparison", dataHeadersComparison);
            }
        }

        return Response.ok(amConfig.build().toString(), MediaType.APPLICATION_JSON).build();
    }

    /**
     * Total for the start period at the given index: TOTAL recalculates over the outer range,
     * AVERAGE averages the given rows, any other mode gives null.
     */
    private JsonObject computeDataObjectTotal(final int timeRangesIndex, final JsonArray dataProviderArr, final Locale localeFromUser, final ValueDescription vdResult, final IEnergyCalcBuilder energyCalcBuilder) {
        final EStartEndPoints period = m_JaxbKPI.getStartPeriod();
        final TimeRange outerTr = EnergyTimeUtil.outerTimeRangeFor(period, m_ZoneId, timeRangesIndex);

        final JsonObject jsonDataObjectTotalStart;
        switch (m_JaxbKPI.getTotalCalcMode()) {
            case TOTAL:
                jsonDataObjectTotalStart = createTotalJsonObject(vdResult, energyCalcBuilder, outerTr);
                break;
            case AVERAGE:
                jsonDataObjectTotalStart = createAverageJsonObject(dataProviderArr, localeFromUser, period);
                break;
            default:
                jsonDataObjectTotalStart = null;
                break;
        }
        return jsonDataObjectTotalStart;
    }

    /**
     * One row per time range with a formatted "date" plus fmt/val entries for every value
     * description; one CalculateFormatCache serves all rows.
     */
    private JsonArray createDataProviderJsonArrayForAmChart(List<TimeRange> timeRanges, DateTimeFormatter formatter, List<ValueDescription> valueDescriptions, IEnergyCalcBuilder energyCalcBuilder) {
        final CalculateFormatCache cfc = new CalculateFormatCache();
        JsonArray dataProviderArr = timeRanges.stream()
                .map((tr) -> {
                    JsonObjectBuilder ob = Json.createObjectBuilder();
                    // Start time is divided by one million to get epoch milliseconds, so range
                    // times are nanoseconds since the epoch.
                    Instant ofEpochMilli = Instant.ofEpochMilli(tr.getStartTime() / 1_000_000L);
                    ZonedDateTime ofInstant = ZonedDateTime.ofInstant(ofEpochMilli, m_ZoneId);
                    ob.add("date", formatter.format(ofInstant));
                    calculate(valueDescriptions, energyCalcBuilder, tr, ob, cfc);
                    return ob.build();
                })
                .filter(jo -> !jo.isEmpty())
                .collect(Json::createArrayBuilder,
                        (a, s) -> a.add(s),
                        (b1, b2) -> b1.add(b2))
                .build();
        return dataProviderArr;
    }

    /**
     * One row per time range holding only the given description; rows are in range order, which
     * the monthly weighting below relies on.
     */
    private JsonArray createDataProviderJsonArrayForTable(List<TimeRange> timeRangesStartPeriod, final ValueDescription vidData, IEnergyCalcBuilder energyCalcBuilder) {
        final CalculateFormatCache cfc = new CalculateFormatCache();
        final JsonArray dataProviderArr = timeRangesStartPeriod.stream()
                .map(tr -> getJsonDataObject(tr, Collections.singletonList(vidData), energyCalcBuilder, cfc))
                .filter(jo -> !jo.isEmpty())
                .collect(Json::createArrayBuilder,
                        (a, s) -> a.add(s),
                        (b1, b2) -> b1.add(b2))
                .build();
        return dataProviderArr;
    }

    /**
     * Calculates only the result description over the whole range; the object holds "signalClass"
     * and, for a finite value, "fmtresult" and "valresult".
     */
    private JsonObject createTotalJsonObject(final ValueDescription vdResult, final IEnergyCalcBuilder energyCalcBuilder, TimeRange outerTimeRange) {
        final CalculateFormatCache cfc = new CalculateFormatCache();
        final JsonObjectBuilder ob = Json.createObjectBuilder();
        calculate(Lists.newArrayList(vdResult), energyCalcBuilder, outerTimeRange, ob, cfc);
        final JsonObject ret = ob.build();
        return ret;
    }

    /**
     * Averages "valresult" over the rows; rows without that key (NaN or infinite values) are
     * skipped, and an empty OptionalDouble means nothing to average.
     */
    private OptionalDouble getValueAvgFromJsonArray(JsonArray ja, EStartEndPoints startEndPoints) {
        final Year y;
        // Only the three named year periods get a year; every other period uses the plain average
        // below.
        switch (startEndPoints) {
            case ThisYear:
                y = Year.now();
                break;
            case LastYear:
                y = Year.now().minusYears(1);
                break;
            case YearBeforeLastYear:
                y = Year.now().minusYears(2);
                break;
            default:
                y = null;
                break;
        }
        final OptionalDouble ret;
        // Weighting applies only to exactly twelve rows, which are assumed to be January to
        // December in order; e.g. if only January (31 days, value 10) and February (28 days, value
        // 20) have values, the average is (310 + 560) / 59, about 14.75, instead of 15. Year
        // decides February's length.
        if (y != null && ja.size() == Month.values().length) {
            // weight each monthly value by the number of days in that month
            ret = Stream.of(Month.values())
                    .filter(m -> ja.getJsonObject(m.getValue() - 1).keySet().contains("valresult"))
                    .flatMapToDouble(m -> DoubleStream
                    .generate(() -> ja.getJsonObject(m.getValue() - 1).getJsonNumber("valresult").doubleValue())
                    .limit(y.atMonth(m).lengthOfMonth()))
                    .average();
        } else {
            // Plain mean of all rows carrying a value, e.g. 10, 20 and 60 give 30.
            ret = ja.stream().filter(jo -> ((JsonObject) jo).keySet().contains("valresult"))
                    .mapToDouble(jo -> ((JsonObject) jo).getJsonNumber("valresult").doubleValue()).average();
        }
        return ret;
    }

    /**
     * Turns the average into an object shaped like a total (signalClass, valresult, fmtresult), or
     * null when no row had a value.
     */
    private JsonObject createAverageJsonObject(final JsonArray dataProviderArr, final Locale localeFromUser, EStartEndPoints startEndPoints) {
        final OptionalDouble optDouble = getValueAvgFromJsonArray(dataProviderArr, startEndPoints);
        final JsonObject ret;
        if (optDouble.isPresent()) {
            final JsonObjectBuilder jsonDataObjectTotalStartBuilder = Json.createObjectBuilder();
            // Narrowed to float, so the signal, stored value and formatted text all use the float
            // precision.
            final float avgTotalStart = (float) optDouble.getAsDouble();
            jsonDataObjectTotalStartBuilder.add("signalClass", KpiCommonHelper.calcKpiSignal(m_JaxbKPI, avgTotalStart));
            jsonDataObjectTotalStartBuilder.add("valresult", avgTotalStart);
            // Formatted with the user's locale, while calculate formats non-JaxbIValue values with
            // the default DecimalFormatCache entry.
            jsonDataObjectTotalStartBuilder.add("fmtresult", DecimalFormatCache.get(localeFromUser).format(avgTotalStart));
            final JsonObject jsonDataObjectTotalStart = jsonDataObjectTotalStartBuilder.build();
            ret = jsonDataObjectTotalStart;
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * Wraps calculate so each range yields its own finished object.
     */
    private JsonObject getJsonDataObject(TimeRange tr, List<ValueDescription> vdList, IEnergyCalcBuilder energyCalcBuilder, final CalculateFormatCache cfc) {
        JsonObjectBuilder ob = Json.createObjectBuilder();
        calculate(vdList, energyCalcBuilder, tr, ob, cfc);
        return ob.build();
    }

    /**
     * Computes each description over the range and writes its keys into ob. Failures are logged
     * and skip that description, so a caller can receive an object missing some keys.
     */
    private void calculate(List<ValueDescription> valueDescriptions, IEnergyCalcBuilder energyCalcBuilder, TimeRange tr, JsonObjectBuilder ob, final CalculateFormatCache cache) {
        Map<String, IKpiFactor> factorMap = KpiCommonHelper.getFactorMap(m_JaxbKPI);
        valueDescriptions.stream().forEach((vd) -> {
            try {
                ValueType valueType = vd.getValueType();

                // Key combines device, value type and range, so identical requests from any
                // KpiCalc reuse a stored value until it expires or is invalidated.
                KpiCacheKey cacheKey = new KpiCacheKey(m_DeviceInformation, valueType, tr);
                // The loader runs only on a cache miss and reconfigures the shared builder with
                // this value type and range before creating a calculation; a checked exception
                // from it arrives as ExecutionException.
                Double calc = CACHE.get(cacheKey, () -> {
                    energyCalcBuilder.setValueType(valueType);
                    energyCalcBuilder.setStartTime(tr.getStartTime());
                    energyCalcBuilder.setEndTime(tr.getEndTime());
                    IEnergyCalc create = energyCalcBuilder.create();
                    return create.calc();
                });
                // The signal class is set only for a single description, and before the NaN check,
                // so it is present even when no value is written.
                if (valueDescriptions.size() == 1) {
                    ob.add("signalClass", KpiCommonHelper.calcKpiSignal(m_JaxbKPI, calc.floatValue()));
                }
                // NaN or infinite results produce no "fmt" or "val" keys, which later averages
                // treat as missing data.
                if (!calc.isNaN() && !calc.isInfinite()) {
                    String key = valueType.getName();
                    IKpiFactor kpiFactor = factorMap.get(key);
                    final double d;
                    final String formattedValue;
                    // JaxbIValue factors are scaled to an SI prefix and formatted by the cache for
                    // that value; anything else keeps the raw number with the default decimal
                    // format.
                    if (kpiFactor instanceof JaxbIValue) {
                        IValue iValue = ((JaxbIValue) kpiFactor).getIValue();
                        d = cache.scaleWithSiPrefix(iValue, calc);
                        formattedValue = cache.format(iValue, d);
                    } else {
                        d = calc;
                        formattedValue = DecimalFormatCache.get().format(d);
                    }
                    ob.add("fmt" + key, formattedValue);
                    // Truncates toward zero to three decimals via a long cast, e.g. 12.34567
                    // becomes 12.345 and -1.2349 becomes -1.234.
                    ob.add("val" + key, ((long) (d * 1_000)) / 1_000d);
                }
            } catch (ExecutionException ex) {
                Logger.getLogger(KpiCalc.class.getName()).log(Level.WARNING, "KPI calc failed", ex.getCause());
            }
        });
    }
    /**
     * Week periods, for which the table skips the day padding and longer-header choice.
     */
    private static final Set<EStartEndPoints> WEEKS = EnumSet.of(EStartEndPoints.ThisWeek, EStartEndPoints.LastWeek, EStartEndPoints.WeekBeforeLastWeek);

    /**
     * Shared across all instances: holds at most 100,000 values, each dropped one day after it was
     * written.
     */
    private static final Cache<KpiCacheKey, Double> CACHE = CacheBuilder.newBuilder().maximumSize(100_000).expireAfterWrite(1, TimeUnit.DAYS).build();

    /**
     * Drops every cached value whose key matches the predicate, so the next calculation for that
     * key runs again.
     */
    static void invalidateKpiCacheKeys(final Predicate<KpiCacheKey> cacheKeyPredicate) {
        CACHE.asMap().keySet().stream().filter(cacheKeyPredicate).forEach(CACHE::invalidate);
    }
}
