/*
 * Polls live measurement values from the device over Modbus by reading data packets built in
 * advance. The constructor wraps the value maps in a container, builds the packet list from them,
 * and fetches the Modbus service. Value types subscribed through the base class are added to or
 * removed from that container. On each update, every packet receives the current measurement
 * configuration, and only packets that hold at least one requested value type are read. Waveforms
 * are not supported.
 */
package de.telranix.pasw.device.umg20cm.modbus.servicesbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.MeasValueConfigReader;
import de.telranix.pasw.device.umg20cm.modbus.online.DataPacketsCreator;
import de.telranix.pasw.device.umg20cm.modbus.online.OnlineValueMapContainer;
import de.telranix.pasw.device.umg20cm.modbus.online.baseimpl.BaseOnlineDataPacket;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseBitValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseValueMapUMG20CM;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public class BaseOnlineDataService extends AbstractOnlineDataService {

    private static final int PREFERRED_UPDATE_INTERVAL = 200;
    /**
     * Fetched in the constructor and kept until closeService closes it.
     */
    private IModbusService m_ModbusService = null;
    private final List<BaseOnlineDataPacket<?>> m_OnlineDataPackets;

    private final OnlineValueMapContainer m_OnlValueMapContainer;

    public BaseOnlineDataService(IDevice device, BaseValueMapUMG20CM valueMap, BaseBitValueMapUMG20CM bitValueMap) {
        super(device);
        m_OnlValueMapContainer
                = new OnlineValueMapContainer(valueMap, bitValueMap);

        // The packet list is created once here and the field is final; later value-type changes
        // only touch the container.
        m_OnlineDataPackets = new DataPacketsCreator(device, m_OnlValueMapContainer, valueMap, bitValueMap).createOnlineDataPackets();
        updateServices();
    }

    @Override
    public void closeService() {
        super.closeService();
        // The Modbus service is closed only when the base close has left this service invalid;
        // otherwise it stays open.
        if (!isValid()) {
            m_ModbusService.closeService();
        }
    }

    @Override
    protected boolean updateDataFromDevice() throws IOException {
        // Validity is checked both before and after the read.
        checkServiceValidity(null);
        final boolean dataUpdated = updateValuesFromDevice();
        checkServiceValidity(null);
        return dataUpdated;
    }

    private boolean updateValuesFromDevice() throws IOException {
        final boolean dataUpdated;
        // With no requested value types, nothing is read and the update reports false.
        if (getValueMap().isEmpty()) {
            dataUpdated = false;
        } else {
            dataUpdated = readOnlineDataPackets(m_OnlineDataPackets);
        }
        return dataUpdated;
    }

    /**
     * Reads all OnlineDataPackets from device that contain a requested value type.
     *
     * @return returns true if at least one packet was read
     */
    private boolean readOnlineDataPackets(List<BaseOnlineDataPacket<?>> onlinedatapackets) throws IOException {
        Set<ValueType> valueTypes = getValueMap().keySet();
        boolean dataUpdated = false;
        // The configuration is read once per update and passed to every packet, including packets
        // that end up not being read.
        MeasValueType measValuesType = MeasValueConfigReader.readMeasValueConfig(getDevice());
        for (BaseOnlineDataPacket<?> onlinedatapacket : onlinedatapackets) {
            onlinedatapacket.initMeasValueConfig(measValuesType);
            checkServiceValidity(null);
            boolean readThisOnlineDataPacket = false;
            // Stops at the first requested type the packet holds. For example, with types {A, B}
            // requested, a packet holding only B is still read in full.
            for (ValueType vType : valueTypes) {
                if (onlinedatapacket.containsValue(vType)) {
                    readThisOnlineDataPacket = true;
                    break;
                }
            }
            if (readThisOnlineDataPacket) {
                onlinedatapacket.readValues();
                // Becomes true once any packet is read, so the result stays false only when no
                // packet matched.
                dataUpdated |= true;
            }
        }
        return dataUpdated;
    }

    @Override
    protected BaseImplOnlineValue addNewValueType(ValueType vType) {
        return m_OnlValueMapContainer.addValueType(vType);
    }

    @Override
    protected void releaseValueType(ValueType vType, BaseImplOnlineValue onlValue) {
        m_OnlValueMapContainer.removeValueType(vType);
    }

    @Override
    public boolean supportsWaveforms() {
        return false;
    }

    @Override
    public void addWaveform(ValueType vType) {
    }

    @Override
    public void removeWaveform(ValueType vType) {
    }

    @Override
    public float[] getWaveform(ValueType vType) {
        // Returns an empty array, not null, for any value type, since waveforms are not supported.
        return new float[]{};
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

    private void updateServices() {
        m_ModbusService = getDevice().getService(IModbusService.class);
    }

}
