/*
 * Static helpers for KPI display: rating a value into a traffic-light signal from the KPI's green,
 * yellow and red bounds, rendering and walking the KPI expression tree, mapping the slot names A
 * to D and "result" to factors, and turning percent changes between JSON results into trend CSS
 * classes. The trend path reads the "valresult" number from each JSON object, computes the percent
 * deviation, weights it by the rating direction derived from the rating bounds, and picks a class
 * from the KPI's trend thresholds. The expression walkers recurse over operators left to right and
 * throw IllegalStateException on any other node type.
 */
package de.telranix.pasw.energy.wars.rest.kpi.helper;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;

import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.common.format.DecimalFormatCache;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.kpi.project.api.jaxb.EOperator;
import de.telranix.pasw.kpi.project.api.jaxb.IKpiFactor;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbAbstractExpression;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbConstant;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbOperator;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.JsonArray;
import javax.json.JsonNumber;
import javax.json.JsonObject;

public class KpiCommonHelper {
    public static final String RESULT = "result";
    public static final String A = "A";
    public static final String B = "B";
    public static final String C = "C";
    public static final String D = "D";
    /**
     * Slot order matters: getFactorMap assigns the i-th formula factor to index i and always puts
     * the KPI itself under the last entry, RESULT, so only the first four slots are meant for
     * factors.
     */
    public static final String[] USER_NAMES = {A, B, C, D, RESULT};
    public static final String PREFIX_KEY_VALUE = "val";
    public static final String PREFIX_KEY_VALUE_FORMATTED = "fmt";
    /**
     * Resolves to "valresult" and "fmtresult"; the trend methods read the numeric result from JSON
     * objects under RESULT_VALUE.
     */
    public static final String RESULT_VALUE = PREFIX_KEY_VALUE + RESULT;
    public static final String FMT_RESULT_VALUE = PREFIX_KEY_VALUE_FORMATTED + RESULT;
    public static final Set<String> AB = Sets.newHashSet(A, B);
    public static final Set<String> AC = Sets.newHashSet(A, C);
    public static final Set<String> BCD = Sets.newHashSet(B, C, D);
    public static final Set<String> CD_RESULT = Sets.newHashSet(C, D, RESULT);

    public static final String KPI_SIGNAL_HIDDEN = "";
    public static final String KPI_SIGNAL_NEUTRAL = "neutral";
    public static final String KPI_SIGNAL_RED = "Red";
    public static final String KPI_SIGNAL_YELLOW = "Yellow";
    public static final String KPI_SIGNAL_GREEN = "Green";

    public static ValueFormatHelper createValueFormatHelper() {
        return new ValueFormatHelper(MainProject.getMainProject());
    }

    /**
     * Each range is half-open, from inclusive and to exclusive, and they are tested green, yellow,
     * red in that order, so overlapping ranges favour green. Example: green 80..100, yellow
     * 50..80, value 80 gives Green because 80 <= 80 < 100; value 100 misses green and ends as
     * neutral unless another range covers it. If only one bound is set, say green to 100, both
     * normalized bounds become 100 and the empty range [100, 100) matches nothing.
     */
    public static String calcKpiSignal(JaxbKPI kpi, float value) {
        float greenFrom, greenTo, yellowFrom, yellowTo, redFrom, redTo;

        Float ratingGreenFrom = kpi.getRatingGreenFrom();
        Float ratingGreenTo = kpi.getRatingGreenTo();
        // Bounds may be given in either order; min/max normalizes them. When both are missing,
        // from becomes Float.MAX_VALUE and to -Float.MAX_VALUE, so from is greater than to and the
        // range matches nothing.
        greenFrom = minWithFloatMaxDefault(ratingGreenFrom, ratingGreenTo);
        greenTo = maxWithFloatMinDefault(ratingGreenFrom, ratingGreenTo);

        Float ratingYellowFrom = kpi.getRatingYellowFrom();
        Float ratingYellowTo = kpi.getRatingYellowTo();
        yellowFrom = minWithFloatMaxDefault(ratingYellowFrom, ratingYellowTo);
        yellowTo = maxWithFloatMinDefault(ratingYellowFrom, ratingYellowTo);

        Float ratingRedFrom = kpi.getRatingRedFrom();
        Float ratingRedTo = kpi.getRatingRedTo();
        redFrom = minWithFloatMaxDefault(ratingRedFrom, ratingRedTo);
        redTo = maxWithFloatMinDefault(ratingRedFrom, ratingRedTo);

        String signal;
        if (greenFrom <= value && value < greenTo) {
            signal = KPI_SIGNAL_GREEN;
        }
        else if (yellowFrom <= value && value < yellowTo) {
            signal = KPI_SIGNAL_YELLOW;
        }
        else if (redFrom <= value && value < redTo) {
            signal = KPI_SIGNAL_RED;
        }
        else if (Float.isNaN(value) || Float.isInfinite(value)) {
            signal = KPI_SIGNAL_HIDDEN;
        }
        else {
            signal = KPI_SIGNAL_NEUTRAL;
        }
        return signal;
    }

