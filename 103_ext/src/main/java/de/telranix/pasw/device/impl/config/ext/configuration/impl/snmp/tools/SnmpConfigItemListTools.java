package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.SnmpTrapValueListImpl;

import java.util.Objects;

import org.openide.util.Exceptions;

/**
 * Assistenzklasse für den Umgang mit {@link ISnmpTrapValueList}-Objekten
 *
 */
public final class SnmpConfigItemListTools {

    // <editor-fold defaultstate="collapsed" desc="CT">
    private SnmpConfigItemListTools() {
        // Verhindere Instanziierung
    }
    // </editor-fold>

    public static ISnmpTrapValueList copyValueList(ISnmpTrapValueList oldValueList) {
        ISnmpTrapValueList newValueList;
        // A null source yields a new empty list rather than null.
        if (oldValueList == null) {
            newValueList = new SnmpTrapValueListImpl();
        } else {
            newValueList = new SnmpTrapValueListImpl(oldValueList.size());
            // Each element is cloned rather than shared between the old and the new list.
            for (Element<ISnmpTrapValue> oldEle : oldValueList) {
                try {
                    @SuppressWarnings("unchecked")
                    Element<ISnmpTrapValue> newEle = oldEle.clone();
                    newValueList.add(newEle);
                } catch (CloneNotSupportedException ex) {
                    // An element that cannot be cloned is only logged and left out. The copy can
                    // then be shorter than the source.
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        return newValueList;
    }

    /**
     * Sucht ein SNMP-Wert-Item innerhalb einer SNMP-Wert-Item-Liste
     *
     * @param snmpItem Der SNMP-Wert, nachdem in der Liste gesucht werden soll
     * @param itemList Die Liste, in der nach dem SNMP-Wert gesucht werden soll
     * @return Das erste Element, dass den SNMP-Wert beinhaltet oder
     * {@link Optional#absent()}, wenn diese Elemente in der Liste nicht
     * vorhanden ist
     */
    public static Optional<Element<ISnmpTrapValue>> searchInList(
            final ISnmpTrapValue snmpItem,
            ISnmpTrapValueList itemList) {
        Optional<Element<ISnmpTrapValue>> result;
        // A null list gives absent instead of throwing.
        if (itemList != null) {
            result = Iterables.tryFind(
                    itemList,
                    new Predicate<Element<ISnmpTrapValue>>() {
                @Override
                public boolean apply(Element<ISnmpTrapValue> snmpValueEle) {
                    // Null elements are skipped. Matching uses the item's equals, which also
                    // compares rounded limits, so an item with other limits is not found. Only the
                    // first match is returned.
                    return snmpValueEle != null && Objects.equals(snmpValueEle.getValue(), snmpItem);
                }
            });
        } else {
            result = Optional.absent();
        }
        return result;
    }
}
