package de.telranix.pasw.device.procont.lmc.valuemap;

import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.BaseValueMap;
import de.telranix.pasw.device.procont.templates.TemplateMainMeter;

/**
 * Item Mapping for LMC values
 * 
 * Based on common values and register groups from {@link TemplateMainMeter}.
 * 
 */
public class ValueMapLMC extends BaseValueMap {

    /**
     * Created once when the class loads; the private constructor keeps this the only map every
     * caller shares.
     */
    private final static ValueMapLMC INSTANCE = new ValueMapLMC();

    private ValueMapLMC() {
        super(TemplateMainMeter.getInstance().getTemplate());
    }

    public static BaseValueMap getInstance() {
        return INSTANCE;
    }
}
