// Stand-in for com.prosysopc.ua.typedictionary.GeneratedDataTypeDictionary of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.typedictionary;

import com.prosysopc.ua.UaNodeId;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data types of one namespace: the Java class of each type id, and its name.
 */
public class GeneratedDataTypeDictionary {

    private final String m_NamespaceUri;
    private final Map<UaNodeId, Class<?>> m_Classes = new LinkedHashMap<>();
    private final Map<UaNodeId, String> m_Names = new LinkedHashMap<>();

    public GeneratedDataTypeDictionary(String namespaceUri) {
        m_NamespaceUri = namespaceUri;
    }

    public String getNamespaceUri() {
        return m_NamespaceUri;
    }

    public void addTypeInformation(UaNodeId typeId, String name, Class<?> javaClass) {
        m_Classes.put(typeId, javaClass);
        m_Names.put(typeId, name);
    }

    /**
     * @return the Java classes by type id
     */
    public Map<UaNodeId, Class<?>> getClasses() {
        return Collections.unmodifiableMap(m_Classes);
    }

    public String getName(UaNodeId typeId) {
        return m_Names.get(typeId);
    }
}
