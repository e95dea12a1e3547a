/*
 * Plugs this device's min/max reader into the shared logic of AbstractMinMaxService, which obtains
 * the reader through getMinMaxReader.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rmbase.services.api.IMinMaxReader;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractMinMaxService;
import de.telranix.pasw.device.umg96rmel.modbus.services.minmax.MinMaxReader;

/** UMG96RM special MinMaxservice */
public class MinMaxService extends AbstractMinMaxService
{
    //***********************************************************************************************************************************************************
    /** Constructor
     * @param device RefElement of this Service*/
    public MinMaxService(final IDevice device)
    {
        // Passes the device straight to the base class; this subclass holds no state of its own.
        super(device);
    }


    //***********************************************************************************************************************************************************
    /** Returns an UMG96RM MinMaxreader @return an UMG96RM MinMaxreader */
    @Override
    protected IMinMaxReader getMinMaxReader()
    {
        // A new reader is created on each call, so no reader state is shared between calls.
        return new MinMaxReader();
    }
}
