package de.telranix.pasw.device.umg801.configuration.output.digital.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputSettingsModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRcmOutSettings;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.output.digital.S0OutSettings;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Writes the digital-output settings of the configuration model to the device's OPC nodes. Each
 * save method loads its type-specific paths, writes the polarity, then writes its own settings.
 * Most single write failures are logged rather than thrown, so the remaining settings still get
 * written.
 */
public class DigitalOutTypeSaver extends DigitalOutTypeHandler {

    private static final Logger LOGGER = Logger.getLogger(DigitalOutTypeSaver.class.getName());

    public DigitalOutTypeSaver(IDevice device) {
        super(device);
    }

    /**
     * Save pulse width, valency, and set the S0-module Reference, if possible. If
     * an Exception is thrown during saving the moduleValueType, that exception
     * should be handled inside this method. Meaning, the corresponding configs will
     * be saved, except for the failed node write.
     *
     * @see #saveComparatorSettings(IOpcService, NodeIdCache, PathsForType, Types,
     *      IDigitalOutputSettingsModular)
     *
     * @param readOnlyOnceNodeIdToModuleValueTypeMap
     *            nodeId to ModuleValueType map
     * @param readOnlyOnceModuleValueTypes
     *            all ModuleValueTypes
     * @throws java.io.IOException
     */
    public void saveS0OutSettings(IOpcService opcService, NodeIdCache nodeIdCache, PathsForType paths,
            Types type, IDigitalOutputSettingsModular digitalOutSettings,
            Map<NodeId, ModuleValueType> readOnlyOnceNodeIdToModuleValueTypeMap,
            List<ModuleValueType> readOnlyOnceModuleValueTypes, ILookupCaller lookupCaller) throws IOException {

        // The S0 paths must be loaded before NodeIdsForType is built on the same cache, so that
        // its node ids can be found.
        nodeIdCache.addAndLoadPaths(paths.specificPathsS0().collect(Collectors.toList()));
        final NodeIdsForType nodeIds = new NodeIdsForType(type, nodeIdCache);

        writePolaritySettings(opcService, digitalOutSettings, nodeIds);

        // The S0 settings must be an S0OutSettings here, or this cast throws a ClassCastException.
        final S0OutSettings s0OutSettings = (S0OutSettings) digitalOutSettings.getS0OutSettings();

        // save pulse width
        if (nodeIds.getNodeIdPulseWidth().isPresent()) {
            Integer pulseWidth = s0OutSettings.getS0OutPulseWidth().getValue();
            // The node takes an unsigned 16-bit value, so the pulse width must lie in 0..65535.
            UnsignedShort uInt16 = new UnsignedShort(pulseWidth);
            opcService.writeValue(nodeIds.getNodeIdPulseWidth().get(), uInt16);
        } else {
            LOGGER.log(Level.WARNING, "Could not find PulseWidth nodeId!");
        }

        // save valency
        if (nodeIds.getNodeIdValency().isPresent()) {
            ISingleValue valencySv = s0OutSettings.getS0OutValency().getValue();
            Double valency = valencySv.getValue();
            opcService.writeValue(nodeIds.getNodeIdValency().get(), valency);
        } else {
            LOGGER.log(Level.WARNING, "Could not find Valency nodeId!");
        }

        // save module value type reference to OPC
        final ModuleValueType modVt = s0OutSettings.getS0OutModuleValueType().getValue();

        // Only save to OPC if a value type is set and it is not 'Unknown'
        if (modVt.getValueType() != null && !s0OutSettings.getS0ModuleValueTypeUnknown().equals(modVt)) {
            try {
                // Both lookup collections are owned by the caller and filled only while empty.
                // Later calls with the same collections reuse the result instead of querying the
                // lookup again, so the caller must pass mutable collections.
                if (readOnlyOnceNodeIdToModuleValueTypeMap.isEmpty()) {
                    readOnlyOnceNodeIdToModuleValueTypeMap.putAll(getNodeIdToModuleValueTypeMap(lookupCaller));
                }
                if (readOnlyOnceModuleValueTypes.isEmpty()) {
                    readOnlyOnceModuleValueTypes.addAll(getModuleValueTypes(readOnlyOnceNodeIdToModuleValueTypeMap));
                }
                NodeId moduleValueTypeNodeId = resolveModuleValueType(modVt,
                        readOnlyOnceNodeIdToModuleValueTypeMap);
                if (moduleValueTypeNodeId != null) {
                    if (nodeIds.getNodeIdRef().isPresent()) {
                        opcService.writeValue(nodeIds.getNodeIdRef().get(), moduleValueTypeNodeId);
                    } else {
                        LOGGER.log(Level.WARNING, "Could not find Reference nodeId!");
                    }
                } else {
                    // Thrown inside the try so that the handler below logs it. Only the reference
                    // stays unwritten; polarity, pulse width and valency are already saved.
                    throw new IOException("NodeId for configured ModuleValueType not found!");
                }
            } catch (IOException ex) {
                // An invalid moduleValueType is only reported, the other
                // settings stay saved.
                String errMsg = String.format(
                        "Could not save Reference for %s and type %s, " + "because corresponding OPC Node does not exist!",
                        modVt.getDisplayString(), type.name());
                LOGGER.log(Level.WARNING, errMsg, ex);
            }
        }
    }

