/*
 * An ArrayList of measure points that also carries the value they belong to, so a series and its
 * source travel together.
 */
package de.telranix.pasw.project.historcial.provider.hist;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.measure.api.IMeasureList;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.util.ArrayList;

public class MeasureListImpl extends ArrayList<IMeasurePoint> implements IMeasureList {

    private final IValue m_IVal;

    /**
     * Package-private; expectedSize only presizes the backing array, and the list still starts
     * empty.
     */
    MeasureListImpl(IValue ival, int expectedSize) {
        super(expectedSize);
        m_IVal = ival;
    }

    public IValue getIValue() {
        return m_IVal;
    }

}
