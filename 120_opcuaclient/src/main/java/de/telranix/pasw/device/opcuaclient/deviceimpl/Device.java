/*
 * Represents one device of this type with three connection types: none, plain OPC, and OPC with
 * username and password. The constructor builds them with buildConnTypeList and indexes them once
 * by each type's descriptor, keeping list order. A single static DeviceInformation supplies the
 * type metadata. The device neither depends on another device nor has dependents.
 */
package de.telranix.pasw.device.opcuaclient.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.opcuaclient.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.opcuaclient.opcconnection.ConnectionTypeOPC;
import de.telranix.pasw.device.opcuaclient.opcconnection.ConnectionTypeOPCUsernamePassword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * One instance is shared by all devices of this type.
     */
    private final static DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    private final Map<IConnectionTypeDescr, IConnectionType> m_ConnectionTypeMap;

    public Device(Lookup ll) {
        super(ll);

        List<IConnectionType> connTypeList = buildConnTypeList();
        // LinkedHashMap keeps list order, so getConnectionTypes returns none, OPC, then
        // username/password; a duplicate descriptor would replace the earlier entry with the later
        // type.
        Map<IConnectionTypeDescr, IConnectionType> connTypeMap = new LinkedHashMap<>(connTypeList.size());
        connTypeList.stream().forEachOrdered((t) -> {
            connTypeMap.put(t.getConnectionType(), t);
        });
        this.m_ConnectionTypeMap = connTypeMap;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits();
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // A new list and new type objects are created on each call, so each device owns its own
        // connection type instances.
        List<IConnectionType> conTypes = new ArrayList<>(2);
        conTypes.add(new ConnectionTypeNone());
        conTypes.add(new ConnectionTypeOPC());
        conTypes.add(new ConnectionTypeOPCUsernamePassword());
        return conTypes;
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    public IDevice dependsOn() {
        // null signals that this device depends on no other device.
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return Collections.emptyList();
    }

    @Override
    public List<IConnectionTypeDescr> getConnectionTypes() {
        // Read-only copy; callers cannot add or remove connection types.
        return List.copyOf(m_ConnectionTypeMap.keySet());
    }

    /**
     * The cast is unchecked here. A mismatching requested subtype fails with ClassCastException
     * where the caller assigns the result. An unknown descriptor yields null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <A extends IConnectionType> A getConnectionType(IConnectionTypeDescr conType) {
        return (A) m_ConnectionTypeMap.get(conType);
    }
}
