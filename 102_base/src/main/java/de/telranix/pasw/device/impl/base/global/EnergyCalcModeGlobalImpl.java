/*
 * An energy-calculation-mode tag whose mode is fetched from a supplier on each call, so it follows
 * whatever value the supplier currently gives. It carries no sub-tags and no persistence object,
 * so both lookups always come back empty. Any two instances are equal and share one constant hash
 * code, whatever supplier they hold. getComparableString joins the interface's simple name with
 * the current mode name, and toString reflects the supplier's hash.
 */
package de.telranix.pasw.device.impl.base.global;

import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Supplier;

public class EnergyCalcModeGlobalImpl implements IEnergyCalcMode {

    private final Supplier<Mode> m_Mode;

    public EnergyCalcModeGlobalImpl(Supplier<Mode> mode) {
        this.m_Mode = mode;
    }

    @Override
    public Mode getMode() {
        return m_Mode.get();
    }

    @Override
    public Collection<ITag> getTags() {
        // A shared, immutable empty list, because this tag holds no sub-tags.
        return Collections.EMPTY_LIST;
    }

    @Override
    public <T extends ITag> Optional<T> lookup(Class<T> t) {
        return Optional.empty();
    }

    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
        return (Collection<T>) Collections.EMPTY_LIST;
    }

    /**
     * Checks Tag equality without tags
     *
     * @param obj object to compare with
     * @return whether equal without tags
     */
    public boolean equalsWithoutTags(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Only the class is checked, so instances with different suppliers, and so with different
        // modes, still count as equal.
        if (!(obj instanceof EnergyCalcModeGlobalImpl)) {
            return false;
        }

        // this tag has no additional properties that can differ, so no further checks apply
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats all instances alike.
        return 342345;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithoutTags(obj);
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        return Optional.empty();
    }

    @Override
    public String getComparableString() {
        // For a mode named B, the result is "IEnergyCalcModeB".
        return IEnergyCalcMode.class.getSimpleName() + getMode().name();
    }

    @Override
    public String toString() {
        // Uses the supplier's hash, so equal instances can print differently.
        return "EnergyModeGbl" + m_Mode.hashCode();
    }

}
