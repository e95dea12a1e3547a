/*
 * Handles value-type items under the token "VALUETYPE". Each item is written as two enum-name
 * tokens, value name then type name, before the limits added by the base class. Reading parses
 * those names back, in the same order, into a ValueType and builds the item through the item
 * factory. The save ID is a constant, so the static and instance getters agree.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.itemfactory.SnmpItemFactory;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Iterator;
import java.util.List;

public class SnmpVTypeItemSaver extends BaseSnmpItemSaver
{
   // ---------------------------------------------------------------------------
   // Attributes
   // ---------------------------------------------------------------------------
   private static final String  SAVEID = "VALUETYPE";

   //---------------------------------------------------------------------------
   public static String getSaveIDStatic()
   {
      return SAVEID;
   }

   //---------------------------------------------------------------------------
   @Override
   public String getSaveID()
   {
      return getSaveIDStatic();
   }

   //---------------------------------------------------------------------------
   @Override
   protected void saveItemTypeSpecific(ISnmpTrapValue snmpValue, List<String> valueListString)
   {
      // The item's value is cast to ValueType. Its value and type are written with name(), so the
      // load side has to resolve names in the same order.
      ValueType vType = (ValueType) snmpValue.getValue();
      valueListString.add(vType.getValue().name());
      valueListString.add(vType.getType().name());
   }

   //---------------------------------------------------------------------------
   @Override
   protected ISnmpTrapValue parseSpecific(Iterator<String> loadList)
   {
      // Tokens are read in the order they were written: value name, then type name.
      String valueName = loadList.next();
      String typeName  = loadList.next();

      // Enum valueOf throws IllegalArgumentException for a name that is not a constant.
      Values value = Values.valueOf(valueName);
      Types  type  = Types.valueOfFixed(typeName);

      // The two parsed parts are combined into a ValueType before the item is created.
      return SnmpItemFactory.createSnmpItem(ValueType.valueOf(value, type));
   }
}
