/*
 * Computes a KPI's total over its start period by splitting the period into sub-ranges and
 * calculating the "result" value type for each range. It averages the finite per-range values.
 * Each per-range value is stored in a static cache shared by all instances and keyed by
 * KpiCacheKey, so repeated requests within five minutes reuse it. invalidateKpiCacheKeys lets
 * package code drop matching entries early. The static helpers flatten a KPI expression tree into
 * its factors and map them to the letter names from KpiCommonHelper.
 */
package de.telranix.pasw.kpi.device.impl.calc;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.kpi.project.api.jaxb.IKpiFactor;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbAbstractExpression;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbOperator;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.time.ZoneId;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Service für die KPI-Berechnung
 */
public class KpiCalc {

    /**
     * Shared across every KpiCalc instance. It holds at most 100000 entries, and each expires five
     * minutes after it was written, whether or not it is read. Because keys carry the program-code
     * and sync hashes, outdated entries are no longer hit and simply age out.
     */
    private final static Cache<KpiCacheKey, Double> CACHE = CacheBuilder.newBuilder()
            .maximumSize(100000)
            .expireAfterWrite(5, TimeUnit.MINUTES)
            .build();

    private final JaxbKPI m_JaxbKPI;
    private final DeviceInformation m_DeviceInformation;
    private final ZoneId m_ZoneId;

    public KpiCalc(JaxbKPI jaxbKPI, DeviceInformation deviceInformation, ZoneId zoneId) {
        m_JaxbKPI = jaxbKPI;
        m_DeviceInformation = deviceInformation;
        m_ZoneId = zoneId;
    }

    /**
     * Flattens depth-first, left to right. For example, an operator over A and another operator
     * over B and C yields [A, B, C]. Any expression that is neither an operator nor a factor
     * throws IllegalStateException.
     */
    public static List<IKpiFactor> getFactors(JaxbAbstractExpression expr) {
        List<IKpiFactor> ret;
        if (expr instanceof JaxbOperator op) {
            ret = op.getOperands().stream().flatMap(operand -> getFactors(operand).stream()).collect(Collectors.toList());
        } else if (expr instanceof IKpiFactor) {
            ret = Collections.singletonList((IKpiFactor) expr);
        } else {
            throw new IllegalStateException("Unknown JaxbAbstractExpression: " + expr);
        }
        return ret;
    }

    public static Map<String, IKpiFactor> getFactorMap(JaxbKPI kpi) {
        Map<String, IKpiFactor> map = new HashMap<>();

        // The KPI itself goes under the last name, "result". The flattened factors then take the
        // names in array order: the first is A, the second B, and so on.
        map.put(KpiCommonHelper.USER_NAMES[KpiCommonHelper.USER_NAMES.length - 1], kpi); // result
        List<IKpiFactor> factors = getFactors(kpi.getExpression());
        for (int i = 0; i < factors.size(); i++) {
            map.put(KpiCommonHelper.USER_NAMES[i], factors.get(i));
        }

        return map;
    }

