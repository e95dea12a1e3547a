/*
 * Enumerates OPC protocol types, pairing each constant with a Bundle lookup so the display text is
 * localized while the ID stays fixed.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.opcua;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum OPCProtocolType implements IElementContentDisplayer {
    OPC_BINARY(Bundle::OpcUAConnection_ProtocolType_Binary),
    OPC_XML_HTTP(Bundle::OpcUAConnection_ProtocolType_XmlHttp),
    OPC_XML_HTTPS(Bundle::OpcUAConnection_ProtocolType_XmlHttps),
    ;

    /**
     * Invoked on every getDisplayString call, so the text is fetched each time rather than cached.
     */
    private final Supplier<String> m_Translator;

    private OPCProtocolType(Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String getIDString() {
        // The type name is used as a prefix, e.g. OPC_BINARY yields "OPCProtocolType.OPC_BINARY".
        return String.format("OPCProtocolType.%s", name());
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }
    
}
