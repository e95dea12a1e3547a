// Stand-in for com.prosysopc.ua.client.ClientCodegenModel of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.client;

import com.prosysopc.ua.CommonCodegenModel;
import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.typedictionary.DataTypeSpecification;
import com.prosysopc.ua.typedictionary.GeneratedDataTypeDictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The client side of a generated information model: which class a node of each type is made as,
 * and the data types whose values the client decodes and encodes (UaClient.registerModel).
 */
public final class ClientCodegenModel {

    /**
     * Makes the node object of one type.
     */
    public interface NodeFactory {

        UaNode create(UaNode.Parameters parameters);
    }

    private final Map<UaNodeId, NodeFactory> m_Classes;
    private final List<DataTypeSpecification> m_DataTypeSpecifications;

    private ClientCodegenModel(Builder builder) {
        m_Classes = Collections.unmodifiableMap(new LinkedHashMap<>(builder.m_Classes));
        m_DataTypeSpecifications = Collections.unmodifiableList(new ArrayList<>(builder.m_DataTypeSpecifications));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * @return the node factories by type definition id
     */
    public Map<UaNodeId, NodeFactory> getClasses() {
        return m_Classes;
    }

    public List<DataTypeSpecification> getDataTypeSpecifications() {
        return m_DataTypeSpecifications;
    }

    /**
     * Collects the parts of a model.
     */
    public static final class Builder {

        private final Map<UaNodeId, NodeFactory> m_Classes = new LinkedHashMap<>();
        private final List<DataTypeSpecification> m_DataTypeSpecifications = new ArrayList<>();

        private Builder() {
        }

        public Builder addClass(UaNodeId typeDefinitionId, NodeFactory factory) {
            m_Classes.put(typeDefinitionId, factory);
            return this;
        }

        public Builder addAll(ClientCodegenModel model) {
            m_Classes.putAll(model.m_Classes);
            add(model.m_DataTypeSpecifications);
            return this;
        }

        public Builder addAll(CommonCodegenModel model) {
            add(model.getDataTypeSpecifications());
            return this;
        }

        /**
         * Adds the data types of the dictionary (their classes give their specifications).
         */
        public Builder setDataTypeDictionary(GeneratedDataTypeDictionary dictionary) {
            List<DataTypeSpecification> specifications = new ArrayList<>();
            for (Class<?> javaClass : dictionary.getClasses().values()) {
                DataTypeSpecification specification = InternalUaDataTypeSpecificationMappings.get(javaClass);
                if (specification != null) {
                    specifications.add(specification);
                }
            }
            add(specifications);
            return this;
        }

        private void add(List<DataTypeSpecification> specifications) {
            for (DataTypeSpecification specification : specifications) {
                if (!m_DataTypeSpecifications.contains(specification)) {
                    m_DataTypeSpecifications.add(specification);
                }
            }
        }

        public ClientCodegenModel build() {
            return new ClientCodegenModel(this);
        }
    }
}
