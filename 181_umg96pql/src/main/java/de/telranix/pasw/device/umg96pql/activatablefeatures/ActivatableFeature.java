/*
 * Lists the features that can be switched on for this device, currently one; each constant carries
 * a supplier for its translated display text.
 */
package de.telranix.pasw.device.umg96pql.activatablefeatures;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IActivatableDeviceFeature;

import java.util.function.Supplier;

public enum ActivatableFeature implements IActivatableDeviceFeature {

    CLASS_S(Bundle::DeviceFeature_UMG96PQL_ClassS);

    private final Supplier<String> m_Translator;

    private ActivatableFeature(Supplier<String> translator) {
        this.m_Translator = translator;
    }

    @Override
    public String getIDString() {
        // CLASS_S yields ActivatableFeature_CLASS_S; decodeDeviceFeature matches encoded
        // selections against this exact string, so renaming a constant stops older strings from
        // decoding.
        return "ActivatableFeature_" + name();
    }

    public String getDisplayString() {
        return m_Translator.get();
    }
}
