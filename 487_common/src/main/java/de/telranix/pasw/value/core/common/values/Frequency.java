/*
 * Frequency value tokens in the "Frequency" namespace. The constant Frequency has the id
 * "Frequency", the same id as BinIO.Frequency, and differs from it only by namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Frequency
        implements IValueToken {

    Frequency,
    Norm,
    Intvl200msec,
    ;

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getNameSpace() {
        return "Frequency";
    }
}
