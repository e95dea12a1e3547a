/*
 * Converts OPC UA protocol types to and from their saved ID strings, and supplies each protocol's
 * default port from a fixed table.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.opcua;

import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class OpcUAProtocolHelper
{
    private static final Map<OPCProtocolType, Integer> DEFAULT_PORTS;

    static {
        // Protocol types left out of this table make the port lookups below return null.
        Map<OPCProtocolType, Integer> defaultPorts = new EnumMap<>(OPCProtocolType.class);
        defaultPorts.put(OPCProtocolType.OPC_BINARY, 4840);
        defaultPorts.put(OPCProtocolType.OPC_XML_HTTP, 80);
        defaultPorts.put(OPCProtocolType.OPC_XML_HTTPS, 443);

        DEFAULT_PORTS = Collections.unmodifiableMap(defaultPorts);
    }

    private OpcUAProtocolHelper()
    {
    }

    public static OPCProtocolType decodeFromSavedString(String typeString)
    {
        // Keeps every type whose ID string equals the input. The assert runs only when assertions
        // are enabled, and when nothing matches, get(0) throws IndexOutOfBoundsException.
        List<OPCProtocolType> typeList = EnumSet.allOf(OPCProtocolType.class).stream()
                .filter(type -> Objects.equals(type.getIDString(), typeString))
                .collect(Collectors.toList());
        assert typeList.size() == 1 : String.format("only one entry expected for type '%s'", typeString);

        return typeList.get(0);
    }

    public static String encodeToSaveString(OPCProtocolType opcProtocol)
    {
        return opcProtocol.getIDString();
    }

    public static OPCProtocolType getDefaultProtocolType()
    {
        return OPCProtocolType.OPC_BINARY;
    }

    public static Integer getDefaultPort()
    {
        // Returns the binary protocol's entry, 4840.
        return DEFAULT_PORTS.get(OPCProtocolType.OPC_BINARY);
    }

    public static Integer getDefaultPortFor(OPCProtocolType protocolType)
    {
        // Returns null for a null type, because EnumMap lookups of null give null, and also for
        // any type missing from the table.
        return DEFAULT_PORTS.get(protocolType);
    }

}
