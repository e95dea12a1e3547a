package de.telranix.pasw.device.rcm202ab.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Offers only the min/max current reset, writing one key word per device input to the reset
 * register.
 */
public class ResetValuesService extends BaseService implements IResetValuesService {


    private static final int DELETE_KEY = 0x1357;

    /**
     * Reset current minimum and maximum (MinMaxCurrent) (SRegister)
     */
    private static final int ADDR_RESET_MINMAXCURRENT = 2160;


    /**
     * 50 bytes hold at most 25 shorts, so more inputs than that make putShort throw
     * BufferOverflowException.
     */
    private static final int BUFFER_CAPACITY = 50;

    /**
     * Reset items for global reset functions
     */
    private final Set<IResetItem> m_ResetItems;

    /**
     * Create new instance of reset values service
     * @param device device
     */
    public ResetValuesService(IDevice device) {
        super(device);
        // Insertion order is kept and the set is wrapped unmodifiable, so callers cannot change
        // the offered items.
        Set<IResetItem> set = new LinkedHashSet<>();
        set.add(ResetItems.RESET_MINMAX_CURRENT);
        m_ResetItems = Collections.unmodifiableSet(set);
    }

    @Override
    public Set<IResetItem> getResetItems() {
        return m_ResetItems;
    }

    @Override
    public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException {
        resetValues(resetitems);
    }

    /**
     * Reset values on reset value set
     * @param resetitems reset-items
     * @throws IOException exception if reset was not possible
     */
    private void resetValues(Set<IResetItem> resetitems) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_CAPACITY);
            // Items other than RESET_MINMAX_CURRENT are ignored. An empty set sends nothing but
            // still opens and closes the service.
            if (resetitems.contains(ResetItems.RESET_MINMAX_CURRENT))
                resetMinMaxCurrent(modbusService, buffer);
        } finally {
            // Closed even when the write throws.
            modbusService.closeService();
        }
    }

    /**
     * Reset minimum and maximum current value in channel measurements via modbus
     * @param modbusService modbus service
     * @param buffer cmd buffer
     * @throws IOException exception if reset was not possible
     */
    private void resetMinMaxCurrent(IModbusService modbusService, ByteBuffer buffer) throws IOException {
        fillCmdBufferAllChannels(buffer);
        modbusService.sendData((short) ADDR_RESET_MINMAXCURRENT, buffer, null);
    }

    /**
     * Fill cmd buffer for all the channels
     * @param buffer buffer to fill
     */
    private void fillCmdBufferAllChannels(ByteBuffer buffer) {
        // clear and flip leave exactly the written words readable. Example: 4 inputs give position
        // 0 and limit 8.
        buffer.clear();
        int inputs = getDevice().getDeviceInformation().getInputs().size();
        for (int i = 0; i < inputs; i++)
            buffer.putShort((short) DELETE_KEY);
        buffer.flip();
    }


}
