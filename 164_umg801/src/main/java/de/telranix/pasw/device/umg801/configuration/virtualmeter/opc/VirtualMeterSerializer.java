/*
 * Transfers the virtual meter configuration between the in-memory configuration model and the
 * device's OPC UA address space. load first fetches the available physical channels into a two-way
 * map and offers their identifiers to every virtual meter. It then reads the grouping mode and,
 * for each meter, its name, validity, referenced channels and active reference in one batched read
 * per meter. save writes every name and, only in custom mode, calls the channel configuration
 * method of each changed meter, then invalidates the reference lookup cache. opcPaths lists the
 * paths that these reads and writes use.
 */
package de.telranix.pasw.device.umg801.configuration.virtualmeter.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.ChannelIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterConfigMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterValidationState;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeter;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeter;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VirtualMeterGroupingMode;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IReferenceLookupCallerService;
import de.telranix.pasw.value.core.api.tag.IType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class VirtualMeterSerializer implements IOPCConfigurationSerializer
{
    IDevice m_Device;
    VirtualMeterConfiguration m_Config;
    /**
     * Maps channel identifiers to the device nodes that hold them; it is filled by load, or by
     * save when still null, and its inverse turns node IDs read from the device back into
     * identifiers.
     */
    BiMap<ChannelIdentifier, NodeId> m_PhysicalChannels;
    /**
     * Two-way mapping between the configuration's modes and the device's grouping enum; load uses
     * the inverse, so a device mode without an entry yields null as the initial value.
     */
    private static final BiMap<EVirtualMeterConfigMode, VirtualMeterGroupingMode> MODE_MAP = HashBiMap.create();
    static
    {
        MODE_MAP.put(EVirtualMeterConfigMode.CUSTOM_CONFIG, VirtualMeterGroupingMode.CustomGroups);
        MODE_MAP.put(EVirtualMeterConfigMode.THREE_WIRE, VirtualMeterGroupingMode.ThreeChannelGroups);
        MODE_MAP.put(EVirtualMeterConfigMode.FOUR_WIRE, VirtualMeterGroupingMode.FourChannelGroups);
    }

    public VirtualMeterSerializer(IVirtualMeterConfiguration config, IDevice device)
    {
        // The cast requires the concrete VirtualMeterConfiguration; any other implementation
        // throws ClassCastException here.
        m_Config = (VirtualMeterConfiguration) config;
        m_Device = device;
    }


    @Override
    public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException
    {
        // Load available data
        m_PhysicalChannels = PhysicalChannelHelper.loadAvailableChannels(opcService, nodeIdCache, lookupCaller, m_Config.getVirtualMeter(0).getSupportedTypes().size());
        // The channel count passed to the helper above comes from meter 0, so the configuration
        // must hold at least one virtual meter, and that count is used for all meters.
        m_Config.getVirtualMeters().forEach(virtualMeter -> virtualMeter.setAvailableChannelIdentifiers(m_PhysicalChannels.keySet()));

        // Mode
        Optional<NodeId> modeNode = nodeIdCache.get(Paths.MODE);
        // Returning here also skips the per-meter loop, so names, channels and active references
        // stay unread when the mode node is absent.
        if (modeNode.isEmpty())
        {
            // Mode node not available. Do nothing.
            return;
        }
        var modeInstruction = new OpcValueReadingInstruction(Paths.MODE, modeNode.get());
        Map<NodeId, IOpcValue> valueMap = opcService.read(List.of(modeInstruction));
        // The mode arrives as an integer value that is cast and converted to the grouping enum; a
        // value of another type fails the cast.
        VirtualMeterGroupingMode opcMode = VirtualMeterGroupingMode.valueOf((int) valueMap.get(modeNode.get()).getValue());
        m_Config.getMode().setInitialValue(MODE_MAP.inverse().get(opcMode));

        // Virtual meter names and usage
        for (int i = 0; i < m_Config.getVirtualMeterCount(); i++)
        {
            // OPC starts counting at 1
            loadGroup(i + 1, m_Config.getVirtualMeter(i), opcService, nodeIdCache);
        }
    }

    /**
     * Collects the name, the valid flag, one referenced channel per supported type and the active
     * reference into one request, so the device is read once per meter; vmIndexOpc is 1-based and
     * every path must resolve through getUnsafe.
     */
    public void loadGroup(int vmIndexOpc, IVirtualMeter vm, IOpcService opcService, NodeIdCache nodeIdCache) throws IOException
    {
        List<IOpcValueReadingInstruction> readingInstructions = new ArrayList<>();

        // Name
        String namePath = Paths.virtualMeterName(vmIndexOpc);
        NodeId nameNode = nodeIdCache.getUnsafe(namePath);
        readingInstructions.add(new OpcValueReadingInstruction(namePath, nameNode));

        // Valid
        String validPath = Paths.valid(vmIndexOpc);
        NodeId validNode = nodeIdCache.getUnsafe(validPath);
        readingInstructions.add(new OpcValueReadingInstruction(validPath, validNode));

        // Channels
        Map<IType, NodeId> referencedChannelNodeIds = new HashMap<>();
        vm.getSupportedTypes().forEach(type -> {
            // The channel index is the 1-based position of the type in the supported list, e.g.
            // the third type reads channel 3; indexOf returns the first match, so duplicate types
            // would share a position.
            int channelIdx = vm.getSupportedTypes().indexOf(type) + 1;
            String channelPath = Paths.referencedChannel(vmIndexOpc, channelIdx);
            NodeId channelNode = nodeIdCache.getUnsafe(channelPath);
            referencedChannelNodeIds.put(type, channelNode);
            readingInstructions.add(new OpcValueReadingInstruction(channelPath, channelNode));
        });

        // Active Reference
        String aronPath = Paths.aron(vmIndexOpc);
        NodeId aronNode = nodeIdCache.getUnsafe(aronPath);
        readingInstructions.add(new OpcValueReadingInstruction(aronPath, aronNode));

        // Do the read
        Map<NodeId, IOpcValue> valueMap = opcService.read(readingInstructions);

        // Name
        String nameFromDevice = (String) valueMap.get(nameNode).getValue();
        // A blank device name is replaced by the meter's default name through setValue, whereas a
        // name from the device is set as the initial value.
        if (nameFromDevice.isBlank())
        {
            vm.getName().setValue(((VirtualMeter) vm).getVirtualMeterDefaultName());
        }
        else
        {
            vm.getName().setInitialValue(nameFromDevice);
        }

        // Channels
        vm.getSupportedTypes().forEach(type -> {
            NodeId referencedChannelNode = (NodeId) valueMap.get(referencedChannelNodeIds.get(type)).getValue();
            // A referenced node that is not among the loaded physical channels gives an empty
            // Optional, and the meter's channel identifier is left untouched.
            Optional<ChannelIdentifier> physicalChannel = Optional.ofNullable(m_PhysicalChannels.inverse().get(referencedChannelNode));
            physicalChannel.ifPresent(pc -> vm.getChannelIdentifier(type).setInitialValue(pc));
        });

        // Device validation state
        boolean valid = (boolean) valueMap.get(validNode).getValue();
        EVirtualMeterValidationState state = valid ? EVirtualMeterValidationState.VALID : EVirtualMeterValidationState.INVALID;
        boolean physicalChannelsEmpty = vm.getSupportedTypes().stream()
            .map(vm::getChannelIdentifier)
            .map(Element::getValue).
            allMatch(Objects::isNull);
        // An invalid meter whose channel identifiers are all null is reported as EMPTY instead of
        // INVALID; a valid meter stays VALID even when it has no channels.
        if (EVirtualMeterValidationState.INVALID.equals(state) && physicalChannelsEmpty) state = EVirtualMeterValidationState.EMPTY;
        vm.getDeviceValidationState().setInitialValue(state);

        // Active Reference
        int aronChannel = (int) valueMap.get(aronNode).getValue();
        // The device holds the active reference as a 1-based index into the ARON type list; e.g.
        // value 2 sets the second type true and all others false, while 0 sets none.
        for (int i = 0; i < vm.getSupportedTypesForAron().size(); i++)
        {
            vm.getAron(vm.getSupportedTypesForAron().get(i)).setInitialValue(i == aronChannel - 1);
        }
    }

    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException
    {

        for (int i = 0; i < m_Config.getVirtualMeterCount(); i++)
        {
            // Save virtual meter name to the device (also for non-custom modes)
            // The opc path starts with 1
            String namePath = Paths.virtualMeterName(i + 1);
            NodeId nameNode = nodeIdCache.getUnsafe(namePath);
            opcService.writeValue(nameNode, m_Config.getVirtualMeter(i).getName().getValue());
        }

        // Group data can only be saved to the device in custom config mode
        if (!EVirtualMeterConfigMode.CUSTOM_CONFIG.equals(m_Config.getMode().getValue()))
        {
            return;
        }

        // Load physical channels if necessary
        if (m_PhysicalChannels == null)
        {
            // save can run without a prior load, so the channel map is fetched here only when it
            // is still missing.
            m_PhysicalChannels = PhysicalChannelHelper.loadAvailableChannels(opcService, nodeIdCache, lookupCaller, m_Config.getVirtualMeter(0).getSupportedTypes().size());
        }

        boolean virtualGroupChanged = false;
        for (int i = 0; i < m_Config.getVirtualMeterCount(); i++)
        {
            // Only meters that report changes are written, each with its own method call.
            if (m_Config.getVirtualMeter(i).hasChanged())
            {
                virtualGroupChanged = true;
                saveGroup(i + 1, m_Config.getVirtualMeter(i), opcService, nodeIdCache);
            }
        }

        // The cache is invalidated once after all group writes; the finally block closes the
        // service even when invalidation throws.
        if (virtualGroupChanged)
        {
            IReferenceLookupCallerService referenceLookupCaller = m_Device.getService(IReferenceLookupCallerService.class);
            try
            {
                referenceLookupCaller.invalidateCache();
            }
            finally
            {
                referenceLookupCaller.closeService();
            }
        }
    }

    public void saveGroup(int vmIndexOpc, IVirtualMeter vm, IOpcService opcService, NodeIdCache nodeIdCache) throws IOException
    {
        Map<Integer, NodeId> referencedChannelParams = new HashMap<>();
        // Stays 0 when no ARON flag is set; when several flags are true, the last one in list
        // order wins.
        int aronChannel = 0;

        for (int i = 0; i < vm.getSupportedTypes().size(); i++)
        {
            IType t = vm.getSupportedTypes().get(i);
            // An unassigned channel is sent as the null node ID (namespace 0, identifier 0), and
            // an assigned one as its node from the physical channel map.
            if (vm.getChannelIdentifier(t).getValue() == null)
                referencedChannelParams.put(i + 1, new NodeId(0, 0));
            else
                referencedChannelParams.put(i + 1, m_PhysicalChannels.get(vm.getChannelIdentifier(t).getValue()));
        }

        for (int i = 0; i < vm.getSupportedTypesForAron().size(); i++)
        {
            IType t = vm.getSupportedTypesForAron().get(i);
            if ((boolean) vm.getAron(t).getValue())
                aronChannel = i + 1;
        }

        List<Variant> args = new ArrayList<>();
        // The method receives one channel argument per supported type, followed by the active
        // reference index as the last argument.
        referencedChannelParams.values().stream().map(Variant::new).forEach(args::add);
        args.add(new Variant(aronChannel));

        NodeId virtualMeterBase = nodeIdCache.getUnsafe(Paths.virtualMeterBasePath(vmIndexOpc));
        // Both the object node and the method node are built from the same 1-based meter index.
        NodeId methodId = nodeIdCache.getUnsafe(Paths.setChannelConfig(vmIndexOpc));

        opcService.callMethod(virtualMeterBase, methodId, args.toArray(new Variant[0]));
    }


    @Override
    public boolean hasChanged()
    {
        return m_Config.hasChanged();
    }

    @Override
    public Collection<String> opcPaths() {
        // Indices run from 1 to count to match the device's 1-based paths, while meters are looked
        // up with i - 1; the result is collected into a set, so duplicate paths collapse and order
        // is not kept.
        Set<String> vmPaths = IntStream.range(1, m_Config.getVirtualMeterCount() + 1).mapToObj(i ->
        {
            Set<String> pathsForGroup = new LinkedHashSet<>();
            pathsForGroup.add(Paths.virtualMeterBasePath(i));
            pathsForGroup.add(Paths.aron(i));
            pathsForGroup.add(Paths.virtualMeterName(i));
            pathsForGroup.add(Paths.setChannelConfig(i));
            pathsForGroup.add(Paths.valid(i));

            int channelCount = m_Config.getVirtualMeter(i - 1).getSupportedTypes().size();
            IntStream.rangeClosed(1, channelCount).forEach(c -> pathsForGroup.add(Paths.referencedChannel(i, c)));

            return pathsForGroup;
        }).flatMap(Set::stream).collect(Collectors.toSet());

        // The mode path is added once, outside the per-meter loop.
        vmPaths.add(Paths.MODE);

        return vmPaths;
    }
}
