/*
 * Declares the reset actions this device accepts and extends the base reset command with script
 * lines that zero the comparator runtimes. buildCommandString lets the superclass append its lines
 * first, then adds its own.
 */
package de.telranix.pasw.device.umg104.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.jasic.services.AbstractResetValuesService;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Service to reset certain device values to zero.
 *
 * Allows the reset of the following values:
 * <ul><li>Min / Max values</li>
 * <li>Historical data</li>
 * <li>Energy counters</li>
 * <li>Comparator runtimes</li></ul>
 *
 */
public class ResetValuesService extends AbstractResetValuesService {

    /** Set of all device supported <code>IResetItems</code>.     */
    private static final Set<IResetItem> RESETITEMS;
    static {
        Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
        set.add(ResetItems.RESET_MINIMA_MAXIMA);
        set.add(ResetItems.RESET_HISTORICALDATA);
        set.add(ResetItems.RESET_WH_VAH);
        set.add(ResetItems.RESET_QH);
        set.add(ResetItems.RESET_RUNTIMESCOMP);

        // EnumSet iterates in enum declaration order, not insertion order; the wrapper keeps the
        // shared static set from being changed.
        RESETITEMS = Collections.unmodifiableSet(set);
    }


    /**
     * Create a new <code>ResetValuesService</code>.
     *
     * @param device    {@link IDevice} corresponding to this service.
     */
    public ResetValuesService(IDevice device) {
        super(device);
    }


    @Override
    public Set<IResetItem> getResetItems() {
            // RESETITEMS is already unmodifiable, so this second wrapper yields an equally
            // read-only view of the same items.
            return Collections.unmodifiableSet(RESETITEMS);
    }

    @Override
    protected boolean buildCommandString(Set<IResetItem> resetitems, StringBuilder cmdString) {
        boolean result = super.buildCommandString(resetitems, cmdString);
        // Requesting RESET_RUNTIMESCOMP appends eight assignments, indices 0 to 3 of both
        // _comp_runtime1 and _comp_runtime2, and forces the result to true even if the superclass
        // appended nothing.
        if (resetitems.contains(ResetItems.RESET_RUNTIMESCOMP)) {
            cmdString.append("_comp_runtime1[0] = 0\n");
            cmdString.append("_comp_runtime1[1] = 0\n");
            cmdString.append("_comp_runtime1[2] = 0\n");
            cmdString.append("_comp_runtime1[3] = 0\n");
            cmdString.append("_comp_runtime2[0] = 0\n");
            cmdString.append("_comp_runtime2[1] = 0\n");
            cmdString.append("_comp_runtime2[2] = 0\n");
            cmdString.append("_comp_runtime2[3] = 0\n");
            result = true;
        }
        return result;
    }

}
