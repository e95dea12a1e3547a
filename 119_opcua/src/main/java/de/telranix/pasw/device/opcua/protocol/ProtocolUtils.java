/*
 * Translates the OPC protocol type from a connection configuration into the Prosys UA application
 * protocol. It uses a fixed bidirectional enum map that the static initializer fills once. Lookups
 * only read that map.
 */
package de.telranix.pasw.device.opcua.protocol;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumBiMap;
import com.prosysopc.ua.UaApplication;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;

/**
 * Contains functions to apply and find protocol / schema configurations.
 *
 */
public final class ProtocolUtils {

    /**
     * EnumBiMap rejects a value that is already mapped to another key, so each of the three OPC
     * types must map to a distinct UA protocol.
     */
    private static final BiMap<OPCProtocolType,UaApplication.Protocol> CONVERT_MAP;
    static {
        final BiMap<OPCProtocolType, UaApplication.Protocol> convertMap = EnumBiMap.create(OPCProtocolType.class, UaApplication.Protocol.class);
        convertMap.put(OPCProtocolType.OPC_BINARY, UaApplication.Protocol.OpcTcp);
        convertMap.put(OPCProtocolType.OPC_XML_HTTP, UaApplication.Protocol.Http);
        convertMap.put(OPCProtocolType.OPC_XML_HTTPS, UaApplication.Protocol.OpcHttps);
        CONVERT_MAP = convertMap;
    }

    /** Not for instanciate */
    private ProtocolUtils() {}

    /**
     * A protocol type with no entry in the map yields null rather than an exception.
     */
    public static UaApplication.Protocol findProtocolType(final IConnectionTypeOpcUA connectionConfig) {
        return CONVERT_MAP.get(connectionConfig.getProtocolType());
    }
}