    /**
     * Returns null, not an empty OptionalDouble, when no value description is named "result", so
     * callers must check for null. It returns an empty OptionalDouble when no range yielded a
     * finite value.
     */
    public OptionalDouble getTotalValue() {
        EStartEndPoints period = m_JaxbKPI.getStartPeriod();

        // Offset 0 selects the start period itself.
        List<TimeRange> timeRangesStartPeriod = KpiTimeHelper.computeTimeRanges(period, m_ZoneId, 0);

        final IValueFetcher valueFetcher = m_DeviceInformation.getValueFetcher();
        final IValueDescCache valueDescCache = m_DeviceInformation.getValueDescCache();

        final IEnergyCalcBuilder energyCalcBuilder = valueFetcher.createEnergyCalcBuilder();

        final List<ValueDescription> valueDescriptions = valueDescCache.getValueDescriptions();

        Optional<ValueDescription> vdResultOpt = valueDescriptions.stream()
                .filter((vd) -> KpiCommonHelper.RESULT.equals(vd.getValueType().getName()))
                .findAny();
        OptionalDouble ret;
        if (vdResultOpt.isPresent()) {
            JsonArray dataProviderArr = createDataProviderJsonArrayForTable(timeRangesStartPeriod, vdResultOpt.get(), energyCalcBuilder);
            ret = getTotal(dataProviderArr);
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * Averages only objects holding the key "valresult" and skips the others. For example, values
     * 2.0 and 4.0 give 3.0, and an empty array gives an empty OptionalDouble.
     */
    private OptionalDouble getValueAvgFromJsonArray(JsonArray ja) {
        return ja.stream()
                .filter(jo -> ((JsonObject) jo).keySet().contains(KpiCommonHelper.RESULT_VALUE))
                .mapToDouble(jo -> ((JsonObject) jo).getJsonNumber(KpiCommonHelper.RESULT_VALUE).doubleValue())
                .average();
    }

    /**
     * ## Erläuterung ##
     *
     * Erzeugen eines DataProviders für die Tabelle
     */
    private JsonArray createDataProviderJsonArrayForTable(List<TimeRange> timeRangesStartPeriod, ValueDescription vdResult, IEnergyCalcBuilder energyCalcBuilder) {
        // Produces one JSON object per time range. Ranges whose value was NaN, infinite or failed
        // leave an empty object, which is filtered out so they do not count in the average. The
        // combiner is used only by parallel streams.
        return timeRangesStartPeriod.stream()
                .map((tr) -> getJsonDataObject(tr, Collections.singletonList(vdResult), energyCalcBuilder))
                .filter((jo) -> !jo.isEmpty())
                .collect(Json::createArrayBuilder, (a, s) -> a.add(s), (b1, b2) -> b1.add(b2))
                .build();
    }

    private OptionalDouble getTotal(JsonArray dataProviderArr) {
        return getValueAvgFromJsonArray(dataProviderArr);
    }

    private JsonObject getJsonDataObject(TimeRange tr, List<ValueDescription> vdList, IEnergyCalcBuilder energyCalcBuilder) {
        final JsonObjectBuilder ob = Json.createObjectBuilder();

        calculate(vdList, energyCalcBuilder, tr, ob);

        return ob.build();
    }

    /**
     * One builder is shared across all ranges and value types. On a cache miss, the loader sets
     * the value type, start and end before create(), so every setting is overwritten each time
     * rather than carried over.
     */
    private void calculate(List<ValueDescription> valueDescriptions, IEnergyCalcBuilder energyCalcBuilder, TimeRange tr, JsonObjectBuilder ob) {
        valueDescriptions.stream()
                .forEach((vd) -> {
                    try {
                        final ValueType valueType = vd.getValueType();

                        final KpiCacheKey cacheKey = new KpiCacheKey(m_DeviceInformation, valueType, tr);
                        // The loader runs only on a cache miss. A checked exception from it
                        // arrives as ExecutionException and is logged with its cause, and no value
                        // is added to the object for that type.
                        final Double calc = CACHE.get(cacheKey, () -> {
                            energyCalcBuilder.setValueType(valueType);
                            energyCalcBuilder.setStartTime(tr.getStartTime());
                            energyCalcBuilder.setEndTime(tr.getEndTime());
                            IEnergyCalc create = energyCalcBuilder.create();
                            return create.calc();
                        });

                        // NaN and infinite values are skipped, since a JSON number cannot hold
                        // them.
                        if (!Double.isNaN(calc) && !Double.isInfinite(calc)) {
                            // Stored under "val" plus the type name, for example "valresult". The
                            // value is truncated toward zero, not rounded: 12.34567 becomes 12345
                            // after scaling, then 12.345, and -1.2349 becomes -1.234.
                            final String key = valueType.getName();
                            // truncated to three decimal places
                            ob.add(KpiCommonHelper.PREFIX_KEY_VALUE + key, (long) (calc * 1000) / 1000d);
                        }
                    } catch (ExecutionException ex) {
                        Logger.getLogger(KpiCalc.class.getName()).log(Level.WARNING, "KPI calc failed", ex.getCause());
                    }

                });

    }

    /**
     * Walks a view of the current keys and invalidates each key the predicate accepts, for example
     * every key whose getDeviceInformation matches one device.
     */
    static void invalidateKpiCacheKeys(Predicate<KpiCacheKey> cacheKeyPredicate) {
        CACHE.asMap().keySet().stream()
                .filter(cacheKeyPredicate)
                .forEach(CACHE::invalidate);
    }
}
