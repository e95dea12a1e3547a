/*
 * Looks up the localized display texts for the OPC protocol types in this package's NetBeans
 * resource bundle; OPCProtocolType holds these methods as suppliers and calls them when text is
 * needed.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.opcua;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Each key is resolved at call time, so a missing key raises MissingResourceException to the
     * caller.
     */
    static String OpcUAConnection_ProtocolType_Binary(){
        return NbBundle.getMessage(Bundle.class, "OpcUAConnection.ProtocolType.Binary");
    }
    static String OpcUAConnection_ProtocolType_XmlHttp(){
        return NbBundle.getMessage(Bundle.class, "OpcUAConnection.ProtocolType.XmlHttp");
    }
    static String OpcUAConnection_ProtocolType_XmlHttps(){
        return NbBundle.getMessage(Bundle.class, "OpcUAConnection.ProtocolType.XmlHttps");
    }
    private Bundle() {
    }
}
