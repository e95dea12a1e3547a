/*
 * Eager singleton that builds the gridded mean value map once, when the class loads, by running
 * GriddedMeanValueMapBuilder and passing the result to AbstractMinMaxMap.
 */
package de.telranix.pasw.device.umg103plusbase.griddedmeanvalues;

import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.minmax.valuemap.AbstractMinMaxMap;

public class GriddedMeanValueParamsMap extends AbstractMinMaxMap<IMinMaxValueParams> {

    private static final GriddedMeanValueParamsMap INSTANCE = new GriddedMeanValueParamsMap();

    private GriddedMeanValueParamsMap() {
        super(new GriddedMeanValueMapBuilder().fillValueList());
    }

    public static GriddedMeanValueParamsMap getInstance() {
        return INSTANCE;
    }

}
