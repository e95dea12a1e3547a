/*
 * Lists the classes of EN61000_4_30 as INormClassification values, and each one reads its display
 * name from Bundle on every getName call.
 */
package de.telranix.pasw.device.core.norm.detail.api.commons;

import de.telranix.pasw.device.core.norm.detail.api.INormClassification;

import java.util.function.Supplier;

public enum EN61000_4_30Classification implements INormClassification {
    ClassA(Bundle::EN61000_4_30_ClassA),
    ClassB(Bundle::EN61000_4_30_ClassB),
    /**
     * ClassAB is its own constant, so a comparison with ClassA or ClassB never matches it.
     */
    ClassAB(Bundle::EN61000_4_30_ClassAB),
    ClassS(Bundle::EN61000_4_30_ClassS);

    private final Supplier<String> m_Name;

    EN61000_4_30Classification(Supplier<String> get) {
        m_Name = get;
    }

    @Override
    public String getName() {
        return m_Name.get();
    }
}
