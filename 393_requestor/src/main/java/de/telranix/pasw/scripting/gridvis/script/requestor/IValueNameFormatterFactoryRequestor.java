/*
 * Requestor that receives an IValueNameFormatterFactory through one setter and declares no other
 * members.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

public interface IValueNameFormatterFactoryRequestor extends IDataRequestor {
     
    public void setIValueNameFormatterFactory(IValueNameFormatterFactory factory);
}
