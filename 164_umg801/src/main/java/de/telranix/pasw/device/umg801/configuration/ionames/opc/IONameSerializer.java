/*
 * Moves the display names of a configuration's inputs between an IInputNameMapperConfig and OPC UA
 * nodes on the device. Each input's node path is built from the base path and the input by
 * IONamesPaths, and its NodeId is taken from the NodeIdCache, so the cache must already hold those
 * paths. opcPaths yields that same set of paths. load fetches all names in one batched read and
 * stores them as initial values, while save writes the current names back one node at a time.
 */
package de.telranix.pasw.device.umg801.configuration.ionames.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.ionames.IONamesPaths;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.api.tag.IType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class IONameSerializer implements IOPCConfigurationSerializer {

    /**
     * Namespace prefix that IONamesPaths combines with each input to form that input's node path.
     */
    private final String m_BasePath;
    private final IInputNameMapperConfig m_Configuration;

    IONameSerializer(String basePath, IInputNameMapperConfig ioNames) {
        m_BasePath = basePath;
        m_Configuration = ioNames;
    }

    @Override
    public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // Instructions are keyed by input so that the second loop can find each input's NodeId
        // again in the batched result.
        final Map<IType, IOpcValueReadingInstruction> readingInstructions = new HashMap<>();
        for (final IType input : m_Configuration.getTypes()) {
            final String opcPath = IONamesPaths.getAbsoluteOPCPath(m_BasePath, input);
            final NodeId nodeIdForName = nodeIdCache.getUnsafe(opcPath);
            readingInstructions.put(input, new OpcValueReadingInstruction(opcPath, nodeIdForName));
        }
        // One read call covers all inputs, and its result is keyed by NodeId rather than by input.
        final Map<NodeId, IOpcValue> valueMap = opcService.read(new ArrayList<>(readingInstructions.values()));
        for (final IType input : m_Configuration.getTypes()) {
            // The node value is cast to String and becomes the mapping's initial value.
            final String name = (String) valueMap.get(readingInstructions.get(input).getNodeId()).getValue();
            m_Configuration.getMapping(input).setInitialValue(name);
        }
    }

    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // The lookupCaller argument is not passed on.
        saveToOPCDevice(nodeIdCache, opcService);
    }

    @Override
    public boolean hasChanged() {
        // Whether a save is needed is decided entirely by the wrapped configuration.
        return m_Configuration.hasChanged();
    }

    private void saveToOPCDevice(NodeIdCache nodeIdCache, IOpcService opcService) throws IOException {
        for (final IType input : m_Configuration.getTypes()) {
            final String opcPath = IONamesPaths.getAbsoluteOPCPath(m_BasePath, input);
            final NodeId nodeIdForName = nodeIdCache.getUnsafe(opcPath);
            // A null name is written as an empty string, so every input's node still receives a
            // write.
            final String ioName = (m_Configuration.getMapping(input).getValue() == null ? "" : m_Configuration.getMapping(input).getValue());
            opcService.writeValue(nodeIdForName, ioName);
        }
    }

    @Override
    public Collection<String> opcPaths() {
        // The paths are collected into a Set, so inputs that resolve to the same path appear only
        // once.
        return m_Configuration.getTypes().stream()
                .map(input -> IONamesPaths.getAbsoluteOPCPath(m_BasePath, input))
                .collect(Collectors.toSet());
    }
}
