/*
 * Moves the settings of one analog output between an OPC UA server and the configuration model, in
 * both directions. load reads four nodes in one batch: the enabled flag, the output mode, the
 * value range and the referenced value node. It turns them into initial values on the first analog
 * output setting, together with the sorted list of measurement value types the device offers. save
 * writes the same nodes back from the current values, and stops early when the output is disabled
 * or no concrete value type is selected. Both directions register resolveValueSubTypes on the
 * settings, so the model can ask which sub values a chosen value type offers.
 */
package de.telranix.pasw.device.umg801.configuration.output.analog.opc;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.core.Range;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.AnalogOutputRange;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputsConfiguration;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.opc.ModuleValueTypeNodeIdTranslator;
import de.telranix.pasw.device.umg801.configuration.output.analog.AnalogOutputSettings;
import de.telranix.pasw.device.umg801.opc.model.datatypes.AnalogOutputMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.valuetyperesolver.StatefulNodeIdTranslator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import static de.telranix.pasw.device.umg801.configuration.output.analog.opc.Paths.OPC_PATH_ANALOG_OUT_ENABLED;
import static de.telranix.pasw.device.umg801.configuration.output.analog.opc.Paths.OPC_PATH_ANALOG_OUT_MODE;
import static de.telranix.pasw.device.umg801.configuration.output.analog.opc.Paths.OPC_PATH_ANALOG_OUT_RANGE;
import static de.telranix.pasw.device.umg801.configuration.output.analog.opc.Paths.OPC_PATH_ANALOG_OUT_REFERENCE;
import static de.telranix.pasw.device.umg801.configuration.output.analog.opc.Paths.OPC_PATH_DEVICE;
import static de.telranix.pasw.device.umg801.configuration.output.analog.opc.Paths.OPC_PATH_LOOKUP;

/**
 * Serves only the first output that the configuration reports; see getAnalogueOutputSettings.
 */
public class AnalogOutputSerializer implements IOPCConfigurationSerializer
{

    private static final Logger LOGGER = Logger.getLogger(AnalogOutputSerializer.class.getName());

    /**
     * Configuration item whose first output's settings are read and written; it also answers
     * hasChanged.
     */
    private final IModuleSupportingAnalogOutputsConfiguration m_Configuration;

    /**
     * Used to fetch the device's measurement value types and, in resolveValueSubTypes, to obtain
     * its own OPC service.
     */
    private final IDevice m_Device;

    /**
     * Created by AnalogOutputSerializerProvider; neither argument is checked here.
     */
    AnalogOutputSerializer(IDevice device, IModuleSupportingAnalogOutputsConfiguration analogueOutputCfg)
    {
        m_Device = device;
        m_Configuration = analogueOutputCfg;
    }

    @Override
    public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException
    {
        // The four node ids are looked up in the cache by path, using the same paths that opcPaths
        // reports.
        NodeId nodeIdEnabled
            = nodeIdCache.getUnsafe(OPC_PATH_ANALOG_OUT_ENABLED);
        NodeId nodeIdMode
            = nodeIdCache.getUnsafe(OPC_PATH_ANALOG_OUT_MODE);
        NodeId nodeIdRange
            = nodeIdCache.getUnsafe(OPC_PATH_ANALOG_OUT_RANGE);
        NodeId nodeIdRef
            = nodeIdCache.getUnsafe(OPC_PATH_ANALOG_OUT_REFERENCE);
        // All four nodes are read in one call, and the result map is keyed by node id, so each
        // value below is fetched back with the NodeId used in its instruction.
        ImmutableList<IOpcValueReadingInstruction> instructions
            = ImmutableList.of(new OpcValueReadingInstruction(OPC_PATH_ANALOG_OUT_ENABLED, nodeIdEnabled),
                               new OpcValueReadingInstruction(OPC_PATH_ANALOG_OUT_MODE, nodeIdMode),
                               new OpcValueReadingInstruction(OPC_PATH_ANALOG_OUT_RANGE, nodeIdRange),
                               new OpcValueReadingInstruction(OPC_PATH_ANALOG_OUT_REFERENCE, nodeIdRef));
        Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);

