package de.telranix.pasw.project.historcial.provider.hist.measure;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.measure.api.IMeasureList;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.util.ArrayList;

/**
 * A list of measure points bound to one IValue, which is fixed at construction.
 */
public class MeasureListImpl extends ArrayList<IMeasurePoint> implements IMeasureList {

    private final IValue m_IVal;

    /** Creates an empty list for the given value.
     *
     * @param ival The value of the measureList.
     * @param expectedSize The initial capacity of the list.
     */
    public MeasureListImpl(IValue ival, int expectedSize) {
        // expectedSize only presizes the backing array, so the list still starts empty. A negative
        // size throws IllegalArgumentException.
        super(expectedSize);
        m_IVal = ival;
    }

    public IValue getIValue() {
        return m_IVal;
    }
}
