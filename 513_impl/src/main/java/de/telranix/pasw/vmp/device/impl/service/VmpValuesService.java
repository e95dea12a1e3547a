/*
 * Answers which values a virtual device offers and which types each value has, using the
 * value-type pairs in the description from the device's VmpProgramService. Each query first
 * rebuilds the shared map from that description, then returns read-only views.
 */
package de.telranix.pasw.vmp.device.impl.service;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.services.api.IProgramServiceDependent;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * An VMP IService implementation for IDevices. Returns the configured values of the VMP instance
 */
public class VmpValuesService extends BaseService implements IValuesService, IProgramServiceDependent
{

    /**
     * Maps each value to its set of types; null until the first query.
     */
    private Map<Values, Set<Types>> m_ValueTypeMap;

    /**
     * Default constructor
     *
     * @param device Device instance, needed for the constructor of the BaseService
     */
    public VmpValuesService(final IDevice device)
    {
        super(device);
        this.m_ValueTypeMap = null;
    }

    @Override
    public Set<Types> getTypes(final Values value)
    {
        fillMap();
        return Optional.ofNullable(this.m_ValueTypeMap.get(value)).map(Collections::unmodifiableSet).orElseGet(Collections::emptySet);
    }

    @Override
    public Set<Values> getValues()
    {
        fillMap();
        return Optional.ofNullable(this.m_ValueTypeMap.keySet()).map(Collections::unmodifiableSet).orElseGet(Collections::emptySet);
    }

    private void fillMap()
    {
        // A fresh map on each call keeps entries from an outdated description from lingering;
        // views returned earlier still show the old map.
        this.m_ValueTypeMap = new HashMap<>();

        final VmpProgramService vmpProgramService = getDevice().getService(VmpProgramService.class);
        final VirtualDeviceDescription devDesc = vmpProgramService.getVirtualDeviceDescription();

        // Without a description the map stays empty, so both queries return empty sets.
        if (devDesc != null)
        {
            for (final ValueType vType :  devDesc.getValueTypes())
            {
                // Pairs (A,X), (A,Y), (B,X) give A to {X, Y} and B to {X}; a repeated pair adds
                // nothing.
                final Set<Types> types = this.m_ValueTypeMap.computeIfAbsent(vType.getValue(), value -> new HashSet<>());

                types.add(vType.getType());
            }
        }
    }

}
