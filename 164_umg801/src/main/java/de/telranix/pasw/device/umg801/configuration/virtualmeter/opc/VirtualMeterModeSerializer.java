/*
 * Writes the virtual meter mode to the device. It maps the configuration's mode enum to the OPC
 * grouping mode and writes it to the single node at Paths.MODE. Loading is a no-op, and change
 * detection is delegated to the configuration.
 */
package de.telranix.pasw.device.umg801.configuration.virtualmeter.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterConfigMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualMeterGroupingMode;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public class VirtualMeterModeSerializer implements IOPCConfigurationSerializer {
    IDevice m_Device;
    VirtualMeterConfiguration m_Config;

    /**
     * Holds three mode pairs; a mode missing from the map yields null from get, and that null is
     * what save would write.
     */
    private static final BiMap<EVirtualMeterConfigMode, VirtualMeterGroupingMode> MODE_MAP = HashBiMap.create();

    static {
        MODE_MAP.put(EVirtualMeterConfigMode.CUSTOM_CONFIG, VirtualMeterGroupingMode.CustomGroups);
        MODE_MAP.put(EVirtualMeterConfigMode.THREE_WIRE, VirtualMeterGroupingMode.ThreeChannelGroups);
        MODE_MAP.put(EVirtualMeterConfigMode.FOUR_WIRE, VirtualMeterGroupingMode.FourChannelGroups);
    }

    public VirtualMeterModeSerializer(
            final IVirtualMeterConfiguration config,
            final IDevice device
    ) {
        // The cast requires the concrete VirtualMeterConfiguration; any other implementation
        // throws ClassCastException here.
        m_Config = (VirtualMeterConfiguration) config;
        m_Device = device;
    }

    /**
     * The mode is not read back from the device by this serializer.
     */
    @Override
    public void load(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {

    }

    @Override
    public void save(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
        // getUnsafe expects the node for Paths.MODE to be in the cache already; opcPaths reports
        // this as the serializer's only path.
        NodeId modeNode = nodeIdCache.getUnsafe(Paths.MODE);
        // For example, THREE_WIRE becomes ThreeChannelGroups and FOUR_WIRE becomes
        // FourChannelGroups.
        VirtualMeterGroupingMode opcModeType = MODE_MAP.get(m_Config.getMode().getValue());
        opcService.writeValue(modeNode, opcModeType);
    }

    @Override
    public boolean hasChanged() {
        // Uses the configuration's own change state rather than comparing the mode value.
        return m_Config.hasChanged();
    }

    @Override
    public Collection<String> opcPaths() {
        return Collections.singleton(Paths.MODE);
    }
}
