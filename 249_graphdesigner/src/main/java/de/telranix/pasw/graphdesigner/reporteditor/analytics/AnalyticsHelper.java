package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * AnalyticsHelper.
 */
public class AnalyticsHelper {

    /**
     * Utility class: the constructor throws, so no instance is ever created, not even through
     * reflection.
     */
    private AnalyticsHelper() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Returns map (type of object and cont of this type).
     *
     * @param list object list
     * @param <T>  object type
     * @return map with type of object and count of this type
     */
    public static <T> Map<String, Long> getNominalMapFromList(List<T> list) {
        // Null elements are dropped, and elements with equal toString() share one count, e.g. [1,
        // "1", null] gives {"1"=2}.
        return list.stream().filter(Objects::nonNull).map(Object::toString)
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
    }

    /**
     * Returns the integer average of the list, truncated, e.g. [1, 2, 2] gives 5 / 3 = 1.
     */
    public static int getCountForListItem(List<Integer> list) {
        // An empty list divides by 1 instead of 0, so it returns 0 without throwing; the sum is
        // int arithmetic.
        return list.stream().mapToInt(Math::toIntExact).sum() / (!list.isEmpty() ? list.size() : 1);
    }

    /**
     * Returns nominal map (type of object and cont of this type) from multimap.
     *
     * @param multimap multimap with values
     * @return nominal map (type of object and cont of this type)
     */
    public static Map<String, Long> getNominalMapFromMultimap(Multimap<String, Long> multimap) {
        /* by google.guava */
        return Maps.transformValues(multimap.asMap(), values -> values.stream().mapToLong(Long::longValue).sum())
                .entrySet().stream()
                .filter(entry -> entry.getKey() != null)
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (e1, e2) -> e1,
                        LinkedHashMap::new));
    }

    /**
     * Returns at the most three entries of nominal map (type of object and cont of this type) from multimap.
     *
     * @param multimap multimap with values
     * @return map with at the most three entries (type of object and cont of this type)
     */
    public static Map<String, Long> getNominalTopThree(Multimap<String, Long> multimap) {
        // Relies on the descending order of getNominalMapFromMultimap, so limit(3) keeps the three
        // highest sums.
        Map<String, Long> nominalMap = getNominalMapFromMultimap(multimap);
        // Among equal sums, the order of the multimap's keys decides which entries fall inside the
        // three.
        return nominalMap.entrySet().stream()
                .limit(3).collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (e1, e2) -> e1,
                        LinkedHashMap::new));
    }

    /**
     * Returns the first entry of nominal map (type of object and count of this type) from multimap.
     *
     * @param multimap multimap with values
     * @return map with the first entry (type of object and cont of this type)
     */
    public static Map<String, Long> getNominalTopFirst(Multimap<String, Long> multimap) {
        // An empty multimap gives the single placeholder entry "keine" = 0 instead of an empty
        // map.
        if (multimap.size() != 0) { /*check that map is not empty*/
            final Map<String, Long> newMap = getNominalMapFromMultimap(multimap);

            // Picks one key with the highest sum; other keys with the same sum are added below.
            String maxKey = newMap.entrySet().stream().max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1 : -1).get().getKey();
            Long maxValue = newMap.entrySet().stream().max((entry1, entry2) -> entry1.getValue() > entry2.getValue() ? 1 : -1).get().getValue();

            // if item types have the same value
            AtomicReference<String> endMax = new AtomicReference<>(maxKey + ": " + maxValue);
            Map<String, Long> maxObjTypes = new HashMap<>();
            maxObjTypes.put(maxKey, maxValue);
            // Every tied key is added, so {a=5, b=5, c=2} gives {a=5, b=5}.
            newMap.forEach((key, value) -> {
                if (!Objects.equals(key, maxKey) && Objects.equals(value, maxValue)) {
                    maxObjTypes.put(key, value);
                    endMax.set(endMax + ", " + key + ": " + value);
                }
            });

            // HashMap, so the order of tied entries is unspecified.
            return maxObjTypes;
        } else {
            Map<String, Long> map = new HashMap<>();
            map.put("keine",0L);
            return map;
        }
    }

    /**
     * Adds the value to an existing count, or inserts it when the key is absent.
     */
    private static void createEntryOrUpdateIfExist(String key, Integer value, Map<String, Integer> map) {
        map.compute(key, (k, v) -> v == null ? value : v + value);
    }

    /**
     * Adds values to the map.
     *
     * @param devicesWithCount map with values
     * @param nominalmMap      map to that you want to add
     */
    public static void addMapEntriesToNominalMap(Map<String, Integer> devicesWithCount, Map<String, Integer> nominalmMap) {
        // Merges into nominalmMap in place, summing shared keys, e.g. {x=2} merged into {x=3}
        // gives {x=5}.
        devicesWithCount.forEach((key, value) -> createEntryOrUpdateIfExist(key, value, nominalmMap));
    }

    /**
     * Weights repeat cyclically over the values: values [10, 20, 30] with weights [1, 2] give 10*1
     * + 20*2 + 30*1 = 80.
     */
    private static long calculateWeightedSum(List<Long> values, List<Integer> weights) {
        if (weights == null || weights.isEmpty()) {
            // return simple sum, if weights are empty or null
            return values.stream().mapToLong(Long::longValue).sum();
        } else {
            long sum = 0L;
            int weightIndex = 0;
            for (Long value : values) {
                int weight = weights.get(weightIndex);
                sum += value * weight;
                weightIndex = (weightIndex + 1) % weights.size();
            }
            return sum;
        }
    }

    /**
     * Returns nominal map (type of object and cont of this type) from multimap
     * with additional weight list.
     *
     * @param multimap      multimap with values
     * @param keyWeights list with integers to add weight to nominal map entries
     * @return nominal map (type of object and cont of this type)
     */
    public static Map<String, Long> getWeightedNominalMapFromMultimap(Multimap<String, Long> multimap, List<Integer> keyWeights) {
        Map<String, Long> weightedMap = new HashMap<>();

        for (String key : multimap.keySet()) {
            // The cast requires a list-backed multimap; a multimap whose get() returns no List
            // throws ClassCastException.
            List<Long> values = (List<Long>) multimap.get(key);
            long weightedSum = calculateWeightedSum(values, keyWeights);
            weightedMap.put(key, weightedSum);
        }

        // Same ordering as getNominalMapFromMultimap: null keys dropped, highest weighted sum
        // first.
        return weightedMap.entrySet()
                .stream()
                .filter(entry -> entry.getKey() != null)
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (e1, e2) -> e1,
                        LinkedHashMap::new));
    }

}
