// Stand-in for com.prosysopc.ua.stack.core.ApplicationDescription of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.LocalizedText;

/**
 * Describes an OPC UA application: its name, application URI, product URI and type.
 */
public class ApplicationDescription {

    private LocalizedText m_ApplicationName;
    private String m_ApplicationUri;
    private String m_ProductUri;
    private ApplicationType m_ApplicationType;

    public LocalizedText getApplicationName() {
        return m_ApplicationName;
    }

    public void setApplicationName(LocalizedText applicationName) {
        m_ApplicationName = applicationName;
    }

    public String getApplicationUri() {
        return m_ApplicationUri;
    }

    public void setApplicationUri(String applicationUri) {
        m_ApplicationUri = applicationUri;
    }

    public String getProductUri() {
        return m_ProductUri;
    }

    public void setProductUri(String productUri) {
        m_ProductUri = productUri;
    }

    public ApplicationType getApplicationType() {
        return m_ApplicationType;
    }

    public void setApplicationType(ApplicationType applicationType) {
        m_ApplicationType = applicationType;
    }

    @Override
    public String toString() {
        return "ApplicationDescription(" + m_ApplicationName + ", " + m_ApplicationUri + ", " + m_ApplicationType + ")";
    }
}
