/*
 * Resets the device's two binary input counters by writing zero into their Modbus registers.
 * resetValuesOnDevice obtains the Modbus service from the device, writes once for each requested
 * item it knows, and closes the service in a finally block even when a write throws. The reset
 * items are enum constants that carry their group and fetch their localized display name only when
 * asked.
 */
package de.telranix.pasw.device.emd485shared.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.EResetItemGroup;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItemSubGroup;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.function.Supplier;

public class ResetValuesService extends BaseService implements IResetValuesService {
    /**
     * Two registers apart from the next address because each counter is a 32-bit value spanning
     * two 16-bit Modbus registers.
     */
    private static final short MODBUS_REG_RESET_COUNTER_BIN_INPUT_1 =  0x0301;// U32
    private static final short MODBUS_REG_RESET_COUNTER_BIN_INPUT_2 =  0x0303;// U32

    public ResetValuesService(IDevice device) {
        super(device);
    }

    /**
     *
     * @param resetitems items which should be reset
     * @throws IOException
     */
    @Override
    public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException {
        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // Larger than the four bytes written; one buffer is reused for both writes.
            ByteBuffer buffer = ByteBuffer.allocate(50);
            // Items outside the two known ones are ignored; with an empty set nothing is written,
            // but the service is still obtained and closed.
            resetBinInputCounters(buffer, modbusService, resetitems);
        } finally {
            modbusService.closeService();
        }
    }

    private void resetBinInputCounters(ByteBuffer buffer, IModbusService modbusService, Set<IResetItem> resetitems) throws IOException {
        if (resetitems.contains(ResetItemEMD.RESET_COUNTER_BIN_INPUT_1)) {
            // clear sets the position to 0, putInt writes four big-endian zero bytes moving the
            // position to 4, and flip sets the limit to 4 and the position back to 0, so exactly
            // those four bytes are sent.
            buffer.clear();
            buffer.putInt(0);
            buffer.flip();
            modbusService.sendData(MODBUS_REG_RESET_COUNTER_BIN_INPUT_1, buffer, null);
        }
        // Checked independently of the first item, so both counters can be reset in one call; if
        // the first write throws, this one is skipped.
        if (resetitems.contains(ResetItemEMD.RESET_COUNTER_BIN_INPUT_2)) {
            buffer.clear();
            buffer.putInt(0);
            buffer.flip();
            modbusService.sendData(MODBUS_REG_RESET_COUNTER_BIN_INPUT_2, buffer, null);
        }
    }

    /**
     * The set of items offered by getResetItems, and the only ones resetBinInputCounters acts on.
     */
    private static final Set<IResetItem> RESETITEMS = ImmutableSet.of(
            ResetItemEMD.RESET_COUNTER_BIN_INPUT_1,
            ResetItemEMD.RESET_COUNTER_BIN_INPUT_2
    );

    @Override
    public Set<IResetItem> getResetItems() {
        return RESETITEMS;
    }

    /**
     * contains the IDs and group names of reset items which are supported by the associated device
     */
    enum ResetItemEMD implements IResetItem {
        /**
         * Both items belong to the energy group; the display text is looked up through Bundle on
         * each getDisplayString call, not once at enum creation.
         */
        RESET_COUNTER_BIN_INPUT_1(EResetItemGroup.GROUP_ENERGY, Bundle::Device_EMD485_Reset_Counter_DigitalIn1),
        RESET_COUNTER_BIN_INPUT_2(EResetItemGroup.GROUP_ENERGY, Bundle::Device_EMD485_Reset_Counter_DigitalIn2);

        private final Supplier<String> m_Translator;
        private final EResetItemGroup m_ItemGroup;

        ResetItemEMD(EResetItemGroup itemGroup, Supplier<String> translator) {
            m_ItemGroup = itemGroup;
            m_Translator = translator;
        }

        @Override
        public String toString() {
            // Yields for example ResetItem.RESET_COUNTER_BIN_INPUT_1, while getIDString returns
            // only the bare constant name.
            return String.format("ResetItem.%s", name());
        }

        @Override
        public String getIDString() {
            return name();
        }

        @Override
        public String getDisplayString() {
            return m_Translator.get();
        }

        @Override
        public EResetItemGroup getItemGroup() {
            return m_ItemGroup;
        }

        @Override
        public ResetItemSubGroup getItemSubGroup() {
            return null;
        }
    }

}
