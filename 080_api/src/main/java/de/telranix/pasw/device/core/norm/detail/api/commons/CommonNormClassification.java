/*
 * Offers three generic classifications for norms that have no classes of their own: supported, not
 * supported, and supported only while class S is active. Each name comes lazily from Bundle.
 */
package de.telranix.pasw.device.core.norm.detail.api.commons;

import de.telranix.pasw.device.core.norm.detail.api.INormClassification;

import java.util.function.Supplier;

public enum CommonNormClassification implements INormClassification {
    Supported(Bundle::CommonNormClassification_Supported),
    NotSupported(Bundle::CommonNormClassification_NotSupported),
    SupportedIfClassSIsActive(Bundle::CommonNormClassification_SupportedIfClassSIsActive);

    private final Supplier<String> m_Name;


    CommonNormClassification(Supplier<String> get) {
        m_Name = get;
    }

    @Override
    public String getName() {
        // The name is resolved anew on each call, and the enum caches nothing.
        return m_Name.get();
    }
}
