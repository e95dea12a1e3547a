/*
 * Makes a new list holding a clone of each element of the given list, and returns an empty list
 * when the input is null.
 */
package de.telranix.pasw.device.configuration.impl.bacnet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public final class BacnetConfigItemListTools {

    private BacnetConfigItemListTools() {
    }

    public static List<Element<IBacnetItem>> copyValueList(List<Element<IBacnetItem>> oldValueList) {
        List<Element<IBacnetItem>> newValueList;
        if (oldValueList == null) {
            newValueList = new ArrayList<>(0);
        } else {
            newValueList = new ArrayList<>(oldValueList.size());
            for (Element<IBacnetItem> oldEle : oldValueList) {
                try {
                    newValueList.add(oldEle.clone());
                } catch (CloneNotSupportedException ex) {
                    // If an element cannot be cloned, the exception is reported and that element
                    // is left out, so the copy can be shorter than the input.
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        return newValueList;
    }

}
