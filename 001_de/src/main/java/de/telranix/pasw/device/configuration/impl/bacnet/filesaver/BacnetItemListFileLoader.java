/*
 * Reads the saved BACnet item list for a save ID and installs it as the current value of the
 * BACnet configuration. The stored string is split on the reader's list separator into a flat
 * token stream. Each item starts with a saver ID that selects an item saver, and that saver then
 * consumes the item's own tokens. Each parsed item is wrapped in an Element. If an Element with an
 * equal value already exists in the initial or current list, a clone of it is reused, so the entry
 * keeps that Element's name. Otherwise a new Element is created.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.filesaver;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.configuration.impl.bacnet.BacnetConfigItemTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.openide.util.Exceptions;

public class BacnetItemListFileLoader {

    private final IBacnetExtConfig m_BNConfig;
    private final IConfigReader m_Reader;

    public BacnetItemListFileLoader(IBacnetExtConfig bnConfig, IConfigReader reader) {
        this.m_BNConfig = bnConfig;
        this.m_Reader = reader;
    }

    public void loadValueList(final String saveID) {
        // A missing key yields null, which ends up as an empty list installed in place of the old
        // value.
        String valueListString = m_Reader.loadString(saveID, "BacnetValueTypes", null);
        List<IBacnetItem> newValueList;
        if (valueListString != null) {
            // A limit of -1 keeps trailing empty tokens, so an empty last field still takes its
            // slot in the token sequence.
            String[] valueListParts =  valueListString.split(m_Reader.getStringListSeparator(), -1);
            newValueList = new ArrayList<>(valueListParts.length / 6);
            List<String> loadStringList = Arrays.asList(valueListParts);
            Iterator<String> loadIterator = loadStringList.iterator();
            // Each call to parseItem advances the shared iterator by the number of tokens that one
            // item uses, so the loop ends when the stream is used up.
            while (loadIterator.hasNext()) {
                parseItem(loadIterator, newValueList);
            }
        } else {
            newValueList = null;
        }
        List<Element<IBacnetItem>> bnValueList = createLoadedValueList(newValueList);
        m_BNConfig.getBacnetValues().setValue(Collections.unmodifiableList(bnValueList));
    }

    private void parseItem(Iterator<String> loadIterator, List<IBacnetItem> newValueList) {
        String itemSaveID = loadIterator.next();
        // An empty or unknown saver ID, or an ID at the very end of the stream, uses up only that
        // one token, and parsing resumes with the next token as a new item ID.
        IBacnetItemFileSaver bnItemSaver = (Strings.isNullOrEmpty(itemSaveID)) ? null : BacnetItemSaverFactory.findBacnetItemSaverByID(itemSaveID);
        if ((bnItemSaver != null) && (loadIterator.hasNext())) {
            IBacnetItem newValue = bnItemSaver.parseItem(loadIterator);
            newValueList.add(newValue);
        }
    }

    private List<Element<IBacnetItem>> createLoadedValueList(List<IBacnetItem> valueList) {
        List<Element<IBacnetItem>> newValueList;
        if (valueList == null) {
            newValueList = new ArrayList<>(0);
        } else {
            newValueList = new ArrayList<>(valueList.size());
            for (IBacnetItem bnValue : valueList) {
                Element<IBacnetItem> oldValueEle = findBacnetValue(bnValue);
                Element<IBacnetItem> valueEle = null;
                if (oldValueEle!= null) {
                    try {
                        valueEle = oldValueEle.clone();
                    } catch (CloneNotSupportedException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
                if (valueEle == null) {
                    valueEle = BacnetConfigItemTools.createBacnetValueEle(bnValue);
                }
                // The element always ends up holding the freshly loaded item, even when it began
                // as a clone of an older element.
                valueEle.setValue(bnValue);
                newValueList.add(valueEle);
            }
        }
        return newValueList;
    }

    private Element<IBacnetItem> findBacnetValue(IBacnetItem bnItem) {
        // The initial values are searched first, so a match there wins over a current element with
        // the same value.
        Element<IBacnetItem> oldValue = searchList(bnItem, m_BNConfig.getBacnetValues().getInitialValue());
        if (oldValue == null) {
            oldValue = searchList(bnItem, m_BNConfig.getBacnetValues().getValue());
        }
        return oldValue;
    }

    private Element<IBacnetItem> searchList(IBacnetItem bnItem, List<Element<IBacnetItem>> oldItemList) {
        Element<IBacnetItem> oldValue = null;
        if (oldItemList != null) {
            for (Element<IBacnetItem> bnValueEle : oldItemList) {
                IBacnetItem bnValue = bnValueEle.getValue();
                // Items match on equal getValue results, such as the same register number or value
                // type, not on their name or COV settings.
                if ((bnValue != null) && (Objects.equals(bnValue.getValue(), bnItem.getValue()))) {
                    oldValue = bnValueEle;
                    break;
                }
            }
        }
        return oldValue;
    }


}
