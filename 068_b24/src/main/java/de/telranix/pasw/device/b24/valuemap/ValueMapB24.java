/*
 * Provides one shared value map built from the template held by the three-phase template wrapper.
 * getInstance exposes it as a BaseValueMap.
 */
package de.telranix.pasw.device.b24.valuemap;

import de.telranix.pasw.device.abb.templates.TemplateWrapperThreePhase;
import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.BaseValueMap;

/**
 * Value map of the device, based on the three-phase template.
 */
public class ValueMapB24 extends BaseValueMap {
    private static final ValueMapB24 INSTANCE = new ValueMapB24();

    public static BaseValueMap getInstance() {
        return INSTANCE;
    }

    private ValueMapB24() {
        // This is the same TemplateWrapperThreePhase singleton that Device adds to its lookup.
        super(TemplateWrapperThreePhase.getInstance().getTemplate());
    }

}
