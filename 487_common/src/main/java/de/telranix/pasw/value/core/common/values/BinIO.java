/*
 * Binary I/O value tokens whose id is the constant name and whose namespace is always "BinIO";
 * renaming a constant changes its id.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum BinIO
        implements IValueToken {

    State,
    Frequency,
    Counter,
    S0Rate,
    S0Energy,
    BinOutput_State;

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getNameSpace() {
        return "BinIO";
    }
}
