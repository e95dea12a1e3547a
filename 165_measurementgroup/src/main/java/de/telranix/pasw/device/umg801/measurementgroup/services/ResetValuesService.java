/*
 * Extends the base reset handling with an RCM-flag reset for the group that has multifunctional
 * inputs. That group sits at index 2 among its parent's depending devices, and its parent carries
 * IIsBaseDevice. The reset reads the mode of inputs 1 to 4 and calls Acknowledge on each input
 * reporting CURRENT_CHANNEL_MODE_EXTENDED_RESIDUAL. All OPC traffic goes through the root device's
 * IOpcService.
 */
package de.telranix.pasw.device.umg801.measurementgroup.services;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.connection.opc.AbstractResetValuesService;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ResetValuesService extends AbstractResetValuesService implements IResetValuesService
{

    /**
     * Fixed prefix for the RCM browse paths; input and node names are appended with backslashes,
     * independent of the group's own namespace.
     */
    private static String BASE_PATH_MG3 = "https://opc.telranix.de/umg801/public:Device\\Measurements\\IG3";

    // The function in the root device should be accessed only for the measurement group
    // where a multifunctional input exists
    private static int INDEX_MULTIFUNCTIONAL_MEASUREMENT_GROUP = 2;

    /**
     * Mode value that each input's Mode reading is compared with; only inputs reporting it are
     * acknowledged.
     */
    private static int CURRENT_CHANNEL_MODE_EXTENDED_RESIDUAL = 5;

    public ResetValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<IResetItem> getResetItems() {
        // Copied into a new set so the extra item can be added without touching the set returned
        // by the base class.
        Set<IResetItem> resetItems = new HashSet<IResetItem>(super.getResetItems());
        if (isMultifunctionalGroup()) {
            resetItems.add(ResetItems.RESET_RCM_FLAGS);
        }
        return resetItems;
    }

    @Override
    public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException {
        super.resetValuesOnDevice(resetitems);
        // The base reset runs first. The RCM acknowledge follows only if it was requested and this
        // is the multifunctional group, so other groups ignore RESET_RCM_FLAGS.
        if (resetitems.contains(ResetItems.RESET_RCM_FLAGS) && isMultifunctionalGroup()) {
            resetRCMFlags();
        }
    }

    private void resetRCMFlags() throws IOException {
        // post the action to the root device
        final IOpcService opcService = HierarchicalServiceHelper.getRootDevice(getDevice())
                .getService(IOpcService.class);
        // Without an OPC service on the root nothing is acknowledged and no error is raised; when
        // present, it is closed even if a read or call fails.
        if (opcService != null) {
            try {
                List<IType> inputsWithRcmMode = getInputsWithRcmMode(opcService);
                for (IType input : inputsWithRcmMode) {
                    callAcknowledge(opcService, input);
                }
            }
            finally {
                opcService.closeService();
            }
        }
    }

    private IntStream getInputRange() {
        // Inputs 1 to 4 inclusive. The same range builds the paths, the node map and the filter,
        // so all three stay aligned.
        return IntStream.rangeClosed(1, 4);
    }

    private List<IType> getInputsWithRcmMode(IOpcService opcService) throws IOException {
        // Resolves all four Mode paths to node ids in one load before any read.
        final NodeIdCache nodeIdCache = NodeIdCache.Builder.create(opcService)
                .addPaths(getInputRange()
                .mapToObj(ResetValuesService::pathForType)
                .collect(Collectors.toSet()))
                .buildAndLoad();
        final Map<Integer, NodeId> nodes = new HashMap<>();
        getInputRange().forEach(idx -> nodes.put(idx, nodeIdCache.getUnsafe(pathForType(idx))));
        final List<IOpcValueReadingInstruction> instructions = nodes
                .entrySet()
                .stream()
                .map(entry -> new OpcValueReadingInstruction(pathForType(entry.getKey()), entry.getValue()))
                .collect(Collectors.toList());

        // One read returns values keyed by node id, which the filter maps back to input indices
        // through nodes. For example, if inputs 2 and 4 report 5, the result is Type.Input with
        // indices 2 and 4.
        final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);
        // get modes, keep the inputs in extended residual current mode
        return getInputRange()
            .filter(idx -> {
                IOpcValue value = dataMap.get(nodes.get(idx));
                return value.getValue().equals(CURRENT_CHANNEL_MODE_EXTENDED_RESIDUAL);
            })
            .mapToObj(idx -> TypeBuilder.of(Type.Input).index(idx).build())
            .collect(Collectors.toList());
    }

    private void callAcknowledge(IOpcService opcService, IType type) throws IOException {
        // For index 3 this is the prefix plus \I3\Rcm; the Acknowledge method under that object is
        // then invoked with no arguments.
        String basePath = BASE_PATH_MG3 + "\\I" + (type.lookup(IIndex.class).get()).getIndex() + "\\Rcm";
        NodeId objectNodeId = opcService.translateBrowsePathToNodeID(basePath);
        String resetFunctionPath = basePath + "\\Acknowledge";
        NodeId functionNodeId = opcService.translateBrowsePathToNodeID(resetFunctionPath);
        opcService.callMethod(objectNodeId, functionNodeId, new Variant[0]);
    }

    private static String pathForType(int idx) {
        return BASE_PATH_MG3 + "\\I" + idx + "\\Mode";
    }

    private boolean isMultifunctionalGroup() {
        final int measGroup = getDevice().dependsOn().getDependingDevices().indexOf(getDevice());
        // Base-device test uses the IIsBaseDevice trait in the parent's lookup, not the unique
        // name that ServiceRegistrator compares.
        final boolean parentIsBaseDevice = getDevice().dependsOn().getLookup().lookup(IIsBaseDevice.class) != null;
        return (measGroup == INDEX_MULTIFUNCTIONAL_MEASUREMENT_GROUP && parentIsBaseDevice);
    }

    @Override
    protected String getBaseMeasurementsPath() throws IOException {
        // Paths used by the base class come from the group's own namespace, unlike the fixed RCM
        // paths above.
        return OpcNamespace.forMeasurementGroup(getDevice());
    }

    @Override
    protected Variant[] getArguments() {
        // Supplies one Boolean true as the argument list the base class requests through this
        // hook.
        return new Variant[]{new Variant(Boolean.valueOf(true))};
    }

    @Override
    protected IOpcService getOPCService() {
        // Same root-device OPC service that resetRCMFlags uses.
        return HierarchicalServiceHelper.getRootDevice(getDevice()).getService(IOpcService.class);
    }
}
