/*
 * Configures an S0 pulse output channel on top of the shared UMG103Plus base class. A static map
 * gives each known digital output the supplier of its pulse weight unit text. Output 1 uses the
 * kWh text and output 2 uses the kvarh text. Equality and hashing look only at the pulse weight,
 * so two channels with equal weights compare equal.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripherals;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.BaseS0OutSettingsUMG103Plus;
import de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools.InOutHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * S0 out settings
 */
public class S0OutSettings
extends BaseS0OutSettingsUMG103Plus {

    /**
     * Built once in the static block below and wrapped as unmodifiable, so later code cannot add
     * or change channel entries.
     */
    private static final Map<IInOutChannelIndex, Supplier<String>> S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS;
    static {
        final Map<IInOutChannelIndex, Supplier<String>> s0OutPulseWeightSuppliers  = new HashMap<>();
        s0OutPulseWeightSuppliers.put(InOutHelper.getIndexDigitalOut1(), (Supplier<String>) Bundle::Device_S0Out_kWhImp);
        s0OutPulseWeightSuppliers.put(InOutHelper.getIndexDigitalOut2(), (Supplier<String>) Bundle::Device_S0Out_kVarhImp);
        S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS = Collections.unmodifiableMap(s0OutPulseWeightSuppliers);
    }

    /**
     * Creates a new settings object for the given channel index.
     *
     * @param chnlIdx Channel index the settings are done for
     */
    public S0OutSettings( IInOutChannelIndex chnlIdx )
    {
        // A channel index missing from the map, anything other than digital outputs 1 and 2, makes
        // get return null as the unit supplier.
        super( chnlIdx, S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS.get(chnlIdx) );
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass()))
        {
            return false;
        }
        S0OutSettings other = (S0OutSettings) obj;

        // The channel index and the unit supplier are not compared. Only the pulse weight elements
        // decide equality.
        return Objects.equals(this.getS0OutPulseWeight(), other.getS0OutPulseWeight());
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.getS0OutPulseWeight());
    }
}
