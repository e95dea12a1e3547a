// Stand-in for com.prosysopc.ua.stack.utils.AbstractStructure of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.utils;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.typedictionary.FieldSpecification;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The base of generated structure classes: the ids and the field map come from the
 * specification.
 */
public abstract class AbstractStructure implements Structure, Cloneable {

    protected AbstractStructure() {
    }

    public ExpandedNodeId getTypeId() {
        return specification().getTypeId() == null ? null : specification().getTypeId().asExpandedNodeId();
    }

    public ExpandedNodeId getBinaryEncodeId() {
        return specification().getBinaryEncodeId() == null ? null : specification().getBinaryEncodeId().asExpandedNodeId();
    }

    public ExpandedNodeId getXmlEncodeId() {
        return specification().getXmlEncodeId() == null ? null : specification().getXmlEncodeId().asExpandedNodeId();
    }

    /**
     * @return null: the stand-in knows no JSON encoding
     */
    public ExpandedNodeId getJsonEncodeId() {
        return null;
    }

    /**
     * @return the value of each field, in the specification's order
     */
    public Map<FieldSpecification, Object> toFieldsMap() {
        Map<FieldSpecification, Object> fields = new LinkedHashMap<>();
        for (FieldSpecification field : specification().getFields()) {
            fields.put(field, get(field));
        }
        return Collections.unmodifiableMap(fields);
    }

    /**
     * Clears the fields of this class (the base class has none).
     */
    public void clear() {
    }

    @Override
    public AbstractStructure clone() {
        try {
            return (AbstractStructure) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return specification().getName() + ":" + ObjectUtils.printFieldsDeep(this);
    }

    /**
     * The base of the builders of generated structure classes.
     */
    public abstract static class Builder implements Structure.Builder {

        protected Builder() {
        }

        /**
         * Clears the fields of this class (the base class has none).
         */
        @Override
        public Builder clear() {
            return this;
        }
    }
}