    private static float minWithFloatMaxDefault(Float val1, Float val2) {
        return Math.min(Optional.ofNullable(val1).orElse(Float.MAX_VALUE), Optional.ofNullable(val2).orElse(Float.MAX_VALUE));
    }

    private static float maxWithFloatMinDefault(Float val1, Float val2) {
        return Math.max(Optional.ofNullable(val1).orElse(-Float.MAX_VALUE), Optional.ofNullable(val2).orElse(-Float.MAX_VALUE));
    }

    /**
     * builds a formula-String from the given expression
     */
    public static String getFormula(JaxbAbstractExpression expr) {
        // The top-level call always starts with 'A'.
        return getFormula(expr, 'A');
    }

    /**
     * Operators become their operands joined by the operator's toString and wrapped in
     * parentheses, recursing for nested operators. Example: operands named P and Q under an
     * operator whose text is "*" give "(P * Q)"; a nested operator gives "(P * (Q + R))".
     * Constants use the user's DecimalFormat, IValues their name.
     */
    private static String getFormula(JaxbAbstractExpression expr, char start) {
        String ret;
        if (expr instanceof JaxbOperator) {
            JaxbOperator op = (JaxbOperator) expr;
            EOperator operator = op.getOperator();
            String delimiter = operator.toString();
            AtomicInteger opIdx = new AtomicInteger(0);
            String collect = op.getOperands().stream()
                    .map(operand -> getFormula(operand, (char) (start + opIdx.getAndIncrement())))
                    .collect(Collectors.joining(" " + delimiter + " "));
            ret = String.format("(%s)", collect);
        }
        else if (expr instanceof JaxbConstant) {
            DecimalFormat decimalFormatFromUser = DecimalFormatCache.get();
            ret = decimalFormatFromUser.format(((JaxbConstant)expr).getValue());
        }
        else if (expr instanceof JaxbIValue) {
            ret = ((JaxbIValue)expr).getName();
        }
        else {
            throw new IllegalStateException("Unknown JaxbAbstractExpression: " + expr);
        }
        return ret;
    }

    /**
     * Componiert eine Map aus USER_NAMES und den jeweiligen Faktoren
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<String, IKpiFactor> getFactorMap(JaxbKPI kpi) {
        // The KPI is stored under RESULT through a raw view of the map, which bypasses the generic
        // type check on the value.
        Map<String, IKpiFactor> map = new HashMap<>();
        ((Map) map).put(USER_NAMES[USER_NAMES.length - 1], kpi);
        List<IKpiFactor> factors = getFactors(kpi.getExpression());
        // Factors fill A, B, C and D in the left-to-right order returned by getFactors.
        for (int i = 0; i < factors.size(); i++) {
            map.put(USER_NAMES[i], factors.get(i));
        }
        return map;
    }

    /**
     * traverses the kpi expression tree and extracts all {@link IKpiFactor}s in the order they are in the formula
     */
    public static List<IKpiFactor> getFactors(JaxbAbstractExpression expr) {
        final List<IKpiFactor> ret;
        // Depth-first and left to right: an operator's operands are flattened in turn, and any
        // node that is an IKpiFactor becomes a single entry.
        if (expr instanceof JaxbOperator) {
            JaxbOperator op = (JaxbOperator) expr;
            ret = op.getOperands().stream()
                    .flatMap(operand -> getFactors(operand).stream())
                    .collect(Collectors.toList());
        } else if (expr instanceof IKpiFactor) {
            ret = Collections.<IKpiFactor>singletonList((IKpiFactor) expr);
        } else {
            throw new IllegalStateException("Unknown JaxbAbstractExpression: " + expr);
        }
        return ret;
    }

    /**
     * Hilfsmethode um die CSS-Klasse für den Trend zu berechnen
     *
     * @param rating der kpi
     * @param kpi die kpi
     * @param obj1 erster wert für die deviation
     * @param obj2 zweiter wert für die deviation
     * @return CSS-class
     */
    public static String createTrendClassString(Rating rating, JaxbKPI kpi, JsonObject obj1, JsonObject obj2) {

        // If either object lacks a "valresult" number the trend class is the empty string and no
        // deviation is computed.
        JsonNumber jsonNumber1 = obj1.getJsonNumber(KpiCommonHelper.RESULT_VALUE);
        JsonNumber jsonNumber2 = obj2.getJsonNumber(KpiCommonHelper.RESULT_VALUE);

        String cssClass;
        if (jsonNumber1 == null || jsonNumber2 == null) {
            cssClass = "";
        } else {
            double doubleValue1 = jsonNumber1.doubleValue();
            double doubleValue2 = jsonNumber2.doubleValue();

            // Percent change from obj1 to obj2, then weighted by the rating direction's value.
            // Example: 200 then 250 gives 25 before weighting.
            double deviation = calcDeviation(doubleValue1, doubleValue2);
            deviation *= rating.value();

            cssClass = getCssClassForDeviation(deviation, kpi);
        }
        return cssClass;
    }

