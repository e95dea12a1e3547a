/*
 * Shared names for KPI calculation: the letters A to D for factors, "result" for the KPI itself,
 * and JSON keys formed by prefixing a name with "val" or "fmt", for example "valresult".
 */
package de.telranix.pasw.kpi.device.impl.calc;

import com.google.common.collect.Sets;

import java.util.Set;

public interface KpiCommonHelper {

    String RESULT = "result";
    String A = "A";
    String B = "B";
    String C = "C";
    String D = "D";
    /**
     * The order matters. getFactorMap gives factor i the name at index i and puts the KPI under
     * the last entry.
     */
    String[] USER_NAMES = { A, B, C, D, RESULT };

    String PREFIX_KEY_VALUE = "val";
    String PREFIX_KEY_VALUE_FORMATTED = "fmt";
    String RESULT_VALUE = PREFIX_KEY_VALUE + RESULT;
    String FMT_RESULT_VALUE = PREFIX_KEY_VALUE_FORMATTED + RESULT;

    Set<String> AB = Sets.newHashSet(A, B);
    Set<String> AC = Sets.newHashSet(A, C);
    Set<String> BCD = Sets.newHashSet(B, C, D);
    Set<String> CD_RESULT = Sets.newHashSet(C, D, KpiCommonHelper.RESULT);

}
