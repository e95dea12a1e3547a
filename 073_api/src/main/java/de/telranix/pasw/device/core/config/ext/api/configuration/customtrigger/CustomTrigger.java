package de.telranix.pasw.device.core.config.ext.api.configuration.customtrigger;

import java.util.function.Supplier;

public enum CustomTrigger implements ICustomTrigger {

    /*
     * Order must NOT be changed because it is interpreted numerically!
     * The first three values are the same ones used for the MCM,
     * and they have to be first.
     * Their order cannot be changed because it is hard-coded in the MCM configuration.
     * The rest of the items have no such restrictions and can be added on top/changed as needed.
     */
    VOLTAGE_THD(Bundle::CustomTrigger_VOLTAGE_THD),
    VOLTAGE_UNBALANCE(Bundle::CustomTrigger_VOLTAGE_UNBALANCE),
    KW_HIGH(Bundle::CustomTrigger_KW_HIGH),
    KVA_HIGH(Bundle::CustomTrigger_KVA_HIGH),
    ;

    private final Supplier<String> m_DisplayNameSupplier;

    private CustomTrigger(Supplier<String> displayNameSupplier) {
        m_DisplayNameSupplier = displayNameSupplier;
    }

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_DisplayNameSupplier.get();
    }
}
