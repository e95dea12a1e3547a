/*
 * Exposes the drag indicator min/max parameter map as a shared instance, built eagerly when the
 * class loads from the address layout that DragIndicatorValueMapBuilder produces.
 */
package de.telranix.pasw.device.umg96rm.dragindicator;

import de.telranix.pasw.device.umg96rmbase.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.AbstractMinMaxMap;

public class DragIndicatorParamsMap extends AbstractMinMaxMap<IMinMaxValueParams> {

	private static final DragIndicatorParamsMap INSTANCE = new DragIndicatorParamsMap();

	/**
	 * The constructor is public, so every further instance rebuilds the full map from scratch.
	 */
	public DragIndicatorParamsMap() {
		super(new DragIndicatorValueMapBuilder().fillValueList());
	}

	public static DragIndicatorParamsMap getInstance() {
		return INSTANCE;
	}
}
