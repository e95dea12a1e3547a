/*
 * Stores the SNMP trap settings: a trap server address, an OID string, a lead time, a hysteresis
 * and a list of trap values. Everything goes under one save ID. saveConfig and loadConfig handle
 * the fields in the same order. The address goes through private helpers that turn an IPAddress
 * into a string and back, and the trap value list goes through a separate file saver and loader.
 * replaceValue changes one trap entry by building a new list and handing it to the element, rather
 * than editing the list the element already holds.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISnmpConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.SnmpTrapValueListUnmodifiable;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.SnmpItemListFileLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.filesaver.SnmpItemListFileSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools.SnmpConfigItemListTools;

import java.util.List;

public abstract class BaseSnmpConfig extends AbstractConfigurationItem implements ISnmpConfig
{

    public BaseSnmpConfig()
    {
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.Device_Snmp();
    }

    @Override
    public String getSaveID()
    {
        return "Device_SNMP";
    }

    public void replaceValue(
            int index,
            ISnmpTrapValue newValue)
    {
        // The current list is read first and is not changed here.
        ISnmpTrapValueList oldValueList = getSnmpTrapValues().getValue();

        // The changed entry is set on this copy, not on the list returned above.
        ISnmpTrapValueList newValueList = SnmpConfigItemListTools.copyValueList(oldValueList);

        (newValueList.get(index)).setValue(newValue);

        // The element gets a new unmodifiable wrapper object, so anything that reads the element
        // later sees a different list instance than before.
        getSnmpTrapValues().setValue(new SnmpTrapValueListUnmodifiable(newValueList));
    }

    @Override
    public void saveConfig(
            IConfigWriter writer)
    {
        saveIPAddressElement(writer, getTrapServerID());
        writer.saveStringElement(getSaveID(), getOID());
        writer.saveIntegerElement(getSaveID(), getLeadTime());
        writer.saveDoubleElement(getSaveID(), (Element) getHysteresis());

        // The trap value list is written by its own saver under the same save ID as the single
        // values above.
        SnmpItemListFileSaver fileSaver = new SnmpItemListFileSaver(getSnmpTrapValues(), writer);
        fileSaver.saveValueList(getSaveID());
    }

    @Override
    public void loadConfig(
            IConfigReader reader,
            List<Message> errList)
    {
        loadIPAddressElement(reader, getTrapServerID());
        reader.loadStringElement(getSaveID(), getOID());
        reader.loadIntegerElement(getSaveID(), getLeadTime());
        reader.loadDoubleElement(getSaveID(), (Element) getHysteresis());

        // Mirrors the saver: the loader fills the trap value element from entries under the same
        // save ID.
        SnmpItemListFileLoader fileLoader = new SnmpItemListFileLoader(getSnmpTrapValues(), reader);
        fileLoader.loadValueList(getSaveID());
    }

    /**
     * key wird aus der Config geholt bei null wird eine leere ip erzeugt
     */
    private void loadIPAddressElement(
            IConfigReader reader,
            Element<IPAddress> element)
    {
        // A null element is skipped, so nothing is read and no value is set.
        if (element != null)
        {
            // The key is the element's name, and null is the default, so a missing key reaches
            // createIPAddress as null.
            final String valuestring = reader.loadString(getSaveID(), element.getName(), null);
            element.setValue(createIPAddress(valuestring));
        }
    }

    /**
     * Erzeugt die IPAddress aus dem String, bei leerem oder ungültigem Wert eine leere IPAddress.
     */
    private static IPAddress createIPAddress(
            String addressString)
    {
        // The string is trimmed before it is checked. A null, empty or blank string such as "  "
        // is not checked at all and ends in an empty IPAddress, as does a string that checkaddress
        // rejects.
        IPAddress ipAddress = addressString != null
                && !addressString.trim().isEmpty() ? IPAddress.checkaddress(addressString.trim())
                : null;
        return ipAddress == null ? new IPAddress() : ipAddress;
    }

    /**
     * speichert die IP adresse
     */
    private void saveIPAddressElement(
            IConfigWriter writer,
            Element<IPAddress> element)
    {
        // Nothing is written when the element or its value is null, so a later load finds no key
        // and sets an empty IPAddress.
        if (element != null && element.getValue() != null)
        {
            IPAddress ipaddress = element.getValue();
            String valuestring = ipaddress.getAddressString();
            writer.saveString(getSaveID(), element.getName(), valuestring);
        }
    }
}
