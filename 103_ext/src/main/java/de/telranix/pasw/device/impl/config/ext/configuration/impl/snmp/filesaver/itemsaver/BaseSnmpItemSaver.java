/*
 * Shares the save and load order for one trap item. The subclass writes its type-specific tokens
 * first, then the lower limit and the upper limit follow as float strings. parseItem walks the
 * same order, so it has to read exactly the tokens that saveToList appended.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;

import java.util.Iterator;
import java.util.List;

public abstract class BaseSnmpItemSaver implements ISnmpItemFileSaver, ISnmpItemFileLoader
{
   //---------------------------------------------------------------------------
   protected BaseSnmpItemSaver()
   {
   }

   //---------------------------------------------------------------------------
   protected abstract void saveItemTypeSpecific(ISnmpTrapValue snmpValue, List<String> valueListString);

   //---------------------------------------------------------------------------
   @Override
   public void saveToList(ISnmpTrapValue snmpValue, List<String> valueListString)
   {
      // Type-specific tokens come before the limits, matching the read order in parseItem.
      saveItemTypeSpecific(snmpValue, valueListString);  

      // Float.toString turns, for example, 2.5f into "2.5", which Float.parseFloat reads back.
      valueListString.add(Float.toString(snmpValue.getLimit(ISnmpTrapValue.ELimitType.LOWERLIMIT)));
      valueListString.add(Float.toString(snmpValue.getLimit(ISnmpTrapValue.ELimitType.UPPERLIMIT)));
   }
   
   //---------------------------------------------------------------------------
   protected abstract ISnmpTrapValue parseSpecific(Iterator<String> loadList);
   
   //---------------------------------------------------------------------------
   @Override
   public ISnmpTrapValue parseItem(Iterator<String> loadList)
   {
      // parseSpecific must consume exactly its own tokens, leaving the iterator at the lower
      // limit.
      ISnmpTrapValue snmpValue = parseSpecific(loadList);
            
      // A non-numeric token throws NumberFormatException, and running out of tokens throws
      // NoSuchElementException.
      float lowerLimit = Float.parseFloat(loadList.next());
      float upperLimit = Float.parseFloat(loadList.next());

      // The returned value is the result of the chained cloneWithLimit calls, which carries both
      // limits.
      return snmpValue.cloneWithLimit(ISnmpTrapValue.ELimitType.LOWERLIMIT, lowerLimit)
                             .cloneWithLimit(ISnmpTrapValue.ELimitType.UPPERLIMIT, upperLimit);
   }
}
