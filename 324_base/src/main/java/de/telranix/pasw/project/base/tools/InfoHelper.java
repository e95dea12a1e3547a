/*
 * Static helpers that merge string-to-count maps and turn them into CSV text.
 * addEnergyItemsToItemMap asks each registered item-count provider for a project's counts and sums
 * them into a shared map through createEntryOrUpdateIfExist.
 */
package de.telranix.pasw.project.base.tools;

import de.telranix.pasw.filesystems.project.api.IPluginConfigItemsCountProvider;

import java.util.Map;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class InfoHelper {

    /**
     * Thrown so that even a reflective call cannot create an instance.
     */
    private InfoHelper() {
        throw new IllegalStateException("Utility class");
    }

    public static void addEnergyItemsToItemMap(Project project, Map<String, Integer> itemMap) {

        // Each provider in the default Lookup adds its counts, so keys reported by several
        // providers are summed.
        Lookup.getDefault().lookupAll(IPluginConfigItemsCountProvider.class).stream()
                .map(provider -> provider.getItemCountMap(project))
                .forEach(map -> InfoHelper.addMapEntriesToItemMap(map, itemMap));
    }

    public static void addMapEntriesToItemMap(Map<String, Integer> devicesWithCount, Map<String, Integer> itemMap) {
        devicesWithCount.entrySet().forEach(entry -> {
            final String key = entry.getKey();
            final Integer value = entry.getValue();
            InfoHelper.createEntryOrUpdateIfExist(key, value, itemMap);
        });
    }

    public static void createEntryOrUpdateIfExist(String key, Integer value, Map<String, Integer> map) {
        // Adds to an existing value or inserts a new one, for example "A" holding 2 plus 3 gives
        // 5, and a missing "B" plus 1 gives 1.
        map.compute(
                key,
                (k, v) -> v == null ? value : v + value);
    }

    /**
     * Every entry becomes "key;value;" and lines are joined by a newline with none after the last,
     * for example "A;5;\nB;1;".
     */
    public static String mapToCSVString(Map<String, ?> itemMap) {
        return itemMap.entrySet().stream()
                .map(entry -> entry.getKey() + ";" + entry.getValue() + ";")
                .collect(Collectors.joining("\n"));
    }
}