    /**
     * Store the changes from the configuration model to the opc. Log exceptions
     * while saving.
     *
     * @throws java.io.IOException if an exception occured during reading the input
     *                             node of the device
     */
    public void saveRcmSettings(IOpcService opcService, NodeIdCache nodeIdCache, PathsForType paths, Types type,
            IDigitalOutputSettingsModular digitalOutSettings, String basePath) throws IOException {

        // The RCM paths are loaded before NodeIdsForType is built, for the same reason as in the
        // S0 case.
        nodeIdCache.addAndLoadPaths(paths.specificPathsRcm().toList());
        final NodeIdsForType nodeIds = new NodeIdsForType(type, nodeIdCache);

        writePolaritySettings(opcService, digitalOutSettings, nodeIds);

        IRcmOutSettings rcmOutSettings = digitalOutSettings.getRcmOutSettings();
        Map<IType, String> typeToPathMap = new HashMap<>();
        if (rcmOutSettings != null) {

            // filter out all rcm inputs, that are not set in the model and
            // determine the corresponding path
            Set<IType> inputs = rcmOutSettings.getInputs().stream().filter(i -> rcmOutSettings.getRcmToggle(i)
                    .getValue()).collect(Collectors.toSet());
            // Only inputs whose toggle is set get a path. Untoggled inputs are left out of the
            // written channel list entirely.
            inputs.forEach(entry -> {
                typeToPathMap.put(entry, Paths.pathForInput(entry, basePath));
            });

            // load all the inputs, that are relevant
            nodeIdCache.addAndLoadPaths(typeToPathMap.values().stream().toList());

            // compile a list of nodeIds that are present, these are the users
            // currently selected inputs
            Set<NodeId> inputNodes = new HashSet<>();
            // A toggled input whose path does not resolve to a node is skipped silently and does
            // not reach the device.
            typeToPathMap.forEach((type2, path) -> {
                final Optional<NodeId> nodeId = nodeIdCache.get(path);
                nodeId.ifPresent(inputNodes::add);
            });

            // if no input node is present, write the null NodeId
            if (inputNodes.isEmpty()) {
                inputNodes.add(new NodeId(0, 0));
            }

            // save rcm channels
            try {
                if (nodeIds.getRcmChannels().isPresent()) {
                    // The set has no defined order, so the order of the NodeId array written to
                    // the device is not fixed.
                    opcService.writeValue(nodeIds.getRcmChannels().get(), inputNodes.toArray(NodeId[]::new));
                } else {
                    LOGGER.log(Level.WARNING, () -> {
                        return "Could not get RcmChannels node of " + type.toString();
                    });
                    // A missing RcmChannels node ends the whole RCM save. Indications, minimum
                    // output time and lead time are then not written. A failed write, by contrast,
                    // is only logged and the save continues.
                    return;
                }
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, e, () -> {
                    return "Exception on writing rcm channels of " + type.toString();
                });
            }

            // save rcm indications
            try {
                if (nodeIds.getRcmIndications().isPresent()) {
                    // add rcm indications to list, depending on what the
                    // user set
                    List<RcmIndication> indications = new ArrayList<>();
                    // CHECKSTYLE:OFF
                    if (Boolean.TRUE.equals(rcmOutSettings.getWarningEnabled().getValue())) {
                        // CHECKSTYLE:ON
                        indications.add(RcmIndication.Warning);
                    }
                    // CHECKSTYLE:OFF
                    if (Boolean.TRUE.equals(rcmOutSettings.getViolationEnabled().getValue())) {
                        // CHECKSTYLE:ON
                        indications.add(RcmIndication.Violation);
                    }
                    // If neither warning nor violation is enabled, an empty array is written,
                    // which clears the indications on the device.
                    opcService.writeValue(nodeIds.getRcmIndications().get(),
                            indications.toArray(RcmIndication[]::new));
                }
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, e, () -> {
                    return "Exception on writing rcm indications of " + type.toString();
                });
            }

