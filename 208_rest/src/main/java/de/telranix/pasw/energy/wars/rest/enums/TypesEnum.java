package de.telranix.pasw.energy.wars.rest.enums;

import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * Wrapper um {@link Types}, der über {@link #valueOf(String)} erzeugt wird.
 */
public class TypesEnum extends EnumJaxbFix<Types> {

    /**
     * Holds one Types constant; instances normally come from valueOf(String).
     */
    public TypesEnum(Types content) {
        super(content);
    }

    /**
     * JAX-RS converts a string parameter through a public static valueOf(String), so this is how
     * request strings become TypesEnum.
     */
    public static TypesEnum valueOf(String s) {
        return new TypesEnum(Types.valueOfFixed(s));
    }

    @Override
    public String toString() {
        // Fixed text; the wrapped constant does not appear.
        return "TypesEnum{}";
    }
}
