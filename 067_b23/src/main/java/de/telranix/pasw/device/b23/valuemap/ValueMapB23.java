/*
 * A singleton value map for the B23, built once from the same three-phase template that Device
 * puts in its lookup; getInstance returns it typed as BaseValueMap.
 */
package de.telranix.pasw.device.b23.valuemap;

import de.telranix.pasw.device.abb.templates.TemplateWrapperThreePhase;
import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.BaseValueMap;

/**
 * Value map for measuring device B23
 *
 */
public class ValueMapB23 extends BaseValueMap {

    private static final ValueMapB23 INSTANCE = new ValueMapB23();

    private ValueMapB23() {
	super(TemplateWrapperThreePhase.getInstance().getTemplate());
    }

    public static BaseValueMap getInstance() {
	return INSTANCE;
    }
}
