/*
 * Reads gridded mean values online. When a polled packet overlaps the avg section, the timestamp
 * register and the whole max and min sections are first read into buffers. decodeData then joins
 * each requested avg value from the packet with the min and max at the same section offset, plus
 * the timestamp. doBeforeReadOnlineDataPacket must therefore run before decodeData for the same
 * packet. Feature availability comes from the firmware release and is cached for two minutes.
 */
package de.telranix.pasw.device.umg103plusbase.griddedmeanvalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.core.service.api.services.TimestampedValue;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractGriddedMeanValuesOnline;
import de.telranix.pasw.device.modbusonline.online.OnlineDataPacket;
import de.telranix.pasw.device.modbusonline.online.declarations.IAdditionalOnlineDataPacketHandler;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public class GriddedMeanValuesOnline extends AbstractGriddedMeanValuesOnline implements IAdditionalOnlineDataPacketHandler {

    /**
     * Allocated once and reused; 200 bytes holds one 76-register section, which needs 152 bytes.
     */
    private final ByteBuffer m_BufferTimeStamp;
    private final ByteBuffer m_BufferMin;
    private final ByteBuffer m_BufferMax;
    private final AtomicBoolean m_EnabledInfo = new AtomicBoolean(false);
    /**
     * Starting at zero makes the first isEnabled call always query the firmware.
     */
    private long m_LastEnableRetrieve = 0;
    
    private static final int TIME_INTERVAL_2_MINUTES_IN_MILLISECS = 2 * 60 * 1000;

    public GriddedMeanValuesOnline(IDevice device) {
        super(device);
        m_BufferTimeStamp = ByteBuffer.allocate(200);
        m_BufferMin = ByteBuffer.allocate(200);
        m_BufferMax = ByteBuffer.allocate(200);
    }
    
    /**
     * The service is closed in finally even when retrieval fails. A device without a release
     * throws IllegalStateException.
     */
    private float getFirmwareRelease(){
        IFirmwareReleaseService fwRelService = getDevice().getService(IFirmwareReleaseService.class);
        try {
            IFirmwareReleaseContainer fwRelContainer = fwRelService.retrieveFirmwareRelease();
            final Optional<Float> fwRel = fwRelContainer.getFirmwareRelease();
            if (!fwRel.isPresent()) {
                throw new IllegalStateException("device must have firmware release");
            }
            return fwRel.get();
        } finally {
            fwRelService.closeService();
        }        
    }

    @Override
    public boolean isEnabled() {
        // Locking on the flag keeps the age check and the refresh together. If the firmware query
        // throws, m_LastEnableRetrieve is not updated, so the next call retries.
        synchronized (m_EnabledInfo) {
            // save request time 
            if ((System.currentTimeMillis() - m_LastEnableRetrieve) < TIME_INTERVAL_2_MINUTES_IN_MILLISECS){
                return m_EnabledInfo.get();
            }
            
            final float fwRelease = getFirmwareRelease();
            m_EnabledInfo.set(FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), FeatureDescriptions.ALIGNED_INTERVAL_AVERAGING, fwRelease));
            
            // save info
            m_LastEnableRetrieve = System.currentTimeMillis();
        
            return m_EnabledInfo.get();
        }
    }

    @Override
    protected boolean isGriddedMeanValue(Values value) {
        return GriddedMeanValueList.isGriddedMeanValue(value);
    }

    @Override
    public void doBeforeReadOnlineDataPacket(OnlineDataPacket onlineDataPacket) throws IOException {
        if (m_TimestampedValuetypes.isEmpty()) {
            return;
        }
        if (!isMyModbusRegisters(onlineDataPacket.getStartRegister(), onlineDataPacket.getLastRegister())) {
            return;
        }

        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            m_BufferTimeStamp.clear();
            // The timestamp needs 4 bytes, two registers. All addresses read here are below 32767,
            // so the cast to short keeps them unchanged.
            m_BufferTimeStamp.limit(4);
            modbusService.readData((short) GriddedMeanValueList.MODBUS_REG_TIMESTAMP, m_BufferTimeStamp, null);

            final AddressRange addressRangeForMax = GriddedMeanValueList.getAddressRangeForMax();
            m_BufferMax.clear();
            m_BufferMax.limit(addressRangeForMax.getWordCount() * 2);
            modbusService.readData((short) addressRangeForMax.getStartAddress(), m_BufferMax, null);

            final AddressRange addressRangeForMin = GriddedMeanValueList.getAddressRangeForMin();
            m_BufferMin.clear();
            m_BufferMin.limit(addressRangeForMin.getWordCount() * 2);
            modbusService.readData((short) addressRangeForMin.getStartAddress(), m_BufferMin, null);

        } finally {
            // Closes the service even when a read throws; the IOException still propagates.
            modbusService.closeService();
        }
    }

    @Override
    public boolean isMyModbusRegisters(int startRegister, int lastRegister) {
        // Inclusive overlap test against 32152 to 32227: a packet from 32100 to 32152 counts, but
        // one starting at 32228 does not.
        if (startRegister > GriddedMeanValueList.getAddressRangeForAvg().getLastAddress()) {
            return false;
        }
        if (lastRegister < GriddedMeanValueList.getAddressRangeForAvg().getStartAddress()) {
            return false;
        }
        return true;
    }

    @Override
    public void decodeData(OnlineDataPacket dataPacket, ByteBuffer dataBuffer) {
        if (!isMyModbusRegisters(dataPacket.getStartRegister(), dataPacket.getLastRegister())) {
            return;
        }
        // Checking first avoids consuming the timestamp when the packet holds none of the
        // requested types.
        boolean hasDataForMe = false;
        for (ValueType vType : m_TimestampedValuetypes) {
            if (dataPacket.containsValue(vType)) {
                hasDataForMe = true;
                break;
            }
        }
        if (!hasDataForMe) {
            return;
        }

        // A relative read, so it advances the buffer's position; the min and max reads below use
        // absolute offsets.
        final int timeStampSecs = m_BufferTimeStamp.getInt();

        for (ValueType vType : m_TimestampedValuetypes) {
            if (dataPacket.containsValue(vType)) {
                int modbusRegValue = GriddedMeanValueList.getModbusRegisterForValueType(vType);
                // Current L1 sits at 32168, so a packet starting at 32152 gives (32168 - 32152) *
                // 2 = 32.
                int dataOffset = (modbusRegValue - dataPacket.getStartRegister()) * 2;

                final float value = dataBuffer.getFloat(dataOffset);
                // The min and max buffers start at the start of their own ranges, which run in
                // parallel to the avg range.
                int rangeOffset = (modbusRegValue - GriddedMeanValueList.getAddressRangeForAvg().getStartAddress()) * 2;
                // In the same example, byte 32 of the min buffer, which starts at 32076, is
                // register 32092, the min of current L1.
                final float min = m_BufferMin.getFloat(rangeOffset);
                final float max = m_BufferMax.getFloat(rangeOffset);

                // The long factor keeps the product in long arithmetic, so 1,000 s becomes
                // 1,000,000,000,000 ns without int overflow.
                m_TimestampedValues.put(vType, TimestampedValue.builder().value(value)
                        .minValue(min)
                        .maxValue(max)
                        .timestampNano(timeStampSecs * 1000_000_000L).build());
            }
        }
    }

    @Override
    public boolean isToHandleByMe(ValueType valueType) {
        // True for the 28 value types added to the avg range in GriddedMeanValueList.
        return GriddedMeanValueList.getAddressRangeForAvg().getValueTypes().contains(valueType);
    }

}
