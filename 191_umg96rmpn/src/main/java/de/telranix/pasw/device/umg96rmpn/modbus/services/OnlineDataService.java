package de.telranix.pasw.device.umg96rmpn.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmpn.modbus.online.OnlineDataPacket;
import de.telranix.pasw.device.umg96rmpn.modbus.online.bitvalues.BitOnlineValueMap;
import de.telranix.pasw.device.umg96rmpn.modbus.online.numericvalues.NumericOnlineValueMap;
import de.telranix.pasw.device.umg96rmpn.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsbitvalues.BitValueMapUMG96RMPN;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueMapUMG96RMPN;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads this device's online values over Modbus in packets built from the numeric and bit address
 * ranges. Waveforms are not supported.
 */
public class OnlineDataService extends AbstractOnlineDataService {


    /**
     * Empfohlenes Update-Interval für dieses Gerät.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;

    /**
     * ModBus-Service, welcher zum Auslesen der Daten dient.
     */
    private IModbusService m_ModbusService = null;

    /**
     * Online-Daten-Pakete.
     */
    private final List<OnlineDataPacket> m_OnlineDataPackets;

    /**
     * Map mit den numerischen Online-Daten.
     */
    private final NumericOnlineValueMap m_NumericValueMap;

    /**
     * Map mit den Bit-Online-Daten.
     */
    private final BitOnlineValueMap m_BitValueMap;

    /**
     * Erzeugt ein neues Objekt dieser Klasse.
     *
     * @param dev das Geräte-Objekt des Gerätes, fuer welches das Objekt
     * erzeugt wird.
     */
    public OnlineDataService(IDevice dev) {
        super(dev);
        m_OnlineDataPackets = new ArrayList<>(10);
        m_NumericValueMap = new NumericOnlineValueMap();
        m_BitValueMap = new BitOnlineValueMap();
        // This must come after both value maps are created, because each packet is bound to the
        // map it writes into.
        createOnlineDataPackets();
        updateServices();
    }

    @Override
    public void closeService() {
        super.closeService();
        // The Modbus service is closed as well only once the base class reports this service as
        // invalid.
        if (!isValid()) {
            m_ModbusService.closeService();
        }
    }

    @Override
    protected boolean updateDataFromDevice() throws IOException {

        /*
         * Kontrollieren ob Verbindung darf..
         */
        checkServiceValidity(null);

        boolean dataUpdated = updateValuesFromDevice();

        checkServiceValidity(null);

        return dataUpdated;
    }

    /**
     * Liest die Online-Daten aus dem Geraet.
     *
     * @return true, falls Daten gelesen wurden, ansonsten false
     */
    private boolean updateValuesFromDevice() throws IOException {
        boolean dataUpdated;        // Wurden Daten aus dem Geraet gelesen?

        // With no value types requested, no Modbus request is made and false is returned.
        if (getValueMap().isEmpty()) {
            dataUpdated = false;
        } else {
            dataUpdated = readOnlineDataPackets(m_OnlineDataPackets);
        }
        return dataUpdated;
    }

    /**
     * Aktualisiert die Daten der Online-Daten-Pakete.
     *
     * @param onlinedatapackets die zu aktualisierenden Online-Daten-Pakete
     * @return true, falls mindestens ein Paket gelesen wurde
     */
    private boolean readOnlineDataPackets(List<OnlineDataPacket> onlinedatapackets) throws IOException {
        Set<ValueType> valueTypes = getValueMap().keySet();
        boolean dataUpdated = false;
        for (OnlineDataPacket onlinedatapacket : onlinedatapackets) {
            // Validity is checked before every packet, not just once per sweep.
            checkServiceValidity(null);
            // "|=" does not short-circuit, so every packet is still considered after one has
            // returned true.
            dataUpdated |= readOnlineDataPacket(valueTypes, onlinedatapacket);
        }

        return dataUpdated;
    }

    /**
     * Aktualisiert die Daten des Datenpakets.
     *
     * @param valueTypes eine Liste mit ValueTypes
     * @param onlineDataPacket das Online-Daten-Paket
     * @return true, falls das Paket gelesen wurde
     */
    private boolean readOnlineDataPacket(Set<ValueType> valueTypes, OnlineDataPacket onlineDataPacket) throws IOException {
        ValueType updateThisPacket = null;

        // One requested type inside the packet is enough to read the whole packet, so the search
        // stops at the first hit.
        for (ValueType type : valueTypes) {
            if (onlineDataPacket.containsValue(type)) {
                updateThisPacket = type;
                break;
            }
        }

        if (updateThisPacket != null) {
            // Drag indicator values are decoded through the numeric value map like every other
            // value (ValueMapUMG96RMPN), so each packet is read once and normally.
            onlineDataPacket.readValues();
        }
        return updateThisPacket != null;
    }

    @Override
    protected BaseImplOnlineValue addNewValueType(ValueType valueType) {
        // The numeric map is tried first. The bit map only gets the type if that returns null, and
        // its result, possibly null, is returned.
        BaseImplOnlineValue valueTemp = m_NumericValueMap.addValueType(valueType);
        if (valueTemp == null) {
            valueTemp = m_BitValueMap.addValueType(valueType);
        }
        return valueTemp;
    }

    @Override
    protected void releaseValueType(ValueType valueType, BaseImplOnlineValue onlValue) {
        // The type is removed from both maps because nothing records which map took it.
        m_NumericValueMap.removeValueType(valueType);
        m_BitValueMap.removeValueType(valueType);
    }

    @Override
    public boolean supportsWaveforms() {
        return false;
    }

    @Override
    public void addWaveform(ValueType valueType) {
    }

    @Override
    public void removeWaveform(ValueType valueType) {
    }

    @Override
    public float[] getWaveform(ValueType valueType) {
        // An empty array is returned rather than null, in line with supportsWaveforms() returning
        // false.
        return new float[0];
    }

    /**
     * Erzeugt die Online-Daten-Pakete fuer die numerischen und die
     * Bit-Werte.
     */
    private void createOnlineDataPackets() {
        // Numeric packets are added before bit packets, which fixes the order a sweep reads them
        // in.
        addAddressRangeContent(ValueMapUMG96RMPN.getInstance().getAddressRangeContents(), m_NumericValueMap);
        addAddressRangeContent(BitValueMapUMG96RMPN.getInstance().getAddressRangeContents(), m_BitValueMap);
    }

    /**
     * Erzeugt Online-Datenpakete aus den address range contents welche im
     * uebergebenen Set enthalten sind.
     *
     * @param addressRangeContents die Adressbereiche
     * @param onlValueMap die Map, in welche die gelesenen Werte eingetragen werden
     */
    private void addAddressRangeContent(Set<AddressRange> addressRangeContents, IOnlineValueMap onlValueMap) {
        for (AddressRange addrRange : addressRangeContents) {
            Set<ValueType> vtypeset = addrRange.getValueTypes();
            // A range with no value types gets no packet and is never read.
            if (vtypeset != null && !vtypeset.isEmpty()) {
                OnlineDataPacket onlDatapacket = new OnlineDataPacket(getDevice(), addrRange, onlValueMap);
                m_OnlineDataPackets.add(onlDatapacket);
            }
        }
    }

    /**
     * Aktualisiert die auf Services verweisenden Objektvariablen.
     */
    private void updateServices() {
        m_ModbusService = getDevice().getService(IModbusService.class);
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

}
