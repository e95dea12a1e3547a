package de.telranix.pasw.server.wars.rest.enums;

import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * A value name of a path parameter ({@link Values}), e.g. "U_Effective" in
 * /hist/values/U_Effective/L1/900.
 */
public class ValuesEnum extends EnumJaxbFix<Values> {

    public ValuesEnum(Values content) {
        super(content);
    }

    /**
     * Called by JAX-RS for the path parameter. An unknown name throws IllegalArgumentException,
     * which JAX-RS answers with 404.
     */
    public static ValuesEnum valueOf(String s) {
        return new ValuesEnum(Values.valueOf(s));
    }
}
