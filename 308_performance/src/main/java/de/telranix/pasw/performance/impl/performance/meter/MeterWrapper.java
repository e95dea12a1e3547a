/*
 * Hands out one IMeter per name. Each is backed by a TelranixMeter that is registered in the given
 * MetricRegistry, and every mark call is passed straight on to that meter.
 */
package de.telranix.pasw.performance.impl.performance.meter;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;

import de.telranix.pasw.performance.core.performance.api.IMeter;
import de.telranix.pasw.performance.impl.performance.helper.Helper;

import java.util.Collections;
import java.util.Map;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MeterWrapper implements IMeter
{
    /**
     * Entries are never removed, so each name keeps returning the same wrapper and meter for as
     * long as this class is loaded.
     */
    private static final Map<String, MeterWrapper> HELPER = Collections.synchronizedMap(new HashMap<>());
    private final Meter m_MeterInternal;

    public static MeterWrapper getMeter(String name, String countUnit, MetricRegistry metrics)
    {
        // One wrapper per name; countUnit and metrics are ignored for a name
        // already cached.
        return HELPER.computeIfAbsent(name, n -> createNewMeter(name, countUnit, metrics));
    }

    private static MeterWrapper createNewMeter(String name, String countUnit, MetricRegistry metrics)
    {
        TelranixMeter meter = new TelranixMeter(countUnit);
        try
        {
            metrics.register(name, meter);
        }
        catch (IllegalArgumentException ex)
        {
            Logger.getLogger(MeterWrapper.class.getName()).log(Level.SEVERE, ">>> ", ex);
            // register throws IllegalArgumentException when the name is already taken, so the
            // meter goes under the name from Helper.randomize instead. If that register throws
            // too, the exception leaves computeIfAbsent and nothing is cached for the name.
            metrics.register(Helper.randomize(name), meter);
        }
        return new MeterWrapper(meter);
    }

    private MeterWrapper(Meter meterInternal)
    {
        m_MeterInternal = meterInternal;
    }

    @Override
    public void mark()
    {
        m_MeterInternal.mark();
    }

    @Override
    public void mark(long number)
    {
        m_MeterInternal.mark(number);
    }
}
