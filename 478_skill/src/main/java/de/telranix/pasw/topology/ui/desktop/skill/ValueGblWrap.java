/*
 * Wraps an IValue so that wrappers compare by device value tag when the left-hand value carries
 * one, and otherwise by the wrapped values themselves.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Objects;
import java.util.Optional;

public class ValueGblWrap {
    private final IValue target;

    /**
     * Leaves the target null; two such wrappers are equal through Objects.equals(null, null).
     */
    public ValueGblWrap() {
        target = null;
    }

    public ValueGblWrap(IValue target) {
        this.target = target;
    }
    
    
    
    /**
     * Konstanter Hashwert; die Gleichheit entscheidet equals.
     */
    @Override
    public int hashCode(){
        return 0;
    }
    
    /**
     * Vergleicht, ob eine Value ID gleich ist.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ValueGblWrap other = (ValueGblWrap) obj;
        // Example: if this target has tag T and the other has tag T too, both Optionals hold T and
        // the result is true. If the other has no tag, Optional.of(T) is compared with an empty
        // Optional, which gives false. Only this side's tag selects the tag path.
        if (this.target != null && other.target != null) {
            Optional<IDeviceValueTag> deviceValueTag = this.target.lookup(IDeviceValueTag.class);
            if (deviceValueTag.isPresent()) {
                Optional<IDeviceValueTag> otherL = other.target.lookup(IDeviceValueTag.class);
                return Objects.equals(deviceValueTag, otherL);
            }
        }
        // Reached when either target is null or this target has no device value tag.
        return Objects.equals(this.target, other.target);
    }
    
    @Override
    public String toString() {
        return "Wrap for " + target;
    }

    public IValue getTarget() {
        return target;
    }
}
