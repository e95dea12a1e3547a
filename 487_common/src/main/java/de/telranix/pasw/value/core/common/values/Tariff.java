/*
 * Enumerates tariff tag tokens: Total, HT, NT and sixteen numbered tariffs. Each constant reports
 * its own name as id and the enum's simple class name as namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.ITagToken;
import de.telranix.pasw.value.core.api.tag.ITariff;

public enum Tariff implements ITagToken<ITariff> {
    Total,
    HT,
    NT,
    Tariff_01,
    Tariff_02,
    Tariff_03,
    Tariff_04,
    Tariff_05,
    Tariff_06,
    Tariff_07,
    Tariff_08,
    Tariff_09,
    Tariff_10,
    Tariff_11,
    Tariff_12,
    Tariff_13,
    Tariff_14,
    Tariff_15,
    Tariff_16;
    @Override
    public String getId() {
        // The id is exactly the constant name, so renaming a constant changes the id it reports.
        return this.name();
    }

    public String getNameSpace() {
        // This is shared by every constant, so constants differ only by id within this namespace.
        return Tariff.class.getSimpleName();
    }
}
