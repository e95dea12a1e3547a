/*
 * Loads and saves the adjustable values of one ValueAdjustmentModular item over OPC UA, either for
 * the base device or for one extension module, depending on the module information given. For each
 * ModuleValueType, the node path comes from Paths and the NodeId from the NodeIdCache. A value
 * whose path or node cannot be resolved is disabled on load. load reads all resolvable nodes in
 * one batched call. save writes only elements that have changed and that have a path.
 */
package de.telranix.pasw.device.umg801.configuration.valuadjustment.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.valuadjustment.ValueAdjustmentModular;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class ValueAdjustmentSerializer implements IOPCConfigurationSerializer {

    private ValueAdjustmentModular m_Config;
    private Optional<IModuleInformation> m_ModuleInformationOpt;

    public ValueAdjustmentSerializer(ValueAdjustmentModular valueAdjustmentModular, Optional<IModuleInformation> moduleInformation) {
        this.m_Config = valueAdjustmentModular;
        this.m_ModuleInformationOpt = moduleInformation;
    }

    @Override
    public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // Defaults must be set before initWithDefaults so that every element starts from zero,
        // including elements disabled below or missing from the read result.
        m_Config.setDefaults();
        m_Config.initWithDefaults();

        List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
        Map<NodeId, ModuleValueType> nodeIdModuleValueTypeMap = new HashMap<>();
        m_Config.getValueTypes().forEach(mvt -> {
            final Optional<String> path = Paths.forModuleValueType(mvt, m_ModuleInformationOpt);
            if (path.isEmpty()) {
                m_Config.getValue(mvt).setEnabled(false);
                return;
            }
            // The lookup returns an Optional, so a path without a cached node disables the element
            // instead of failing the load.
            final Optional<NodeId> nodeId = nodeIdCache.get(path.get());
            if (nodeId.isEmpty()) {
                m_Config.getValue(mvt).setEnabled(false);
                return;
            }
            // This reverse map lets the read results, which are keyed by NodeId, be matched back
            // to their value types.
            nodeIdModuleValueTypeMap.put(nodeId.get(), mvt);
            instructions.add(new OpcValueReadingInstruction(path.get(), nodeId.get()));
        });

        final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);
        dataMap.keySet().forEach(nId -> {
            ModuleValueType m = nodeIdModuleValueTypeMap.get(nId);
            // Node values must be Double; only nodes present in the read result get an initial
            // value, and the others keep the zero default.
            m_Config.getValue(m).setInitialValue(new SingleValue(((Double) dataMap.get(nId).getValue()).doubleValue(), m.getValueType()));
        });
    }

    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        for (ModuleValueType mvt : m_Config.getValueTypes()) {
            // Unchanged elements are skipped, so only edited values are written.
            if (m_Config.getValue(mvt).hasChanged()) {
                final Optional<String> path = Paths.forModuleValueType(mvt, m_ModuleInformationOpt);
                if (path.isPresent()) {
                    final NodeId nodeId = nodeIdCache.getUnsafe(path.get());
                    opcService.writeValue(nodeId, m_Config.getValue(mvt).getValue().getValue());
                }
            }
        }
    }

    @Override
    public boolean hasChanged() {
        return m_Config.hasChanged();
    }

    @Override
    public Collection<String> opcPaths() {
        // Value types whose path cannot be built are dropped, so the list can be shorter than the
        // number of value types.
        return m_Config.getValueTypes().stream().map(mvt -> Paths.forModuleValueType(mvt, m_ModuleInformationOpt)).filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());
    }
}
