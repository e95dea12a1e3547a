/*
 * getSaveID gives the token written ahead of an item, and saveToList appends the item's field
 * tokens to the shared list.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;

import java.util.List;

public interface ISnmpItemFileSaver
{
   //---------------------------------------------------------------------------
   public String getSaveID();

   //---------------------------------------------------------------------------
   public void saveToList(ISnmpTrapValue snmpValue, List<String> valueListString);

}
