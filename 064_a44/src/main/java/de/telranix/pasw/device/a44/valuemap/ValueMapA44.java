package de.telranix.pasw.device.a44.valuemap;

import de.telranix.pasw.device.abb.templates.TemplateWrapperThreePhase;
import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.BaseValueMap;

/**
 * The value map of this device, based on the three-phase template.
 */
public class ValueMapA44 extends BaseValueMap {

    /** ThreePhase ValueMap. */
    private static final ValueMapA44 INSTANCE = new ValueMapA44();

    /**
     * Constructor. private for singleton.
     */
    private ValueMapA44() {
        // Built from the same TemplateWrapperThreePhase singleton that Device adds to its lookup.
        super(TemplateWrapperThreePhase.getInstance().getTemplate());
    }

    /**
     *
     * @return The instance of this class. SINGLETON.
     */
    public static BaseValueMap getInstance() {
        // Typed as BaseValueMap, so callers depend only on the base API.
        return INSTANCE;
    }

}
