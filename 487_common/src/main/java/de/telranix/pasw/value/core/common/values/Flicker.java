/*
 * Flicker value tokens whose ids are the short constant names ST, LT and Pf5 in the "Flicker"
 * namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Flicker
        implements IValueToken {

    ST,
    LT,
    Pf5,
    ;

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getNameSpace() {
        return "Flicker";
    }
}
