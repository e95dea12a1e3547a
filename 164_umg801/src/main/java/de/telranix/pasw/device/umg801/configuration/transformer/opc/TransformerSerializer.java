/*
 * Reads and writes the voltage transformer settings of a transformer configuration item over OPC
 * UA. Two node paths are resolved through the NodeIdCache: one node holds a TransformerRatio with
 * primary and secondary values, and the other holds a Boolean that tells whether the transformer
 * is active. load reads both nodes in one batched call and seeds the initial values of the first
 * voltage input's active, primary and secondary elements. save writes the current values of those
 * elements back to the same two nodes. opcPaths reports both paths, so callers can learn which
 * nodes this serializer touches.
 */
package de.telranix.pasw.device.umg801.configuration.transformer.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

class TransformerSerializer implements IOPCConfigurationSerializer {
    /**
     * Configuration item that is read and written; only the elements of its first voltage input
     * are handled.
     */
    private final ITransformer m_Configuration;
    private final String m_VoltageInputPath = "https://opc.telranix.de/umg801/public:Device\\Measurements\\UG\\TransformerRatio";
    private final String m_VoltageTransformerActive = "https://opc.telranix.de/umg801/public:Device\\Measurements\\UG\\Transformer";

    TransformerSerializer(ITransformer transformer) {
        m_Configuration = transformer;
    }

    @Override
    public void load(final IOpcService opcService, final NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        IType voltageInput = m_Configuration.getVoltageInputs().stream()
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("Transformer for Measurement Group must have one voltage input!"));
        // Both instructions are built before the read so that the two nodes are fetched in one
        // opcService.read call, and each result is then picked out of the returned map by the
        // instruction's NodeId.
        IOpcValueReadingInstruction voltageReadingInstruction = new OpcValueReadingInstruction(voltageInput.getName(), nodeIdCache.getUnsafe(m_VoltageInputPath));
        IOpcValueReadingInstruction voltageTrActReadingInstruction = new OpcValueReadingInstruction(voltageInput.getName(), nodeIdCache.getUnsafe(m_VoltageTransformerActive));
        Map<NodeId, IOpcValue> loadedValues = opcService.read(Arrays.asList(voltageReadingInstruction, voltageTrActReadingInstruction));
        IOpcValue loadedValue = loadedValues.get(voltageReadingInstruction.getNodeId());
        IOpcValue traActValue = loadedValues.get(voltageTrActReadingInstruction.getNodeId());
        // The active node's value is cast to Boolean and the ratio node's value to
        // TransformerRatio, so the nodes must hold those types or a ClassCastException is thrown.
        m_Configuration.getVoltageActive(voltageInput).setInitialValue((Boolean) traActValue.getValue());
        TransformerRatio transformerRatio = (TransformerRatio) loadedValue.getValue();
        IBridgeIValueToLegacyValues iBridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // The input's legacy Types select the voltage value type for primary and secondary; this
        // call throws when the input has no mapping, which leaves those two elements unset.
        Types types = iBridgeIValueToLegacyValues.getTypesOrThrowException(voltageInput);
        m_Configuration.getVoltagePrimary(voltageInput).setInitialValue(SingleValueFactory.createVoltageSV(transformerRatio.getPrimary().doubleValue(), types));
        m_Configuration.getVoltageSecondary(voltageInput).setInitialValue(SingleValueFactory.createVoltageSV(transformerRatio.getSecondary().doubleValue(), types));
    }

    @Override
    public void save(IOpcService opcService, final NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // Requires a non-empty input collection, because iterator().next() throws
        // NoSuchElementException on an empty one.
        IType input = m_Configuration.getVoltageInputs().iterator().next();
        // The primary and secondary doubles are narrowed to float to build the ratio that is
        // written.
        TransformerRatio voltageRatio = new TransformerRatio(
                (float) m_Configuration.getVoltagePrimary(input).getValue().getValue().doubleValue(), (float) m_Configuration.getVoltageSecondary(input).getValue().getValue().doubleValue());
        opcService.writeValue(nodeIdCache.getUnsafe(m_VoltageInputPath), voltageRatio);
        opcService.writeValue(nodeIdCache.getUnsafe(m_VoltageTransformerActive), m_Configuration.getVoltageActive(input).getValue());
    }

    @Override
    public boolean hasChanged() {
        // Change tracking is delegated to the configuration item.
        return m_Configuration.hasChanged();
    }

    @Override
    public Set<String> opcPaths() {
        // A new set is built on each call, holding the same two paths that load and save use.
        Set<String> result = new HashSet<>();
        result.add(m_VoltageInputPath);
        result.add(m_VoltageTransformerActive);
        return result;
    }
}
