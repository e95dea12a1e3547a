/*
 * Requestor that receives a Comparator over IValue objects through one setter and declares nothing
 * else.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Comparator;

public interface IValueComparatorRequestor extends IDataRequestor {
     
    public void setIValueComparator(Comparator<IValue> comparator);
}
