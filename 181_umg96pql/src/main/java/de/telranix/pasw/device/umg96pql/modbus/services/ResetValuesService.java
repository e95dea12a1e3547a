/*
 * Decides which reset actions this device offers and carries out the device-specific steps of a
 * reset over Modbus, while AbstractResetValuesService drives the overall reset and calls the
 * overridden hooks. The offered set depends on whether drag indicators can be reset on their own
 * and on the firmware release. That release is cached by LazyLoaderDeviceInfo and cleared on each
 * getResetItems call. The hooks clear comparator timers in the extended or the base way, and
 * delete the historical data partition on firmware with recording V2. They also delete the event
 * and sequence partitions when events are to be reset and the firmware supports it.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelperV2;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.services.AbstractResetValuesService;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.umg96pql.devicefeatures.FeatureFWRelCheck;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("PMD.AccessorClassGeneration")
public class ResetValuesService extends AbstractResetValuesService
{
    /**
     * Base set for firmware without deletable event records; it has neither RESET_EVENTS nor
     * RESET_DRAG_INDICATORS.
     */
    private static final Set<IResetItem> RESETITEMS
            = ImmutableSet.<IResetItem>builder()
            .add(ResetItems.RESET_MINIMA_MAXIMA)
            .add(ResetItems.RESET_ENERGY)
            .add(ResetItems.RESET_RUNTIMESCOMP)
            .add(ResetItems.RESET_HISTORICALDATA)
            .add(ResetItems.RESET_ALARMOVERCURRENTL5L6)
            .add(ResetItems.RESET_ALARM_BROKENCONN_L5L6)
            .build();

    /**
     * The base set plus RESET_EVENTS.
     */
    private static final Set<IResetItem> RESETITEMS_FW_3_41
            = ImmutableSet.<IResetItem>builder()
            .add(ResetItems.RESET_MINIMA_MAXIMA)
            .add(ResetItems.RESET_ENERGY)
            .add(ResetItems.RESET_RUNTIMESCOMP)
            .add(ResetItems.RESET_HISTORICALDATA)
            .add(ResetItems.RESET_EVENTS)
            .add(ResetItems.RESET_ALARMOVERCURRENTL5L6)
            .add(ResetItems.RESET_ALARM_BROKENCONN_L5L6)
            .build();

    /**
     * Largest set, holding both RESET_EVENTS and RESET_DRAG_INDICATORS.
     */
    private static final Set<IResetItem> RESETITEMS_WITH_DRAG_INDICATORS
            = ImmutableSet.<IResetItem>builder()
            .add(ResetItems.RESET_MINIMA_MAXIMA)
            .add(ResetItems.RESET_DRAG_INDICATORS)
            .add(ResetItems.RESET_ENERGY)
            .add(ResetItems.RESET_RUNTIMESCOMP)
            .add(ResetItems.RESET_HISTORICALDATA)
            .add(ResetItems.RESET_EVENTS)
            .add(ResetItems.RESET_ALARMOVERCURRENTL5L6)
            .add(ResetItems.RESET_ALARM_BROKENCONN_L5L6)
            .build();

    /**
     * The delete command is written to, and the status read from, the same register number.
     */
    private static final int MODBUSREG_DELETE_HISTDATA_ST_PARTITION = 115;
    private static final int MODBUSREG_STATUS_HISTDATA_ST_PARTITION = 115;
    private static final int CMD_DELETE_HISTDATA                    = -1515890086;

    /**
     * Caches the firmware release between calls; getResetItems invalidates it so each new item
     * query reads the release again.
     */
    private final LazyLoaderDeviceInfo m_FwRelease;

    public ResetValuesService(IDevice device)
    {
        super(device);
        m_FwRelease = new LazyLoaderDeviceInfo(device);
    }

    @Override
    public Set<IResetItem> getResetItems()
    {
        // Clearing first makes the checks below, and later hook calls that use m_FwRelease, see
        // the release read now rather than a value cached earlier.
        m_FwRelease.invalidate();
        // Checked first, so a device that allows separate drag indicator resets gets the largest
        // set, which also contains RESET_EVENTS, without the firmware check below.
        if (allowsSeparateResetDragIndicator())
            return RESETITEMS_WITH_DRAG_INDICATORS;

        // An unknown release is passed as 0 here, while hasComparatorV2Support and
        // clearAdditionalPartitions pass Float.MAX_VALUE.
        if (FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.DELETABLE_EVENT_RECORDS,
                retrieveFWRelease().orElse(0f)))
            return RESETITEMS_FW_3_41;

        return RESETITEMS;
    }
    
    @Override
    protected boolean supportsRCM() throws IOException
    {
        IDeviceModuleProviderService moduleService = getDevice().getService(IDeviceModuleProviderService.class);
        try
        {
            // An absent module yields false, so RCM counts as unsupported when no module is known.
            // The finally block closes the module service even on IOException.
            return moduleService.retrieveDeviceModule()
                    .map(module -> module.supportsFeature(ExtensionModuleFeature.RCM))
                    .orElse(false);
        }
        finally
        {
            moduleService.closeService();
        }
    }

    private Optional<Float> retrieveFWRelease()
    {
        return m_FwRelease.get();
    }

    private boolean hasComparatorV2Support()
    {
        // With no known release, Float.MAX_VALUE is used for the extended comparator check.
        float fwRelease = retrieveFWRelease().orElse(Float.MAX_VALUE);
        return FeatureFWRelCheck.getInstance().isConditionMetForFeature(FeatureDescriptions.COMPARATORS_EXTENDED, fwRelease);
    }

    @Override
    protected void clearCompTimers(ByteBuffer buffer, IModbusService modbusService) throws IOException
    {
        if (hasComparatorV2Support())
            clearCompTimersComparatorsV2(modbusService);
        else
            super.clearCompTimers(buffer, modbusService);
    }

    private void clearCompTimersComparatorsV2(IModbusService modbusService) throws IOException
    {
        // 250 bytes hold at most 31 doubles, so a COMPS_PER_GROUP_COMPARATORSV2 above 31 would
        // make putDouble throw BufferOverflowException.
        ByteBuffer sendBuffer = ByteBuffer.allocate(250);
        // One write per comparator group in COMPARATORS_FROM_01_TO_05, each writing a zero double
        // for every subcomparator of that group.
        for (int i = 0; i < ComparatorHelperV2.COMPARATORS_FROM_01_TO_05.size(); i++)
        {
            sendBuffer.clear();
            for (int j = 0; j < COMPS_PER_GROUP_COMPARATORSV2; j++)
                sendBuffer.putDouble(0.0);
            // clear then flip leaves position 0 and the limit at the bytes just written, so only
            // this group's zeros are sent.
            sendBuffer.flip();
            // Each double takes 8 bytes, i.e. four 16-bit registers, so consecutive groups start
            // COMPS_PER_GROUP_COMPARATORSV2 * 4 registers apart. With 3 subcomparators, group 0
            // starts at 31705, group 1 at 31717 and group 2 at 31729.
            int regForComparatorGroup = 31705 + i * COMPS_PER_GROUP_COMPARATORSV2 * 8 / 2;
            modbusService.sendData((short) regForComparatorGroup, sendBuffer, null);
        }
    }

    /**
     * Declared after its use in clearCompTimersComparatorsV2. As a static final it is set at class
     * initialisation, before any instance method runs.
     */
    private static final int COMPS_PER_GROUP_COMPARATORSV2
            = ComparatorHelperV2.SUBCOMPARATORS.length;


    /**
     * Modbus register to delete the event partition
     */
    private static final int MODBUSREG_DELETE_EVENT_PARTITION = 32600;

    /**
     * Modbus register to delete the sequences partition
     */
    private static final int MODBUSREG_DELETE_SEQUENCES_PARTITION = 32601;

    @Override
    protected void clearAdditionalPartitions(ByteBuffer outbuffer, IModbusService modbusService) throws IOException
    {
        // An unknown release becomes Float.MAX_VALUE for the recording V2 check. When the check
        // fails, nothing is sent.
        float fwRelease = FirmwareReleaseTools.fetchFWRelease(getDevice()).orElse(Float.MAX_VALUE);
        if (!FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.RECORDING_V2, fwRelease))
            return;

        // The command is written as one 4-byte int, i.e. two registers, and flipped so exactly
        // those 4 bytes go out.
        outbuffer.clear();
        outbuffer.putInt(CMD_DELETE_HISTDATA);
        outbuffer.flip();

        // Limit 4 restricts the status read to the 4 result bytes.
        ByteBuffer resultBuffer = ByteBuffer.allocate(20);
        //the result is 4 bytes long
        resultBuffer.limit(4);
        modbusService.readwriteData((short) MODBUSREG_DELETE_HISTDATA_ST_PARTITION, outbuffer,
                (short) MODBUSREG_STATUS_HISTDATA_ST_PARTITION, resultBuffer, null);
    }

    @Override
    protected void clearAdditionalItems(Set<IResetItem> resetitems, ByteBuffer buffer, IModbusService modbusService) throws IOException
    {
        // Without deletable event record support, a requested RESET_EVENTS item is ignored.
        if (!FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.DELETABLE_EVENT_RECORDS,
                m_FwRelease.get().orElse(0f)))
            return;

        if (resetitems.contains(ResetItems.RESET_EVENTS))
            clearEventsAndSequencesIfNeeded(buffer, modbusService);
    }

    private void clearEventsAndSequencesIfNeeded(ByteBuffer outbuffer, IModbusService modbusService) throws IOException
    {
        // Has its own guard, so it sends nothing on firmware without deletable event records,
        // whichever caller reaches it.
        if (!FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.DELETABLE_EVENT_RECORDS,
                m_FwRelease.get().orElse(0f)))
            return;

        // The events partition is cleared before the sequences partition.
        sendClearCommand(outbuffer, modbusService, MODBUSREG_DELETE_EVENT_PARTITION);
        sendClearCommand(outbuffer, modbusService, MODBUSREG_DELETE_SEQUENCES_PARTITION);
    }

    private void sendClearCommand(ByteBuffer outbuffer, IModbusService modbusService, int modbusReg) throws IOException
    {
        outbuffer.clear();
        // The command value 1 fills a single 16-bit register; clear and flip bound the send to
        // those 2 bytes.
        outbuffer.putShort((short) 1);
        outbuffer.flip();
        modbusService.sendData((short) modbusReg, outbuffer, null);
    }

    /**
     * Caches the firmware release read through FirmwareReleaseTools. A missing release is not
     * cached, so each get tries again until a value is found.
     */
    private static class LazyLoaderDeviceInfo
    {
        private final IDevice                  m_Device;
        private final AtomicReference<Float>   m_Object = new AtomicReference<>();

        private LazyLoaderDeviceInfo(IDevice device)
        {
            m_Device = device;
        }

        public Optional<Float> get()
        {
            // Locking on m_Object makes the check, fetch and store one step, so two threads never
            // fetch at the same time.
            synchronized (m_Object)
            {
                Float result = m_Object.get();
                if (result == null)
                {
                    result = FirmwareReleaseTools.fetchFWRelease(m_Device).orElse(null);
                    m_Object.set(result);
                }
                return Optional.ofNullable(result);
            }
        }

        public void invalidate()
        {
            synchronized (m_Object)
            {
                // The next get reads the release from the device again.
                m_Object.set(null);
            }
        }
    }
}
