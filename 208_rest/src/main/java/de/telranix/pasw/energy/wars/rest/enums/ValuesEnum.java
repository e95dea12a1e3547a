package de.telranix.pasw.energy.wars.rest.enums;

import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Wrapper um {@link Values}, der über {@link #valueOf(String)} erzeugt wird.
 */
public class ValuesEnum extends EnumJaxbFix<Values> {

    /**
     * Holds one Values constant; instances normally come from valueOf(String).
     */
    public ValuesEnum(Values content) {
        super(content);
    }

    /**
     * Values.valueOf throws on an unknown name, so a bad parameter fails conversion rather than
     * yielding null.
     */
    public static ValuesEnum valueOf(String s) {
        return new ValuesEnum(Values.valueOf(s));
    }

    @Override
    public String toString() {
        // Fixed text; the wrapped constant does not appear.
        return "ValuesEnum{}";
    }
}
