package de.telranix.pasw.device.umg103plusbase.dragindicator;

import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.minmax.valuemap.AbstractMinMaxMap;

/**
 * The Map that collects all the drag indicator min-max related parameters.
 */
public class DragIndicatorParamsMap extends AbstractMinMaxMap<IMinMaxValueParams> {
    /**
     * Built eagerly once at class load; the builder fills the whole register map before the
     * instance can be obtained.
     */
    private static final DragIndicatorParamsMap INSTANCE = new DragIndicatorParamsMap();

    private DragIndicatorParamsMap() {
        super(new DragIndicatorValueMapBuilder().fillValueList());
    }

    /**
     * @return the INSTANCE
     */
    public static DragIndicatorParamsMap getInstance() {
        return DragIndicatorParamsMap.INSTANCE;
    }
}
