/*
 * Holds one Commons Configuration PropertiesConfiguration and returns that same field instance, so
 * callers share and modify it directly.
 */
package de.telranix.pasw.tools;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Ein Wrapper um eine {@link PropertiesConfiguration}.
 */
public class PropertiesWrapper {
    private final PropertiesConfiguration m_Properties;

    public PropertiesWrapper(PropertiesConfiguration props) {
        m_Properties = props;
    }

    public PropertiesConfiguration getProperties() {
        return m_Properties;
    }
}
