package de.telranix.pasw.value.impl.measure.impl;

import de.telranix.pasw.value.core.api.lightweight.ITypeToken;

/**
 * ITypes in this namespace are IO channels, used in place of {@code Input}.
 */
public enum InputTypeToken implements ITypeToken {

    /**
     * Inputs for Tariff1 and Tariff2.
     *
     * e.g. for Tariff1: {@code TypeBuilder.of(TariffInput).index(1)}
     */
    TariffInput,
    /**
     * Input for AuxInput.
     *
     * e.g. {@code AuxInput}
     */
    AuxInput,
    /**
     * Input for EmaxChannel1 to EmaxChannel5.
     *
     * e.g. for EmaxChannel3: {@code TypeBuilder.of(EmaxChannel).index(3)}
     */
    EmaxChannel,
    /**
     * RelayOut 1 and 2, each subdivided into a to c.
     *
     * e.g. to access RelayOut2c: {@code TypeBuilder.of(RelayOut).index(2, 3)}
     */
    RelayOut;

    @Override
    public String getId() {
        // The id is the constant name, so renaming a constant changes the id of every IType built
        // from it.
        return name();
    }

    @Override
    public String getNameSpace() {
        // All constants share this namespace, which keeps these tokens apart from other token
        // types with the same id.
        return "TypesEvent";
    }

}
