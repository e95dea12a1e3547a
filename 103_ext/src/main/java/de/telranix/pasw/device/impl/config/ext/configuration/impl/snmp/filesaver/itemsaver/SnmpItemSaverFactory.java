/*
 * Maps trap items to savers by runtime class, and save IDs back to loaders. Each call creates a
 * new saver instance and returns null for anything other than a register item or a value-type
 * item. Because every saver class here implements both interfaces, the same classes serve both the
 * writing and the reading direction.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.items.SnmpRegisterItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.items.SnmpVTypeItem;

public final class SnmpItemSaverFactory
{
   //---------------------------------------------------------------------------
   private SnmpItemSaverFactory()
   {
   }

   //---------------------------------------------------------------------------
   public static ISnmpItemFileSaver findSnmpItemSaverByClass(ISnmpTrapValue snmpItem)
   {
      ISnmpItemFileSaver result;

      if(snmpItem instanceof SnmpRegisterItem)
      {
         result = new SnmpRegisterItemSaver();
      }
      else if(snmpItem instanceof SnmpVTypeItem)
      {
         result = new SnmpVTypeItemSaver();
      }
      else
      {
         result = null;
      }

      return result;
   }

   //---------------------------------------------------------------------------
   public static ISnmpItemFileLoader findSnmpItemLoaderByID(String idString)
   {
      ISnmpItemFileLoader result;

      // idString must be non-null; the list loader checks for null or empty before calling. IDs
      // are compared exactly, so "modbusregister" gives null.
      if(idString.equals(SnmpRegisterItemSaver.getSaveIDStatic()))
      {
         result = new SnmpRegisterItemSaver();
      }
      else if(idString.equals(SnmpVTypeItemSaver.getSaveIDStatic()))
      {
         result = new SnmpVTypeItemSaver();
      }
      else
      {
         result = null;
      }

      return result;
   }
}