            // Minimum output time
            try {
                if (nodeIds.getRcmMinimalOutputTime().isPresent()) {
                    // The minimum output time must fit an unsigned 16-bit value (0..65535).
                    final UnsignedShort mot = UnsignedShort.valueOf(rcmOutSettings.getMinimalOutputTime().getValue());
                    opcService.writeValue(nodeIds.getRcmMinimalOutputTime().get(), mot);
                } else {
                    LOGGER.log(Level.WARNING, () -> {
                        return "Could not get node of RCM Output MinimumOutputTime";
                    });
                }
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, e, () -> {
                    return "Exception on writing node RCM Output MinimumOutputTime";
                });
            }

            // Lead time
            try {
                if (nodeIds.getRcmLeadTime().isPresent()) {
                    // The lead time must fit an unsigned 16-bit value (0..65535).
                    final UnsignedShort lt = UnsignedShort.valueOf(rcmOutSettings.getLeadTime().getValue());
                    opcService.writeValue(nodeIds.getRcmLeadTime().get(), lt);
                } else {
                    LOGGER.log(Level.WARNING, () -> {
                        return "Could not get node of RCM Output LeadTime";
                    });
                }
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, e, () -> {
                    return "Exception on writing node RCM Output LeadTime";
                });
            }

        } else {
            // The polarity has already been written at this point, even though the RCM settings
            // are missing.
            LOGGER.log(Level.WARNING,
                    "Trying so save rcm output settings, but rcmOutSettings is null."
                            + "This should not be possible!");
        }
    }

    /**
     * Save the comparator id into its fitting opc node. Save all other relevant
     * settings.
     *
     * @throws java.io.IOException
     */
    public void saveComparatorSettings(IOpcService opcService, NodeIdCache nodeIdCache, PathsForType paths, Types type,
            IDigitalOutputSettingsModular digitalOutSettings) throws IOException {

        // The logic paths are loaded before NodeIdsForType is built, so that its node ids resolve
        // from the cache.
        nodeIdCache.addAndLoadPaths(paths.specificPathsLogic().collect(Collectors.toList()));
        final NodeIdsForType nodeIds = new NodeIdsForType(type, nodeIdCache);

        writePolaritySettings(opcService, digitalOutSettings, nodeIds);

        if (digitalOutSettings.getComparatorOutSettings() != null) {
            // A group index of 0 means no comparator is assigned, and the null NodeId is written
            // for it.
            final Integer groupId = digitalOutSettings.getComparatorOutSettings().getComparatorGroupId().getValue()
                    .getIndex();
            try {
                // save the corresponding logic block according to comparator id
                if (nodeIds.getLogicBlock().isPresent()) {
                    final NodeId comparatorIdNode;
                    // CHECKSTYLE:OFF
                    if (groupId == 0) {
                        // CHECKSTYLE:ON
                        comparatorIdNode = new NodeId(0, 0);
                    } else {
                        // The group index is appended to the comparator path. For example, index 3
                        // gives a path ending in "Comparator3".
                        final String pathToComparatorGroup = "https://opc.telranix.de/umg801/public:Device\\Logic\\Comparator"
                                .concat(groupId.toString());
                        // Each comparator group path is loaded on demand, because only the chosen
                        // group is needed.
                        nodeIdCache.addAndLoadPaths(List.of(pathToComparatorGroup));
                        comparatorIdNode = nodeIdCache.getUnsafe(pathToComparatorGroup);
                    }

                    opcService.writeValue(nodeIds.getLogicBlock().get(), comparatorIdNode);
                } else {
                    LOGGER.log(Level.WARNING, "Could not find LogicBlock nodeId!");
                }
            } catch (IllegalArgumentException e) {

                /*
                 * In case of the group id not being a valid node, e.g. an id of a group that is
                 * not existing.
                 */
                LOGGER.log(Level.WARNING, e, () -> {
                    // Only logged, so the polarity written before this stays saved.
                    return "Could not find corresponding comparator id " + groupId;
                });

            } catch (IOException ex) {
                // An invalid configuration is only reported, the other
                // settings stay saved.
                String errMsg = String.format("Could not save comparator id %s.", groupId);
                LOGGER.log(Level.WARNING, errMsg, ex);
            }

        } else {
            LOGGER.log(Level.WARNING,
                    "Trying so save comparator setting, but comparatorOutSettings is null."
                            + "This should not be possible!");
        }
    }

    /**
     * Writes the invert flag shared by all output types. This write is not caught, so an
     * IOException here aborts the calling save before any type-specific setting is written.
     */
    private void writePolaritySettings(IOpcService opcService, IDigitalOutputSettingsModular digitalOutSettings,
            NodeIdsForType nodeIds) throws IOException {
        // save output polarity.
        final DigitalOutputPolarity polarity = digitalOutSettings.getOutputPolarity().getValue();
        // Polarity ordinal 1 maps to inverted, and every other ordinal maps to not inverted.
        // Reordering the DigitalOutputPolarity constants would change the value written.
        Boolean invert = Boolean.valueOf(polarity.ordinal() == 1);
        opcService.writeValue(nodeIds.getNodeIdInvert(), invert);
    }

}
