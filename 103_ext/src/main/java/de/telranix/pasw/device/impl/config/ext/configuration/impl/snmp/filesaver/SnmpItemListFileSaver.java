/*
 * Writes an element's trap value list as one separator-joined string under "Prop_Trap_Values", the
 * key the list loader reads. Each non-null value contributes its type's save ID token followed by
 * the field tokens written by the matching item saver. This produces the flat token sequence the
 * loader splits apart again. A null element or a null list is stored as an empty string.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver;

import com.google.common.base.Joiner;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver.ISnmpItemFileSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver.SnmpItemSaverFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves an SNMP-Value list.
 */
public class SnmpItemListFileSaver
{
   //---------------------------------------------------------------------------
   private final Element<ISnmpTrapValueList> m_ItemEleList;

   private final IConfigWriter                         m_Writer;

   //---------------------------------------------------------------------------
   public SnmpItemListFileSaver(Element<ISnmpTrapValueList> itemEleList, IConfigWriter writer)
   {
      m_ItemEleList = itemEleList;
      m_Writer      = writer;
   }

   //---------------------------------------------------------------------------
   public void saveValueList(String saveID)
   {
      // Tokens are collected in write order; the loader depends on that order.
      List<String> valueListString = new ArrayList<>();

      if (m_ItemEleList != null && m_ItemEleList.getValue() != null)
      {
         ISnmpTrapValueList valueList = m_ItemEleList.getValue();

         for (Element<ISnmpTrapValue> valueEle : valueList)
         {
            ISnmpTrapValue snmpValue = valueEle.getValue();

            // Entries whose value is null are skipped, so they leave no tokens behind.
            if (snmpValue != null)
            {
               saveSnmpValue(snmpValue, valueListString);
            }
         }
      }

      // For example, register 5 with limits 0.0 and 10.0 and separator ";" gives
      // "MODBUSREGISTER;5;0.0;10.0". An empty token list joins to "".
      String saveString = Joiner.on(m_Writer.getStringListSeparator()).join(valueListString);

      m_Writer.saveString(saveID, "Prop_Trap_Values", saveString);
   }

   //---------------------------------------------------------------------------
   private void saveSnmpValue(ISnmpTrapValue snmpItem, List<String> valueListString)
   {
      // The saver is chosen by the item's runtime class; the factory knows register items and
      // value-type items.
      ISnmpItemFileSaver snmpItemSaver = SnmpItemSaverFactory.findSnmpItemSaverByClass(snmpItem);

      // The ID goes first so the loader can choose the right item loader before it reads any
      // fields.
      valueListString.add(snmpItemSaver.getSaveID());
      snmpItemSaver.saveToList(snmpItem, valueListString);
   }
}
