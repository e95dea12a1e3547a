/*
 * Parses one item of a given type from a token iterator placed just after that item's save ID.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;

import java.util.Iterator;

public interface ISnmpItemFileLoader
{
   //---------------------------------------------------------------------------
   public ISnmpTrapValue parseItem(Iterator<String> loadList);
}
