/*
 * Wraps an IValue so that name, symbol and tag reads go to a copy with source and time-base tags
 * removed, and optionally device tags too. Equality and hashing ignore that copy and compare only
 * the value id and type id, both computed once in the constructor. As a result, decorators of
 * values that differ in name, symbol or tags are equal whenever both ids match, so a set of them
 * keeps one entry per id pair.
 */
package de.telranix.pasw.graphql.ivalue;

import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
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

    public IValueValuesTypesDecorator(IValue ival, boolean removeIDeviceTag) {
        // When removeIDeviceTag is false, the conditional names ITimeBaseTag again instead of
        // IDeviceTag, so device tags are dropped only when the flag is true.
        m_IValue = ValueBuilder.of(ival)
                .remove(ISourceTag.class)
                .remove(ITimeBaseTag.class)
                .remove(removeIDeviceTag ? IDeviceTag.class : ITimeBaseTag.class)
                .build();

        // Both ids are read from the original ival, before any tags are removed.
        ValueType valueType = ValueTypeIValueHelper.toValueType(ival).get();
        m_ValueId = valueType.getValue().name();
        m_TypeId = ValueTypeIValueHelper.typeId(ival);
    }

    @Override
    public String getName() {
        return m_IValue.getName();
    }

    @Override
    public Optional<String> getSymbol() {
        return m_IValue.getSymbol();
    }

    @Override
    public Collection<ITag> getTags() {
        return m_IValue.getTags();
    }

    @Override
    public <T extends ITag> Optional<T> lookup(Class<T> t) {
        return m_IValue.lookup(t);
    }

    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
        return m_IValue.lookupAll(t);
    }

    @Override
    public boolean equalsWithoutTags(Object other) {
        // This and the other delegating methods act on the stripped copy, not on this decorator's
        // ids, so their results can differ from equals.
        return m_IValue.equalsWithoutTags(other);
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        return m_IValue.getPersistenceObject(t);
    }

    @Override
    public String getComparableString() {
        return m_IValue.getComparableString();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares. For example, with both ids null,
        // Objects.hashCode gives 0, so the hash is 29*3 = 87 and then 29*87 = 2523.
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
        // Requires an exact class match, so a subclass or a plain IValue never equals a decorator,
        // even when the ids match.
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
