// Stand-in for com.prosysopc.ua.UaApplication of the Prosys OPC UA SDK (vendor jar, not on Maven Central); only its Protocol enum.
package com.prosysopc.ua;

/**
 * Base of OPC UA applications; the stand-in holds only the transport protocols.
 */
public class UaApplication {

    /**
     * The transport protocol of an address, with its URL scheme.
     */
    public enum Protocol {
        OpcTcp("opc.tcp"),
        Http("http"),
        OpcHttps("opc.https");

        private final String m_Scheme;

        Protocol(String scheme) {
            m_Scheme = scheme;
        }

        public String getScheme() {
            return m_Scheme;
        }
    }
}
