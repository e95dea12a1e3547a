/*
 * Handles register-number items. An item is saved as the token "MODBUSREGISTER", then one register
 * token, then the two limit tokens added by the base class. The save ID is a constant, so the
 * instance method and the static one always agree, and the factory can match IDs without creating
 * a saver.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.itemfactory.SnmpItemFactory;

import java.util.Iterator;
import java.util.List;

public class SnmpRegisterItemSaver extends BaseSnmpItemSaver
{
   // ---------------------------------------------------------------------------
   // Attributes
   // ---------------------------------------------------------------------------
   private static final String              SAVEID  = "MODBUSREGISTER";

   //---------------------------------------------------------------------------
   @Override
   public String getSaveID()
   {
      return getSaveIDStatic();
   }

   //---------------------------------------------------------------------------
   public static String getSaveIDStatic()
   {
      return SAVEID;
   }

   //---------------------------------------------------------------------------
   @Override
   protected void saveItemTypeSpecific(ISnmpTrapValue snmpValue, List<String> valueListString)
   {
      // The item's value is cast to Integer. A null register is written as an empty token, so the
      // token count stays the same.
      Integer register = (Integer) snmpValue.getValue();
      valueListString.add(register == null ? "" : Integer.toString(register));
   }

   //---------------------------------------------------------------------------
   @Override
   protected ISnmpTrapValue parseSpecific(Iterator<String> loadList)
   {
      // The token is parsed as a decimal int; for example, "42" gives 42, which is handed to the
      // item factory.
      int registerNumber = Integer.parseInt(loadList.next());

      return SnmpItemFactory.createSnmpItem(registerNumber);
   }
}
