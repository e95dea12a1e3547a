/*
 * Maps named phase groups to sets of Type constants, building a new EnumSet on each call.
 */
package de.telranix.pasw.value.core.common.values;

import java.util.EnumSet;
import java.util.Set;

public enum TypesSet {
    L1_L3,
    L1_L4;

    public Set<Type> get() {
        switch (this) {
            case L1_L3:
                return EnumSet.of(Type.L1, Type.L2, Type.L3);
            case L1_L4:
                return EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4);
        }
        // Reached only when a constant has no matching case above.
        throw new IllegalStateException("incorrect enum impl");
    }
}
