/*
 * Binds the base S0 parameter settings to this device's energy and rate values and adds a shortcut
 * initializer.
 */
package de.telranix.pasw.device.umg103plusbase.s0inputmappingumg96pa;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.impl.base.s0inputmapping.BaseS0InParamSettings;
import de.telranix.pasw.device.umg103plusbase.s0declarationsumg96pa.S0InputTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class S0InParamSettings extends BaseS0InParamSettings {

    public S0InParamSettings() {
    }

    @Override
    public Values getDeviceValues(final ValueKind valuekind) {
        // The lookup is delegated to S0InputTools, so unknown kinds yield null.
        return S0InputTools.getDeviceValues(valuekind);
    }

    public void initParamSettings(
        final Types type,
        final String s0InTypeName,
        final String s0InUnit
    ) {
        // Delegates to the inherited five-argument initializer, passing 1.0f for both numeric
        // factors.
        initParamSettings(type, s0InTypeName, s0InUnit, 1.0f, 1.0f);
    }

}