    private static String getCssClassForDeviation(double deviation, JaxbKPI kpi) {
        final String cssClass;
        // Thresholds are compared as strict less-than from the most negative band upward. Example
        // with strong-down 10, down 2, up 2, strong-up 10: deviation -5 gives "down", -10 gives
        // "down", 2 gives "up", 10 gives "strongup". NaN fails every test and lands on "strongup".
        if (deviation < -kpi.getTrendStrongDown()) {
            cssClass = "strongdown";
        } else if (deviation < -kpi.getTrendDown()) {
            cssClass = "down";
        } else if (deviation < kpi.getTrendUp()) {
            cssClass = "equal";
        } else if (deviation < kpi.getTrendStrongUp()) {
            cssClass = "up";
        } else {
            cssClass = "strongup";
        }
        return cssClass;
    }

    /**
     * Hilfsmethode um die CSS-Klasse für den Total Trend zu berechnen
     */
    public static String createTotalTrendClassString(JsonArray arr1, JaxbKPI kpi) {
        // Averages the weighted deviation over each pair of neighbouring entries in which both
        // have a "valresult" number; pairs missing one are left out of the count. Example: results
        // 100, 110, 99 give +10 and -10, mean 0. With fewer than two usable entries the sum stays
        // 0 and deviation 0 is classified.
        double deviationSum = 0;
        int itemsCount = 0;
        Rating rating = findRatingDirection(kpi);
        for (int i = 0; i < arr1.size(); i++) {
            if (i > 0) {
                JsonObject obj1 = arr1.getJsonObject(i-1);
                JsonObject obj2 = arr1.getJsonObject(i);

                JsonNumber jsonNumber1 = obj1.getJsonNumber(KpiCommonHelper.RESULT_VALUE);
                JsonNumber jsonNumber2 = obj2.getJsonNumber(KpiCommonHelper.RESULT_VALUE);

                if (jsonNumber1 != null && jsonNumber2 != null) {
                    itemsCount++;
                    double doubleValue1 = jsonNumber1.doubleValue();
                    double doubleValue2 = jsonNumber2.doubleValue();

                    double deviation = calcDeviation(doubleValue1, doubleValue2);
                    deviation *= rating.value();

                    deviationSum += deviation;
                }
            }
        }
        if (itemsCount > 0) {
            deviationSum /= (double)itemsCount;
        }

        return getCssClassForDeviation(deviationSum, kpi);
    }

    /**
     * Compares the green upper bound first with the yellow one and, only on a tie, with the red
     * one; a higher green bound means Ascending. Example: green-to 100, yellow-to 80 gives
     * Ascending. Green-to and yellow-to are unboxed, so they must be non-null; red-to is only
     * needed on a tie. A full tie or NaN logs a warning and falls back to Ascending.
     */
    public static Rating findRatingDirection(JaxbKPI kpi) {
        final Rating erg;
        Float g = kpi.getRatingGreenTo();
        Float y = kpi.getRatingYellowTo();
        Float r = kpi.getRatingRedTo();
        if (g - y > 0) {
            erg = Rating.Ascending;
        } else if (g - y < 0) {
            erg = Rating.Descending;
        } else if (g - r > 0) {
            erg = Rating.Ascending;
        } else if (g - r < 0) {
            erg = Rating.Descending;
        } else {
            Logger.getLogger(KpiCommonHelper.class.getName()).log(Level.WARNING, "rating direction not computable!");
            erg = Rating.Ascending;
        }
        return erg;
    }

    /**
     * Methode um die Namen der IKpiFactor und KpiLabel in der Reihenfolge, wie sie in der Formula (Left-Right) vorhanden sind, zu ermitteln.
     *
     * @param expr Expressions, die enthalten sind
     * @return Liste mit allen in der Formula enthaltenen Labels
     */
    public static List<String> getFormulaLabels(JaxbAbstractExpression expr) {
        final List<String> ret;
        
        // Same left-to-right walk as getFactors, but yields names; constants count as labels too.
        if (expr instanceof JaxbOperator) {
            JaxbOperator op = (JaxbOperator) expr;
            ret = op.getOperands().stream()
                    .flatMap(operand -> getFormulaLabels(operand).stream())
                    .collect(Collectors.toList());
        } else if (expr instanceof JaxbIValue) {
            ret = Collections.singletonList(((JaxbIValue) expr).getName());
        } else if (expr instanceof JaxbConstant) {
            JaxbConstant constant = (JaxbConstant) expr;
            // An unnamed constant is labelled by its value in the user's DecimalFormat, for
            // example 2.5 shown in that format.
            if(Strings.isNullOrEmpty(constant.getName())) {
                ret = Collections.singletonList(DecimalFormatCache.get().format(constant.getValue()));
            } else {
                ret = Collections.singletonList(constant.getName());
            }
        } else {
            throw new IllegalStateException("Unknown JaxbAbstractExpression: " + expr);
        }
        
        return ret;
    }

    private static double calcDeviation(double lastValue, double currentValue) {
        // Percent change from lastValue to currentValue: 80 to 100 gives 25, 100 to 80 gives -20.
        // A lastValue of 0 yields positive or negative infinity, or NaN when both are 0.
        return (currentValue * 100.0 / lastValue) - 100;
    }

}
