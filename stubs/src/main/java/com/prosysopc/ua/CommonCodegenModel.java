// Stand-in for com.prosysopc.ua.CommonCodegenModel of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.typedictionary.DataTypeSpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data types (structures and enumerations) of a generated information model.
 */
public final class CommonCodegenModel {

    private final List<DataTypeSpecification> m_DataTypeSpecifications;

    private CommonCodegenModel(List<DataTypeSpecification> dataTypeSpecifications) {
        m_DataTypeSpecifications = Collections.unmodifiableList(new ArrayList<>(dataTypeSpecifications));
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<DataTypeSpecification> getDataTypeSpecifications() {
        return m_DataTypeSpecifications;
    }

    /**
     * Collects the data types of a model.
     */
    public static final class Builder {

        private final List<DataTypeSpecification> m_DataTypeSpecifications = new ArrayList<>();

        private Builder() {
        }

        public Builder addDataTypeSpecification(DataTypeSpecification specification) {
            m_DataTypeSpecifications.add(specification);
            return this;
        }

        public CommonCodegenModel build() {
            return new CommonCodegenModel(m_DataTypeSpecifications);
        }
    }
}
