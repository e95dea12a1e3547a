package de.telranix.pasw.device.umg103plus.dragindicator;

import de.telranix.pasw.device.umg96rmbase.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.umg96rmbase.minmax.valuemap.AbstractMinMaxMap;

/**
 * Map with all Drag Indicator Values registered with the DragIndicatorValueMapBuilder
 */
public class DragIndicatorParamsMap extends AbstractMinMaxMap<IMinMaxValueParams>
{
	/**
	 * The instance of this class
	 */
	private static final DragIndicatorParamsMap INSTANCE = new DragIndicatorParamsMap();

	/**
	 * The Constructor
	 */
	private DragIndicatorParamsMap()
	{
		// Runs once, when the class is loaded, so the builder fills its registers a single time
		// and every getInstance caller shares one map.
		super( new DragIndicatorValueMapBuilder().fillValueList() );
	}

	/**
	 * Getter for the Instance
	 *
	 * @return the single instance
	 */
	public static DragIndicatorParamsMap getInstance()
	{
		return INSTANCE;
	}

}
