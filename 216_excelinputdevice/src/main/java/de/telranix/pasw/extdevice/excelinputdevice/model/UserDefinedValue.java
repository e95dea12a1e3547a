/*
 * Wraps an existing IValue and replaces its name and unit with user-given ones, also carrying an
 * energy calc mode and an averaging mode. Tags, tag lookups, equalsWithoutTags, persistence
 * objects and the comparable string are all delegated to the wrapped value. Equality and hash, by
 * contrast, use only the name, unit and the two modes, so two wrappers around different originals
 * can be equal, and the wrapped value never affects the result.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

// --------------------------------------------------------------------------
public class UserDefinedValue implements IValue {
    /**
     * Must be non-null, since every delegating method below dereferences it.
     */
    private final IValue m_Orig;
    private final String m_Name;
    private final String m_Unit;
    private final IEnergyCalcMode.Mode m_EnergyCalcMode;
    private final IAveragingMode.Mode m_AveragingMode;

    // --------------------------------------------------------------------------
    public UserDefinedValue(IValue value, String name, String unit, IEnergyCalcMode.Mode energyCalcMode, IAveragingMode.Mode averagingMode) {
        m_Orig = value;
        m_Name = name;
        m_Unit = unit;
        m_EnergyCalcMode = energyCalcMode;
        m_AveragingMode = averagingMode;
    }

    // --------------------------------------------------------------------------
    @Override
    public String getName() {
        return m_Name;
    }

    // --------------------------------------------------------------------------
    @Override
    public Optional<String> getSymbol() {
        // A null unit yields an empty Optional, which gives a sheet name with no bracketed unit in
        // SheetInfo.
        return Optional.ofNullable(m_Unit);
    }

    // --------------------------------------------------------------------------
    @Override
    public Collection<ITag> getTags() {
        // Tags come from the wrapped value and do not reflect the name or unit set here.
        return m_Orig.getTags();
    }

    // --------------------------------------------------------------------------
    @Override
    public <T extends ITag> Optional<T> lookup(Class<T> t) {
        return m_Orig.lookup(t);
    }

    // --------------------------------------------------------------------------
    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
        return m_Orig.lookupAll(t);
    }

    // --------------------------------------------------------------------------
    @Override
    public boolean equalsWithoutTags(Object other) {
        // Decided by the wrapped value alone, so the overridden name, unit and modes play no part,
        // unlike in equals.
        return m_Orig.equalsWithoutTags(other);
    }

    // --------------------------------------------------------------------------
    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        return m_Orig.getPersistenceObject(t);
    }

    // --------------------------------------------------------------------------
    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(m_Name, m_Unit, m_EnergyCalcMode, m_AveragingMode);
    }

    // --------------------------------------------------------------------------
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class match: this wrapper is never equal to the IValue it wraps or to any other
        // IValue implementation.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final UserDefinedValue other = (UserDefinedValue) obj;
        if (!Objects.equals(this.m_Name, other.m_Name)) {
            return false;
        }
        if (!Objects.equals(this.m_EnergyCalcMode, other.m_EnergyCalcMode)) {
            return false;
        }
        if (!Objects.equals(this.m_AveragingMode, other.m_AveragingMode)) {
            return false;
        }
        return Objects.equals(this.m_Unit, other.m_Unit);
    }

    // --------------------------------------------------------------------------
    @Override
    public String getComparableString() {
        // Taken from the wrapped value, so two wrappers over the same original with different
        // names give the same comparable string.
        return m_Orig.getComparableString();
    }

    // Methods not required by IValue
    // --------------------------------------------------------------------------
    public IEnergyCalcMode.Mode getEnergyCalcMode() {
        return m_EnergyCalcMode;
    }

    // --------------------------------------------------------------------------
    public IAveragingMode.Mode getAveragingMode() {
        return m_AveragingMode;
    }

}
