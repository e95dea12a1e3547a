package de.telranix.pasw.project.value.tree.impl.value.utils;

import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

/**
 * Wrapper for IValue, to define the equal and hashcode override behavior. <br>
 * Two instances are equal if the value id and the device tag are equal and
 * <ul>
 * <li>if for both sides a port is present, the ports are equal,</li>
 * <li>otherwise the type ids are equal.</li>
 * </ul>
 */
public class ValueTreeEqualIValue implements IValue {

    private final IValue m_IValue;
    private final String m_ValueId;
    private final String m_TypeId;
    private final Optional<ITypeMappingService.Port> m_Port;

    /**
     * Empty when the value has no legacy Types or the mapping service has no port for it.
     */
    private static Optional<ITypeMappingService.Port> getPort(IValue iValue) {
        return MeasurementValueTypeBridge.getTypesFromIValue(iValue).flatMap(ITypeMappingService::getPortForType);
    }

    /**
     * @param shouldRemoveIDeviceTag When true device tag is removed from IValue
     */
    public ValueTreeEqualIValue(IValue iValue, boolean shouldRemoveIDeviceTag) {
        IValueBuilder valueBuilder = ValueBuilder.of(iValue);
        // Source and time base tags are stripped from the wrapped value, so tag lookups through
        // this wrapper never see them.
        valueBuilder = valueBuilder.remove(ISourceTag.class).remove(ITimeBaseTag.class);
        if (shouldRemoveIDeviceTag) {
            valueBuilder = valueBuilder.remove(IDeviceTag.class);
        }
        this.m_IValue = valueBuilder.build();
        // The ids and the port come from the unstripped input, so tag removal does not change
        // them; this throws if the value has no ValueType.
        this.m_ValueId = MeasurementValueTypeIdHelper.getValueId(iValue);
        this.m_TypeId = MeasurementValueTypeIdHelper.getValueTypeCompatibleTypeIdFromIValue(iValue);
        this.m_Port = getPort(iValue);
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
    public <T extends ITag> Optional<T> lookup(Class<T> clazz) {
        return this.m_IValue.lookup(clazz);
    }

    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> clazz) {
        return this.m_IValue.lookupAll(clazz);
    }

    @Override
    public boolean equalsWithoutTags(Object other) {
        return this.m_IValue.equalsWithoutTags(other);
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> classOfPersistence) {
        return this.m_IValue.getPersistenceObject(classOfPersistence);
    }

    @Override
    public String getComparableString() {
        return this.m_IValue.getComparableString();
    }

    @Override
    public int hashCode() {
        // The type id and the port are left out because objects with ports can be equal with different type ids,
        // and objects where only one side has a port can be equal.
        return Objects.hash(this.m_ValueId, this.m_IValue.lookup(IDeviceTag.class));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ValueTreeEqualIValue other = (ValueTreeEqualIValue) obj;
        if (!Objects.equals(this.m_ValueId, other.m_ValueId)) {
            return false;
        }
        // Ports decide only when both sides have one; otherwise the type ids must match.
        if (this.m_Port.isPresent() && other.m_Port.isPresent()) {
            if (!Objects.equals(this.m_Port, other.m_Port)) {
                return false;
            }
        } else {
            if (!Objects.equals(this.m_TypeId, other.m_TypeId)) {
                return false;
            }
        }

        // Read from the stripped value, so two wrappers built with shouldRemoveIDeviceTag both
        // compare an empty device tag.
        if (!Objects.equals(this.m_IValue.lookup(IDeviceTag.class), other.m_IValue.lookup(IDeviceTag.class))) {
            return false;
        }
        return true;
    }

}
