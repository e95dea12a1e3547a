/*
 * Keeps one shared value map, built from the single-line template, that callers reach through
 * getInstance.
 */
package de.telranix.pasw.device.b21.valuemap;

import de.telranix.pasw.device.abb.templates.TemplateWrapperSingleLine;
import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.BaseValueMap;

public class ValueMapB21 extends BaseValueMap {

	private ValueMapB21() {
		super(TemplateWrapperSingleLine.getInstance().getTemplate());
	}

	/**
	 * Built when the class loads; the private constructor keeps this the only instance.
	 */
	private static final ValueMapB21 INSTANCE = new ValueMapB21();

	public static BaseValueMap getInstance() {
		return INSTANCE;
	}
}
