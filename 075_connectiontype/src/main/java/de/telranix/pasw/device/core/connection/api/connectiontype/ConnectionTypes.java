/*
 * Enumerates the supported connection types, pairing each with a short identifier for CSV export
 * and a supplier of its localized display text. The ID methods return the constant name.
 * getDisplayString and getTranslation return the supplier's text, or, when no supplier was given,
 * the result of looking up "ConnectionType." plus the name in this class's resource bundle,
 * falling back to the key itself.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;

import java.util.MissingResourceException;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum ConnectionTypes implements IConnectionTypeDescr, IElementContentDisplayer {

    /**
     * The first argument is the CSV export identifier and often differs from the constant name,
     * for example ModbusRTU exports as "MODBUS" and OpcUA as "OPC-UA".
     */
    None("NONE", Bundle::ConnectionType_None),
    TCPHost("TCP", Bundle::ConnectionType_TCPHost),
    ModbusRTU("MODBUS", Bundle::ConnectionType_ModbusRTU), //RS485
    ModbusTCP("MODTCP", Bundle::ConnectionType_ModbusTCP),
    DeviceGateway("GATEWAY", Bundle::ConnectionType_DeviceGateway),
    ModbusGateway("MODBUSGATEWAY", Bundle::ConnectionType_ModbusGateway),
    Harddisk("HARDDISK", Bundle::ConnectionType_Harddisk),
    MBus("MBUS", Bundle::ConnectionType_MBus),
    TCPAndModbus("TCPANDMODBUS", Bundle::ConnectionType_TCPAndModbus),
    GenericModbusRTU("GENERICMODBUS", Bundle::ConnectionType_GenericModbusRTU),
    GenericModbusTCP("GENERICMODTCP", Bundle::ConnectionType_GenericModbusTCP),
    TCPHostSecure("TCPSECURE", Bundle::ConnectionType_TCPHostSecure),
    USBSerial("USBSERIAL", Bundle::ConnectionType_USBSerial),
    ModbusTCPDirect("MODTCPDIRECT", Bundle::ConnectionType_ModbusTCPDirect),
    HTTPHost("HTTP", Bundle::ConnectionType_HTTPHost),
    HTTPHostSecure("HTTPSECURE", Bundle::ConnectionType_HTTPHostSecure),
    AartesysHTTP("EASYGATEWAYHTTP", Bundle::ConnectionType_AartesysHTTP),
    AartesysHTTPSecure("EASYGATEWAYHTTPSECURE", Bundle::ConnectionType_AartesysHTTPSecure),
    RestClient("RESTCLIENT", Bundle::ConnectionType_RestClient),
    /**
     * Uses a fixed English text instead of a resource key, so this label does not change with the
     * locale.
     */
    ConnectionIntern("CONNECTIONINTERN", () -> "Connection internal"),
    AartesysModbus("EASYGATEWAYMODBUS", Bundle::ConnectionType_AartesysModbus),
    OpcUA("OPC-UA", Bundle::ConnectionType_OpcUA),
    OpcUAAuthentUsernamePassword("OPC-UA-AuthenticationUsernamePassword", Bundle::ConnectionType_OpcUAAuthentUsernamePassword),
    ParentDevice("PARENT-DEVICE", Bundle::ConnectionType_ParentDevice),
    MSCONS("MSCONS", Bundle::ConnectionType_MSCONS),
    CSV("CSV", Bundle::ConnectionType_CSV),
    HTTPS("HTTPS", Bundle::ConnectionType_HTTPS);
    private final String m_CsvIdent;
    /**
     * Empty only when a null supplier was passed, which makes getTranslation use the
     * resource-bundle lookup instead.
     */
    private final Optional<Supplier<String>> m_TranslationSupplier;

    private ConnectionTypes(final String csvIdent) {
        this(csvIdent, null);
    }

    private ConnectionTypes(final String csvIdent, final Supplier<String> translationSupplier) {
        m_CsvIdent = csvIdent;
        m_TranslationSupplier = Optional.ofNullable(translationSupplier);
    }

    @Override
    public String getTranslation() {
        return m_TranslationSupplier.map(Supplier::get).orElseGet(this::getTranslationIntern);
    }

    @Override
    public String getID() {
        return this.name();
    }

    /**
     * Looks up a key built from the constant name, e.g. "ConnectionType.MBus". A missing key is
     * logged as a warning and the key text itself is returned, so callers get a non-null string
     * instead of an exception.
     */
    private String getTranslationIntern() {
        final String keyI18N = "ConnectionType." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(ConnectionTypes.class, keyI18N);
        } catch (MissingResourceException e) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        return retI18N == null ? keyI18N : retI18N;
    }

    /**
     * Returns the CSV identifier, not name(), so export and ID callers see different strings for
     * the same constant.
     */
    public String getIdForCSVExport() {
        return m_CsvIdent;
    }

    @Override
    public String getIDString() {
        return this.name();
    }

    @Override
    public String getDisplayString() {
        return getTranslation();

    }

}
