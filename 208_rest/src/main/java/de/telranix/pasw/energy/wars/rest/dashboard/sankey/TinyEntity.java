/*
 * Holds just the id and name of a Sankey entity for light JSON responses; JAXB property access
 * serializes it through its getters, and the factory method copies both values from any
 * IEnergyEntity.
 */
package de.telranix.pasw.energy.wars.rest.dashboard.sankey;

import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.IEnergyEntity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Represent a small entity with all tinyentitys must having
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class TinyEntity implements ITinyEntity {

    private final String m_Id;
    private final String m_Name;

    @Override
    public String getId() {
        return m_Id;
    }

    @Override
    public String getName() {
        return m_Name;
    }
    
    public TinyEntity( String id, String name) {
        this.m_Id = id;
        this.m_Name = name;
    }

    /**
     * Keeps only the id and name, dropping the description and path.
     */
    public static <T extends IEnergyEntity> ITinyEntity of(T entity) {
        return new TinyEntity(entity.getId(), entity.getName());
    }

    @Override
    public String toString() {
        return "TinyEntity{" + "id=" + m_Id + ", m_Name=" + m_Name + '}';
    }
}
