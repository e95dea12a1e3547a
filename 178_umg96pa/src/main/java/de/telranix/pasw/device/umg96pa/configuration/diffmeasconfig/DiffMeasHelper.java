/*
 * Supplies the fixed set of differential-compensation modes for this device, kept in a
 * LinkedHashSet so iteration follows the listed order: deactivated, static, dynamic, stepwise.
 */
package de.telranix.pasw.device.umg96pa.configuration.diffmeasconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DiffMeasHelper {

    // ====================================================
    // Constants
    private static final Set<IDiffCompMode> DIFFCOMPMODES = new LinkedHashSet<>(
            Arrays.asList(
                    DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode(),
                    DiffCompMode.DIFFCOMP_STATIC.getIDiffCompMode(),
                    DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode(),
                    DiffCompMode.DIFFCOMP_STEPWISE.getIDiffCompMode()
            ));

    // ====================================================
    // Constructors
    private DiffMeasHelper() {
    }

    // ====================================================
    // jobs
    public static Set<IDiffCompMode> getDiffCompModes() {
        // Returns the shared instance, not a copy; DiffMeasConfigChannel wraps it in an
        // unmodifiable view before exposing it.
        return DIFFCOMPMODES;
    }
}
