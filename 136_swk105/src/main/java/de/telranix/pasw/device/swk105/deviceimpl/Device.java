/*
 * Describes the device to the framework. It offers two connection types, "no connection" and REST,
 * created in buildConnTypeList. The constructor indexes them by their descriptor in a
 * LinkedHashMap, so later lookups keep that order. getConnectionTypes hands out the descriptors,
 * and getConnectionType resolves a descriptor back to its connection object. Every Device shares
 * one static DeviceInformation. The device stands alone: it depends on no other device, and none
 * depends on it.
 */
package de.telranix.pasw.device.swk105.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.swk105.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.swk105.restconnection.ConnectionTypeRest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Implementierung der allgemeinen Geräteinformationen für das Gerät.
 *
 */
public class Device extends AbstractDevice implements IDevice {

    /**
     * Created once when the class loads and returned by every call to getDeviceInformation.
     */
    private static final DeviceInformation DEVICEINFORMATION = new DeviceInformation();

    private final Map<IConnectionTypeDescr, IConnectionType> m_ConnectionTypeMap;

    public Device(final Lookup lookup) {
        super(lookup);
        final List<IConnectionType> connTypeList = buildConnTypeList();
        final Map<IConnectionTypeDescr, IConnectionType> connTypeMap = new LinkedHashMap<>(connTypeList.size());
        // Verbindungstypen abspeichern
        connTypeList.stream().forEachOrdered((IConnectionType t) -> {
            // If two types report the same descriptor, put replaces the earlier one. The previous
            // value it returns is not used.
            final IConnectionType type = connTypeMap.put(t.getConnectionType(), t);
        });

        m_ConnectionTypeMap = connTypeMap;
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        final List<IConnectionType> conTypes = new ArrayList<>(9);

        // keine Verbindung
        conTypes.add(new ConnectionTypeNone());
        // REST
        conTypes.add(new ConnectionTypeRest());

        return conTypes;
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICEINFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits();
    }

    @Override
    public IDevice dependsOn() {
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return Collections.emptyList();
    }

    @Override
    public List<IConnectionTypeDescr> getConnectionTypes() {
        // List.copyOf returns an unmodifiable snapshot in insertion order: the "no connection"
        // descriptor first, then REST.
        return List.copyOf(m_ConnectionTypeMap.keySet());
    }

    /**
     * Returns null for a descriptor that was never registered. The cast is unchecked, so asking
     * for the wrong A only fails with a ClassCastException where the caller assigns the result.
     */
    @Override
    public <A extends IConnectionType> A getConnectionType(final IConnectionTypeDescr conType) {
        // TODO ClassCastException implementieren !!!
        return (A) m_ConnectionTypeMap.get(conType);
    }
}
