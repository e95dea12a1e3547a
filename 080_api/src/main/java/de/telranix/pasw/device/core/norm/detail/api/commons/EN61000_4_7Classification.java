/*
 * Lists the two classes of EN61000_4_7 as INormClassification values. Because getName reads the
 * text from Bundle each time, a missing key fails at that call rather than when the enum loads.
 */
package de.telranix.pasw.device.core.norm.detail.api.commons;

import de.telranix.pasw.device.core.norm.detail.api.INormClassification;

import java.util.function.Supplier;

public enum EN61000_4_7Classification implements INormClassification {
    Class1(Bundle::EN61000_4_7_Class1),
    Class2(Bundle::EN61000_4_7_Class2);
    private final Supplier<String> m_Name;

    EN61000_4_7Classification(Supplier<String> get) {
        m_Name = get;
    }

    @Override
    public String getName() {
        return m_Name.get();
    }
}
