/*
 * Lists the norms the common API knows as INorm values, and binds each one to the Bundle method
 * that supplies its localized name.
 */
package de.telranix.pasw.device.core.norm.detail.api.commons;

import de.telranix.pasw.device.core.norm.detail.api.INorm;

import java.util.function.Supplier;

public enum CommonNorm implements INorm {

    EN50160(Bundle::EN50160),
    EN61000(Bundle::EN61000),
    EN61000_2_4(Bundle::EN61000_2_4),
    EN61000_4_15(Bundle::EN61000_4_15),
    EN61000_4_7(Bundle::EN61000_4_7),
    EN61000_4_30(Bundle::EN61000_4_30),
    IEEE519(Bundle::IEEE519),
    IEEE1453_2004(Bundle::IEEE1453_2004);

    private final Supplier<String> m_Name;

    CommonNorm(Supplier<String> get) {
        m_Name = get;
    }

    @Override
    public String getName() {
        // The text is fetched on each call, so it follows the locale in effect when the call is
        // made.
        return m_Name.get();
    }

}
