/*
 * Models a device that is both a submodule and a leaf and offers two connection types, a parent
 * connection and none. The constructor gets the types from buildConnTypeList and keys them by
 * descriptor in a LinkedHashMap. getConnectionTypes therefore lists them in build order, parent
 * first, and getConnectionType looks one up by descriptor. The lookup adds fixed submodule and
 * leaf markers to the base lookup, and every instance shares one static DeviceInformation.
 */
package de.telranix.pasw.device.umg801system;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.marker.ILeafDevice;
import de.telranix.pasw.device.core.api.marker.ISubmoduleDevice;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IIsLeafDevice;
import de.telranix.pasw.device.core.api.traits.IIsSubmoduleDevice;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg801system.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg801system.parentconnection.ConnectionTypeParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * One instance serves every Device, since all of DeviceInformation's data is static.
     */
    private static final DeviceInformation  DEVICE_INFORMATION = new DeviceInformation();

    private final Map<IConnectionTypeDescr, IConnectionType> m_ConnectionTypeMap;

    /**
     * This field initializer runs after the super constructor returns, so super.getLookup()
     * already sees the base state. ProxyLookup returns the base results before the two fixed
     * markers.
     */
    private final Lookup m_Lookup = new ProxyLookup(
            super.getLookup(),
            Lookups.fixed(
                    ISubmoduleDevice.createNew(),
                    ILeafDevice.createNew()
            )
    );

    public Device(Lookup lookup) {
        super(lookup);
        final List<IConnectionType> connTypeList = buildConnTypeList();
        // The map is sized to the list and keeps insertion order, which is the order
        // getConnectionTypes reports.
        final Map<IConnectionTypeDescr, IConnectionType> connTypeMap = new LinkedHashMap<>(connTypeList.size());
        connTypeList.stream().forEachOrdered(t-> {
            // If two types shared a descriptor, the later one would replace the earlier one's
            // value but keep the earlier key position. The returned previous value is ignored.
            final IConnectionType type = connTypeMap.put(t.getConnectionType(), t);
        });
        m_ConnectionTypeMap = connTypeMap;
    }

    @Override
    protected List<IConnectionType> buildConnTypeList(){
        final List<IConnectionType> conTypes = new ArrayList<>(2);
        conTypes.add(new ConnectionTypeParent());
        conTypes.add(new ConnectionTypeNone());
        return conTypes;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return DeviceTraitSet.of(IIsSubmoduleDevice.createNew(), IIsLeafDevice.createNew());
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    public List<IConnectionTypeDescr> getConnectionTypes() {
        // Read-only copy of the map's keys, in list order.
        return Collections.unmodifiableList(new ArrayList<>(m_ConnectionTypeMap.keySet()));
    }

    @Override
    public <A extends IConnectionType> A getConnectionType(IConnectionTypeDescr conType) {
        // The unchecked cast is not verified here, so a type mismatch shows up as a
        // ClassCastException where the caller assigns the result. A descriptor that is not in the
        // map yields null.
        return (A) m_ConnectionTypeMap.get(conType);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }
}
