/*
 * Rebuilds a trap value list from the string stored under the key "Prop_Trap_Values" for a save
 * ID, and sets it on the given list element. The string is split by the reader's list separator
 * into a flat run of tokens. Each item begins with a save ID token, which selects a per-type
 * loader, and that loader then consumes the item's own tokens from the same iterator. When nothing
 * is stored, the element receives an empty list. Each parsed value is wrapped in a clone of a
 * matching element from the element's initial or current value, or in a newly created element if
 * there is no match.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.SnmpTrapValueListEmpty;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.SnmpTrapValueListUnmodifiable;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver.ISnmpItemFileLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.itemsaver.SnmpItemSaverFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools.SnmpConfigItemListTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools.SnmpConfigItemTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.openide.util.Exceptions;

/**
 * Loads an SNMP-Value list.
 */
public class SnmpItemListFileLoader
{
   //---------------------------------------------------------------------------
   private final IConfigReader m_Reader;

   //---------------------------------------------------------------------------
   private final Element<ISnmpTrapValueList> m_TrapValueListEle;

   //---------------------------------------------------------------------------
   public SnmpItemListFileLoader(Element<ISnmpTrapValueList> trapValueListEle, IConfigReader reader)
   {
      m_TrapValueListEle = trapValueListEle;
      m_Reader           = reader;
   }

   //---------------------------------------------------------------------------
   public void loadValueList(String saveID)
   {
      // The null default makes a missing key produce null, which the Optional below turns into the
      // empty-list case.
      String                 valueListString = m_Reader.loadString(saveID, "Prop_Trap_Values", null);

      // ListParser runs only when a string was loaded; otherwise the empty list is used.
      ISnmpTrapValueList     result          = Optional.fromNullable(valueListString)
                                               .transform(new ListParser(m_Reader.getStringListSeparator(), m_TrapValueListEle))
                                               .or(new SnmpTrapValueListEmpty());

      // The parsed list is wrapped once more in an unmodifiable list before it replaces the
      // element's value.
      m_TrapValueListEle.setValue(new SnmpTrapValueListUnmodifiable(result));
   }

   //---------------------------------------------------------------------------
   private static class ListParser implements Function<String, ISnmpTrapValueList>
   {
      private final String                           m_StringListSeparator;

      /**
       * Used only to look up existing elements for reuse; the parser never sets this element's
       * value.
       */
      private final Element<ISnmpTrapValueList> m_TrapValuesEle;

      // ------------------------------------------------------------------------
      private ListParser(String stringListSeparator, Element<ISnmpTrapValueList> trapValuesListEle)
      {
         m_StringListSeparator = stringListSeparator;
         m_TrapValuesEle       = trapValuesListEle;
      }

      // ------------------------------------------------------------------------
      @Override
      public ISnmpTrapValueList apply(String valueListString)
      {
         // A limit of -1 keeps trailing empty tokens, so empty fields hold their place. For
         // example, "A,,B," split on "," gives four parts: "A", "", "B" and "". Without it, the
         // last "" would be dropped.
         final String[]                valueListParts = valueListString.split(m_StringListSeparator, -1);
         // The capacity is only a size guess, one item per six tokens.
         final List<ISnmpTrapValue> newValueList      = new ArrayList<>(valueListParts.length / 6);
         List<String>                           loadStringList = Arrays.asList(valueListParts);
         Iterator<String>                    loadIterator   = loadStringList.iterator();

         // Each call consumes one save ID token plus whatever the selected loader reads, so the
         // loop ends when all tokens are used.
         while (loadIterator.hasNext())
         {
            parseItem(loadIterator, newValueList);
         }

         // Lists.transform returns a lazy view, so this mapping runs again each time an entry of
         // the view is read, not once here.
         List<Element<ISnmpTrapValue>> result = Lists.transform(newValueList,
                  new Function<ISnmpTrapValue, Element<ISnmpTrapValue>>() {
            @Override
            public Element<ISnmpTrapValue> apply(ISnmpTrapValue snmpValue)
            {
               // Prefer an existing element from the initial value, then from the current value
               Element<ISnmpTrapValue> oldValueEle = searchInList(snmpValue, m_TrapValuesEle.getInitialValue()).or(
                        searchInList(snmpValue, m_TrapValuesEle.getValue())).orNull();

               Element<ISnmpTrapValue> valueEle    = null;

               if (oldValueEle != null)
               {
                  try
                  {
                     // The matching element is cloned so that the setValue below does not change
                     // the element held in the old list.
                     valueEle = oldValueEle.clone();
                  }
                  catch (CloneNotSupportedException ex)
                  {
                     // A failed clone is only logged; valueEle stays null and a new element is
                     // created below.
                     Exceptions.printStackTrace(ex);
                  }
               }

               if (valueEle == null)
               {
                  valueEle = SnmpConfigItemTools.createSnmpValueEle(snmpValue);
               }

               // The parsed value is set even on a reused clone, so the loaded data replaces
               // whatever value the clone carried.
               valueEle.setValue(snmpValue);

               return valueEle;
            }
         });

         return new SnmpTrapValueListUnmodifiable(result);
      }

      // ------------------------------------------------------------------------
      private void parseItem(Iterator<String> loadIterator, List<ISnmpTrapValue> newValueList)
      {
         // The first token of every item is its save ID.
         final String             itemSaveID   = loadIterator.next();
         // Empty tokens get no loader. For example, an empty stored string split gives [""], which
         // is consumed here and yields no item.
         final ISnmpItemFileLoader snmpItemLoader = Strings.isNullOrEmpty(itemSaveID) ? null : SnmpItemSaverFactory.findSnmpItemLoaderByID(itemSaveID);

         // When the ID is unknown, or is the last token, only that one token is consumed, and the
         // loop tries the next token as an ID.
         if (snmpItemLoader != null && loadIterator.hasNext())
         {
            ISnmpTrapValue newValue = snmpItemLoader.parseItem(loadIterator);
            newValueList.add(newValue);
         }
      }

      // ------------------------------------------------------------------------
      private Optional<Element<ISnmpTrapValue>> searchInList(ISnmpTrapValue snmpItem, ISnmpTrapValueList oldItemList)
      {
         // What counts as a match is decided by SnmpConfigItemListTools, not by this class.
         return SnmpConfigItemListTools.searchInList(snmpItem, oldItemList);
      }
   }
}