        // The cast requires the configuration to hand out AnalogOutputSettings, the concrete type
        // that has the setters used below.
        final AnalogOutputSettings analogOutputSettings
            = ((AnalogOutputSettings) this.getAnalogueOutputSettings());
        // Registered before any value is set, so sub types can be resolved on demand for whichever
        // value type ends up selected.
        analogOutputSettings.setValueSubTypeResolver(this::resolveValueSubTypes);
        Boolean enabled = ((Boolean) opcValues.get(nodeIdEnabled).getValue());
        analogOutputSettings.getAnalogOutEnabled().setInitialValue(enabled);
        Integer mode = ((Integer) opcValues.get(nodeIdMode).getValue());
        // The device mode is an integer used directly as an index into AnalogOutputRange, so 1
        // selects the second constant; mode() reverses this through the ordinal.
        AnalogOutputRange cfgMode = AnalogOutputRange.values()[mode];
        analogOutputSettings.getOutputRange().setInitialValue(cfgMode);

        // create from opc via browse + resolve

        final Map<NodeId, ModuleValueType> deviceValueTypes
            = ModuleValueTypeNodeIdTranslator.getNodeIdsToModuleValueTypesFromDevice(lookupCaller, m_Device, Tag.Measurement);
        // Energy values are dropped only from the selectable list; deviceValueTypes itself stays
        // unfiltered, so a reference that points at an energy value is still resolved below.
        final List<ModuleValueType> filteredTypes
            = getModuleValueTypes(deviceValueTypes);

        // A mutable copy is made because the UNKNOWN entry may be appended below; it is sorted by
        // the natural order of ModuleValueType.
        final List<ModuleValueType> moduleValueTypes = new ArrayList<>(filteredTypes);
        Collections.sort(moduleValueTypes);
        analogOutputSettings.setModuleValueTypes(moduleValueTypes);

        // referenced node => selected value
        NodeId ref = ((NodeId) opcValues.get(nodeIdRef).getValue());
        // The reference's identifier is parsed as an integer. An identifier of 0 is treated as no
        // connected value: mvt and vSubType stay null, and the range values get a null value type.
        int nodeIdForConnectedValue = Integer.parseInt(String.valueOf(ref.getValue()));
        ModuleValueType mvt = null;
        ValueSubType vSubType = null;
        if (nodeIdForConnectedValue != 0)
        {
            // "cut off" the subValue if necessary, so a selected subvalue (min value for example)
            // still matches its value
            NodeId valueTypeNodeId = ValueSubTypeResolver.toValueTypeNodeId(opcService, ref);

            // resolve configured modulevaluetype
            ModuleValueType resolvedMvt = deviceValueTypes.get(valueTypeNodeId);
            // A reference to a node that is not among the device's measurement values is shown as
            // UNKNOWN. That entry is added to the choices so the selection matches an element of
            // the list, and save later refuses to write it back.
            if (resolvedMvt != null)
            {
                mvt = resolvedMvt;

                // resolve configured valueSubType
                vSubType = ValueSubTypeResolver.toSubType(opcService, ref);
            }
            else
            {
                mvt = AnalogOutputSettings.UNKNOWN_MODULEVALUETYPE;
                moduleValueTypes.add(mvt);
                vSubType = ValueSubType.UNKNOWN;
            }
            // Passed again after a possible UNKNOWN append.
            analogOutputSettings.setModuleValueTypes(moduleValueTypes);
        }
        analogOutputSettings.getModuleValueType().setInitialValue(mvt);

        analogOutputSettings.getValueSubType().setInitialValue(vSubType);

        // The range endpoints are typed with the selected value type, or with null when nothing is
        // connected.
        ValueType valueType = (mvt != null ? mvt.getValueType() : null);

