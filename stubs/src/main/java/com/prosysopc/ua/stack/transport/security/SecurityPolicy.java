// Stand-in for com.prosysopc.ua.stack.transport.security.SecurityPolicy of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.transport.security;

/**
 * The security policies of OPC UA secure channels, with their policy URIs.
 */
public enum SecurityPolicy {
    NONE("http://opcfoundation.org/UA/SecurityPolicy#None"),
    BASIC128RSA15("http://opcfoundation.org/UA/SecurityPolicy#Basic128Rsa15"),
    BASIC256("http://opcfoundation.org/UA/SecurityPolicy#Basic256"),
    BASIC256SHA256("http://opcfoundation.org/UA/SecurityPolicy#Basic256Sha256"),
    AES128_SHA256_RSAOAEP("http://opcfoundation.org/UA/SecurityPolicy#Aes128_Sha256_RsaOaep"),
    AES256_SHA256_RSAPSS("http://opcfoundation.org/UA/SecurityPolicy#Aes256_Sha256_RsaPss");

    private final String m_PolicyUri;

    SecurityPolicy(String policyUri) {
        m_PolicyUri = policyUri;
    }

    public String getPolicyUri() {
        return m_PolicyUri;
    }
}
