/*
 * Supplies ValueDescriptionEnt.of with a database description and a mapped type name. The
 * description is fixed at construction, while the mapped type can be set later.
 */
package de.telranix.pasw.server.wars.entities.wrapper;

import de.telranix.pasw.database.ValueDescription;

/**
 * Pairs a ValueDescription with an optional mapped type name.
 */
public class ValueDescriptionWrapper {
    /**
     * Null means no mapping, which makes ValueDescriptionEnt.of convert the value type without a
     * mapped name.
     */
    private String m_MappedType = null;
    private final ValueDescription m_ValueDescription;
    
    public ValueDescriptionWrapper(ValueDescription valueDescription) {
        m_ValueDescription = valueDescription;
    }

    public ValueDescription getValueDescription() {
        return m_ValueDescription;
    }

    public String getMappedType() {
        return m_MappedType;
    }

    public void setMappedType(String mappedType) {
        m_MappedType = mappedType;
    }
}
