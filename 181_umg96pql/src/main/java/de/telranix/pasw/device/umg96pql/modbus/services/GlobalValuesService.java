/*
 * Exposes the device's global user values by delegating to the IS0InValuesMapperService looked up
 * from the device, and fetches that service again whenever it has become invalid.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;

import java.util.Collections;
import java.util.List;

public class GlobalValuesService extends BaseService implements IGlobalValuesService
{
    private IS0InValuesMapperService m_ValuesMapperService = null;

    public GlobalValuesService(IDevice device)
    {
        super(device);
        updateServices();
    }
    
    private void updateServices()
    {
        m_ValuesMapperService = getDevice().getService(IS0InValuesMapperService.class);
    }

    @Override
    public void closeService()
    {
        // super.closeService runs first because isValid afterwards tells whether this call really
        // ended the service. Only then is the held mapper service closed and dropped.
        super.closeService();
        if(!isValid()) //Only if this service was closed for real
        {
            m_ValuesMapperService.closeService();
            m_ValuesMapperService = null;
        }
    }

    @Override
    public List<IUserValue> getGlobalValues()
    {
        // A mapper service that became invalid is replaced by a fresh lookup before it is used.
        if (!m_ValuesMapperService.isValid())
            updateServices();
        List<IUserValue> globalValues = m_ValuesMapperService.getUserValues();
        // A null result becomes an empty list; otherwise callers get a read-only view of the
        // mapper's list.
        return globalValues == null ? Collections.<IUserValue>emptyList() : Collections.unmodifiableList(globalValues);
    }
}
