package de.telranix.pasw.device.core.config.ext.api.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds, per device, the comparisons that the device reports for its comparator groups: which
 * comparison belongs to which group and the path under which the comparison's value is read.
 * The device's services register the comparisons they find; the value tree reads the groups.
 */
public final class DynamicComparatorGroupHelper {

    /**
     * One helper per device; a helper goes when its device is no longer referenced.
     */
    private static final Map<IDevice, DynamicComparatorGroupHelper> INSTANCES = new WeakHashMap<>();

    private final Map<Types, Types> m_GroupOfComparison = new HashMap<>();
    private final Map<Types, String> m_PathOfComparison = new HashMap<>();

    private DynamicComparatorGroupHelper() {
    }

    /**
     * The helper of the given device, created on first use.
     *
     * @param device the device
     * @return the device's helper
     */
    public static DynamicComparatorGroupHelper oneInstancePerDevice(IDevice device) {
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(device, d -> new DynamicComparatorGroupHelper());
        }
    }

    /**
     * Registers a comparison of a comparator group and the path of its value.
     *
     * @param comparison the comparison type, e.g. Comparison007
     * @param group the comparator group type, e.g. ComparatorGroup02
     * @param path the path of the comparison's value on the device
     */
    public synchronized void addComparison(Types comparison, Types group, String path) {
        m_GroupOfComparison.put(comparison, group);
        m_PathOfComparison.put(comparison, path);
    }

    /**
     * @param group the comparator group type
     * @return the comparisons registered for the group, empty if none
     */
    public synchronized Set<Types> getComparisons(Types group) {
        Set<Types> result = EnumSet.noneOf(Types.class);
        for (Map.Entry<Types, Types> entry : m_GroupOfComparison.entrySet()) {
            if (entry.getValue().equals(group)) {
                result.add(entry.getKey());
            }
        }
        return Collections.unmodifiableSet(result);
    }

    /**
     * @param comparison the comparison type
     * @return the path of the comparison's value, or null if it is not registered
     */
    public synchronized String comparisonPath(Types comparison) {
        return m_PathOfComparison.get(comparison);
    }
}
