/*
 * Plain online value that refuses construction when there is no legacy type, or when a
 * user-defined or global type has no name, and then schedules the online service setup in the
 * caller's execution context. It also offers a static lookup of a device's global or user value
 * for a legacy type.
 */
package de.telranix.pasw.onlinevalues.impl.common;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AutoOnlineValue extends AbstractAutoOnlineValue
{


    private final boolean m_ValueTypeValid;

    public AutoOnlineValue(final IValue v, Consumer<Runnable> executeContext) throws Exception
    {
        super(v, executeContext);

        ValueType legacy = getLegacy();
        if (legacy == null)
        {
            m_ValueTypeValid = false;
        }
        else
        {
            if (Values.isUserDefinedOrGlobalValue(legacy.getValue()))
            {
                final String name = legacy.getName();
                if (name == null || name.length() == 0)
                {
                    m_ValueTypeValid = false;
                    Logger.getLogger(AutoOnlineValue.class.getName()).log(Level.INFO, "Will not read global, Name must be set, not existant?{0}", String.valueOf(v));
                }
                else
                {
                    // Ok
                    m_ValueTypeValid = true;
                }
            }
            else
            {
                m_ValueTypeValid = true;
            }
        }
        // Construction fails here, so any instance that exists has passed the validity checks
        // above.
        if (!m_ValueTypeValid)
            throw new Exception("ValueType is not valid");

        // Setup runs only after validation, and runs whenever and on whichever thread the supplied
        // consumer executes it.
        executeContext.accept(() -> {
            updateOnlineService();
        });

    }


    @Override
    protected List<ValueType> getValuesToUpdate()
    {

        return Arrays.asList(getLegacy());
    }

    @Override
    protected void updateOnlineService()
    {
        if(m_ValueTypeValid)
            updateOnlineServiceInt();
    }

    public static Optional<IUserValue> getUserValue(Optional<IDevice> d, ValueType vt)
    {
        Optional<IUserValue> ret;
        if(d.isPresent())
        {
            IDeviceValueService service = d.get().getService(IDeviceValueService.class);
            try
            {
                // The null check is needed because switching on a null enum throws a
                // NullPointerException.
                if(vt.getValue() == null)
                    ret = Optional.empty();
                else
                {
                    switch (vt.getValue())
                    {
                        // Both branches look up by the legacy type's register number; any other
                        // kind yields an empty result.
                        case GlobalValue: ret = Optional.ofNullable(service.getGlobalValue(vt.getRegisterNumber()));
                            break;
                        case UserDefined: ret = Optional.ofNullable(service.getUserValue(vt.getRegisterNumber()));
                            break;
                        default: ret = Optional.empty();
                    }
                } 
            } finally
            {
                // The value service is closed in every outcome, including when a lookup throws.
                if(service != null)
                    service.closeService();
            }
        }
        else
            ret = Optional.empty();
        return ret;
    }


}
