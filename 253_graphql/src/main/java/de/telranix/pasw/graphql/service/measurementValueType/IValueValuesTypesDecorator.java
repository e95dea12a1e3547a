/*
 * Wraps an IValue as a copy with its source and time-base tags removed, and optionally its device
 * tag, and gives it an identity of its own. Every IValue method except equals and hashCode
 * delegates to that stripped copy, so tag queries never see the removed tags. Equality and hashing
 * use only the value id and type id derived from the original value in the constructor. Two
 * decorators whose ids match therefore compare equal even when the wrapped values differ
 * otherwise, and they collapse into one entry in a hash set or map.
 */
package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

public class IValueValuesTypesDecorator implements IValue {
    
    private final IValue m_IValue;
    private final String m_ValueId;
    private final String m_TypeId;
    
    /**
     * Assembles a decorated IValue wrapping the given iValue. (The decorated
     * IValue is equal if its valueId and typeId are equal.)
     * 
     * The Source Tag and the TimeBaseTag will be removed from the wrapped
     * iValue.
     * 
     * @param ival The iVal which will be decorated.
     * @param removeIDeviceTag If true, the IDeviceTag will be removed as well.
     */
    public IValueValuesTypesDecorator(final IValue ival, final boolean removeIDeviceTag){
        this.m_IValue = ValueBuilder.of(ival)
                .remove(ISourceTag.class)
                .remove(ITimeBaseTag.class)
                .remove(
                        removeIDeviceTag ? IDeviceTag.class : ITimeBaseTag.class)
                .build();
        
        // The ids are taken from the original ival, not the stripped copy; get() throws
        // NoSuchElementException if the bridge yields no ValueType.
        final ValueType valueType = MeasurementValueTypeBridge.toValueType(ival).get();
        this.m_ValueId = valueType.getValue().name();
        this.m_TypeId = MeasurementValueTypeIdHelper.getValueTypeCompatibleTypeIdFromIValue(ival);
    }

    @Override
    public String getName() {
        return this.m_IValue.getName();
    }

    @Override
    public Optional<String> getSymbol() {
        return this.m_IValue.getSymbol();
    }

    @Override
    public Collection<ITag> getTags() {
        return this.m_IValue.getTags();
    }

    @Override
    public <T extends ITag> Optional<T> lookup(Class<T> type) {
        return this.m_IValue.lookup(type);
    }

    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> type) {
        return this.m_IValue.lookupAll(type);
    }

    @Override
    public boolean equalsWithoutTags(Object other) {
        return this.m_IValue.equalsWithoutTags(other);
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> clazz) {
        return this.m_IValue.getPersistenceObject(clazz);
    }

    @Override
    public String getComparableString() {
        return this.m_IValue.getComparableString();
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares: 29 * (29 * 3 + h(valueId)) +
        // h(typeId), which is 2523 + 29 * h(valueId) + h(typeId), with a null id counting as 0.
        int hash = 3;
        hash = 29 * hash + Objects.hashCode(this.m_ValueId);
        hash = 29 * hash + Objects.hashCode(this.m_TypeId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a plain IValue is never equal to a decorator, whatever
        // its content.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final IValueValuesTypesDecorator other = (IValueValuesTypesDecorator) obj;
        if (!Objects.equals(this.m_ValueId, other.m_ValueId)) {
            return false;
        }
        if (!Objects.equals(this.m_TypeId, other.m_TypeId)) {
            return false;
        }
        return true;
    }
    
}
