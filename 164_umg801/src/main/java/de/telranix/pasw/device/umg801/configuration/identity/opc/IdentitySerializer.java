/*
 * Reads and writes the name and description of one identity configuration over OPC UA, at two
 * paths formed by appending fixed sub-paths to the base path given at construction. A provider
 * creates one instance per base module or module, and the caller drives it through load, save,
 * hasChanged and opcPaths. Each of load, save and opcPaths builds the same two full paths, so the
 * node ids looked up in NodeIdCache match the paths reported by opcPaths.
 */
package de.telranix.pasw.device.umg801.configuration.identity.opc;

import com.google.common.collect.ImmutableList;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class IdentitySerializer implements IOPCConfigurationSerializer {

    private final IIdentity m_Configuration;
    private final String m_BasePath;

    IdentitySerializer(IIdentity identity, String basePath) {
        m_Configuration = identity;
        m_BasePath = basePath;

    }

    /**
     * Reads the JVM system property on every call and defaults to false, so the switch can change
     * at runtime; only the text "true", in any letter case, turns it on.
     */
    private boolean loadNamesFromDeviceToggle() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-load-device-names-from-device", "false"));
    }

    @Override
    public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // With the switch off, load leaves the identity untouched; save below is not gated by this
        // switch.
        if (!loadNamesFromDeviceToggle()) {
            return;
        }
        NodeId nodeIdForName = nodeIdCache.getUnsafe(m_BasePath + Paths.nameSubPath());
        NodeId nodeIdForDescription = nodeIdCache.getUnsafe(m_BasePath + Paths.descriptionSubPath());

        ImmutableList<IOpcValueReadingInstruction> instructions = ImmutableList.of(
                new OpcValueReadingInstruction(m_BasePath + Paths.nameSubPath(), nodeIdForName),
                new OpcValueReadingInstruction(m_BasePath + Paths.descriptionSubPath(), nodeIdForDescription));

        // Both values come back from one read, keyed by node id; each is cast to String and stored
        // as the element's initial value.
        Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);
        m_Configuration.getName().setInitialValue((String) opcValues.get(nodeIdForName).getValue());
        m_Configuration.getDescription().setInitialValue((String) opcValues.get(nodeIdForDescription).getValue());
    }

    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        NodeId nodeIdForName = nodeIdCache.getUnsafe(m_BasePath + Paths.nameSubPath());
        NodeId nodeIdForDescription = nodeIdCache.getUnsafe(m_BasePath + Paths.descriptionSubPath());
        // Both values are written on every save, whether or not they changed.
        opcService.writeValue(nodeIdForName, m_Configuration.getName().getValue());
        opcService.writeValue(nodeIdForDescription, m_Configuration.getDescription().getValue());
    }

    @Override
    public boolean hasChanged() {
        return m_Configuration.hasChanged();
    }

    @Override
    public Collection<String> opcPaths() {
        return Arrays.asList(m_BasePath + Paths.nameSubPath(), m_BasePath + Paths.descriptionSubPath());
    }

}