        // The Range low and high become the start and end values; for example, low 0 and high 500
        // give a start of 0 and an end of 500, both of the selected value type.
        Range range = ((Range) opcValues.get(nodeIdRange).getValue());
        analogOutputSettings.getStartSingleValue().setInitialValue(new SingleValue(range.getLow(), valueType));
        analogOutputSettings.getEndSingleValue().setInitialValue(new SingleValue(range.getHigh(), valueType));
        analogOutputSettings.getStartSingleValue().setInitialValue(new SingleValue(range.getLow(), valueType));
        analogOutputSettings.getEndSingleValue().setInitialValue(new SingleValue(range.getHigh(), valueType));
    }

    /**
     * Keeps every device value type whose ValueType is not in Values.getEnergyValues. The order
     * follows the map's iteration, so the caller sorts the result.
     */
    private List<ModuleValueType> getModuleValueTypes(final Map<NodeId, ModuleValueType> deviceValueTypes)
    {
        return deviceValueTypes
            .values()
            .stream()
            // energy values are excluded
            .filter(mVt -> !Values.getEnergyValues().contains(mVt.getValueType().getValue()))
            .collect(Collectors.toList());
    }

    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException
    {
        NodeId nodeIdEnabled = nodeIdCache.getUnsafe(OPC_PATH_ANALOG_OUT_ENABLED);
        NodeId nodeIdMode = nodeIdCache.getUnsafe(OPC_PATH_ANALOG_OUT_MODE);
        NodeId nodeIdRange = nodeIdCache.getUnsafe(OPC_PATH_ANALOG_OUT_RANGE);
        NodeId nodeIdRef = nodeIdCache.getUnsafe(OPC_PATH_ANALOG_OUT_REFERENCE);

        AnalogOutputSettings analogOutputSettings = ((AnalogOutputSettings) this.getAnalogueOutputSettings());
        Boolean enabled = analogOutputSettings.getAnalogOutEnabled().getValue();
        opcService.writeValue(nodeIdEnabled, enabled);
        // A disabled output gets only its flag written; mode, range and reference keep whatever
        // the device currently holds.
        if (!enabled)
        {
            return;
        }

        // Mode and range are written before the value type is checked, so they are stored even
        // when the reference is left untouched.
        opcService.writeValue(nodeIdMode, mode(analogOutputSettings));
        opcService.writeValue(nodeIdRange, range(analogOutputSettings));

        ModuleValueType modVt
            = analogOutputSettings.getModuleValueType().getValue();
        // The UNKNOWN checked here is the placeholder that load adds for references outside the
        // device's value list, so such a reference is never overwritten by save.
        if (modVt == null || modVt.getValueType() == null || AnalogOutputSettings.UNKNOWN_MODULEVALUETYPE.equals(modVt))
        {
            //"UNKNOWN" is not able to be configured; "null" we wont' touch;
            return;
        }

        // browse for the subvalues - if they exist for the given modulevaluetype
        analogOutputSettings.setValueSubTypeResolver(this::resolveValueSubTypes);
        
        // The device is asked again for its full, unfiltered value-type map, which is used to turn
        // the selected type back into its node id.
        final Map<NodeId, ModuleValueType> deviceValueTypes
            = ModuleValueTypeNodeIdTranslator.getNodeIdsToModuleValueTypesFromDevice(lookupCaller, m_Device, Tag.Measurement);
        NodeId moduleValueTypeNodeId = resolveModuleValueType(modVt, deviceValueTypes);

        // find the proper subtype...
        final ValueSubType valueSubType
            = analogOutputSettings.getValueSubType().getValue();

        // moduleValueTypeNodeId may be null
        final NodeId resultingNodeId
            = (moduleValueTypeNodeId != null && !ValueSubType.ACTMEASVALUE.equals(valueSubType)
                ? ValueSubTypeResolver.browseForValueSubTypeNodeId(opcService, moduleValueTypeNodeId, valueSubType)
                : moduleValueTypeNodeId);

        if (resultingNodeId == null) // still null => the opc server isnt connected to the desired value
        {
            LOGGER.log(Level.WARNING, "NodeId for configured Value not found:" + modVt + " | " + valueSubType);
            return;
        }
        // The reference becomes either the value node itself, for ACTMEASVALUE, or its Average,
        // Minimum or Maximum child node, found by browse name.
        opcService.writeValue(nodeIdRef, resultingNodeId);
    }

    /**
     * Converts back by ordinal, the inverse of the index lookup in load, so AnalogOutputRange and
     * AnalogOutputMode must list their constants in matching order.
     */
    private AnalogOutputMode mode(final AnalogOutputSettings analogOutputSettings)
    {
        AnalogOutputRange modeCfg = analogOutputSettings.getOutputRange().getValue();
        return AnalogOutputMode.valueOf(modeCfg.ordinal());
    }

    /**
     * Only the numeric parts of start and end go into the Range; their value types are not
     * written.
     */
    private Range range(final AnalogOutputSettings analogOutputSettings)
    {
        ISingleValue start = analogOutputSettings.getStartSingleValue().getValue();
        ISingleValue end = analogOutputSettings.getEndSingleValue().getValue();
        return new Range(start.getValue(), end.getValue());
    }

    /**
     * Change tracking is left entirely to the configuration item.
     */
    @Override
    public boolean hasChanged()
    {
        return m_Configuration.hasChanged();
    }

    /**
     * @param moduleValueType the moduleValueType that is to be configured.
     * @param deviceValueTypes all available values and their
     * moduleValueTypes reported by the opcServer
     * @return the measured value nodeId of the device the user wants to link a
     * moduleValue with - or null if not supported.
     */
    private NodeId resolveModuleValueType(final ModuleValueType moduleValueType,
                                          final Map<NodeId, ModuleValueType> deviceValueTypes)
    {
        // Linear search by equality on the value. If several nodes map to equal value types, the
        // one the map iterates first wins, and null is returned when none matches.
        NodeId nodeId = null;
        for (Map.Entry<NodeId, ModuleValueType> entry : deviceValueTypes.entrySet())
        {
            ModuleValueType tmpModVt = entry.getValue();
            if (Objects.equals(tmpModVt, moduleValueType))
            {
                nodeId = entry.getKey();
                break;
            }
        }
        return nodeId;
    }

    /**
     * Returns the sub types a value type offers, as listed by getSubTypesForValueType. It returns
     * an empty set for a null input, for a value type without a node id, or when an IOException
     * occurs.
     */
    private Set<ValueSubType> resolveValueSubTypes(final ModuleValueType moduleValueType)
    {
        Set<ValueSubType> subTypes = Collections.emptySet();
        if (moduleValueType == null)
        {
            return subTypes;
        }
        // The settings call this callback without passing a service, so one is taken from the
        // device. Once obtained, it is closed in the finally block on every path, including the
        // early return inside the try.
        IOpcService opcService = m_Device.getService(IOpcService.class);
        try
        {
            StatefulNodeIdTranslator translator = StatefulNodeIdTranslator
                .create(Tag.Measurement, m_Device);
            NodeId moduleValueTypeNodeId
                = translator.toNodeId(moduleValueType); // should never be null, but just in case..
            if (moduleValueTypeNodeId == null)
            {
                return subTypes;
            }
            List<ValueSubType> subTypesForValueType
                = ValueSubTypeResolver.getSubTypesForValueType(opcService, moduleValueTypeNodeId);
            // ImmutableSet.copyOf keeps the first-seen order and drops duplicates.
            subTypes = ImmutableSet.copyOf(subTypesForValueType);
        }
        catch(IOException ex)
        {
            Logger.getLogger(AnalogOutputSerializer.class.getName()).log(Level.SEVERE,
                                                                         "Browsing for ValuesubTypes failed!",
                                                                         ex);
            return subTypes;
        }
        finally
        {
            opcService.closeService();
        }
        return subTypes;
    }

    @Override
    public Collection<String> opcPaths()
    {
        // Besides the four analog output nodes read and written here, the device and lookup paths
        // are reported as well.
        return ImmutableSet.of(OPC_PATH_ANALOG_OUT_ENABLED,
                               OPC_PATH_ANALOG_OUT_MODE,
                               OPC_PATH_ANALOG_OUT_RANGE,
                               OPC_PATH_ANALOG_OUT_REFERENCE,
                               OPC_PATH_DEVICE,
                               OPC_PATH_LOOKUP);
    }

    /**
     * Throws IllegalStateException when the configuration reports no output, and both load and
     * save let it propagate.
     */
    private IModuleSupportingAnalogOutputSettings getAnalogueOutputSettings()
    {
        final Types output = m_Configuration.getOutputs().stream()
            .findFirst()
            .orElseThrow(() -> new IllegalStateException("At least one analog output setting must exist."));
        return m_Configuration.getAnalogueOutputSettings(output);
    }

}
