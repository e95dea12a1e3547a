/*
 * Declares which reset operations a device offers, a fixed set of RESET_HISTORICALDATA,
 * RESET_WH_VAH and RESET_QH, and hands the device to AbstractResetValuesService for everything
 * else.
 */
package de.telranix.pasw.device.jasic.tcpip;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.jasic.services.AbstractResetValuesService;
import de.telranix.pasw.device.services.IResetValuesService;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class ResetValuesService extends AbstractResetValuesService
{
    /**
     * Built once in the static block and wrapped unmodifiable, so all instances share one set that
     * callers cannot change.
     */
    private static final Set<IResetValuesService.ResetItems> RESETITEMS;

    static
    {
        final Set<IResetValuesService.ResetItems> rs = EnumSet.noneOf(IResetValuesService.ResetItems.class);
        rs.add(IResetValuesService.ResetItems.RESET_HISTORICALDATA);
        rs.add(IResetValuesService.ResetItems.RESET_WH_VAH);
        rs.add(IResetValuesService.ResetItems.RESET_QH);
        RESETITEMS = Collections.unmodifiableSet(rs);
    }

    public ResetValuesService(final IDevice device)
    {
        super(device);
    }

    @Override
    public Set<IResetValuesService.ResetItems> getResetItems()
    {
        return RESETITEMS;
    }
}
