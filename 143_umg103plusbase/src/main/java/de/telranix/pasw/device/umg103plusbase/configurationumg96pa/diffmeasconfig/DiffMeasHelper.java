/*
 * Supplies the fixed set of four differential compensation modes offered by these channels, kept
 * in the order deactivated, static, dynamic, stepwise by a LinkedHashSet.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DiffMeasHelper {

    private static final Set<IDiffCompMode> DIFFCOMPMODES = new LinkedHashSet<>(Arrays.asList(
            DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode(),
            DiffCompMode.DIFFCOMP_STATIC.getIDiffCompMode(),
            DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode(),
            DiffCompMode.DIFFCOMP_STEPWISE.getIDiffCompMode()));

    private DiffMeasHelper() {
    }

    /**
     * Returns the shared set itself rather than a copy; DiffMeasConfigChannel wraps it in an
     * unmodifiable view.
     */
    public static Set<IDiffCompMode> getDiffCompModes() {
        return DIFFCOMPMODES;
    }
}
