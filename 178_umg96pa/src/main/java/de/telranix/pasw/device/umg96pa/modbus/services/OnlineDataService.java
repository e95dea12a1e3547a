/*
 * Provides online measurement values by setting up the Modbus online base service with a numeric
 * value map, a bit value map and a gridded mean values handler. Drag indicator values go
 * additionally to a separate DragIndicatorOnline. Every value type that is added or released goes
 * to the base service first, and also to the drag indicator when it claims that type. Each decoded
 * packet is offered to both. Timestamped lookups go to the drag indicator for its types and to the
 * base for all others, so only one of them answers for any given type.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.modbusonline.online.OnlineDataPacket;
import de.telranix.pasw.device.modbusonline.services.BaseOnlineDataService;
import de.telranix.pasw.device.umg103plusbase.dragindicator.DragIndicatorOnline;
import de.telranix.pasw.device.umg103plusbase.griddedmeanvalues.GriddedMeanValuesOnline;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsbitvalues.BitValueMapUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Optional;

/**
 * Class which provides an online data value map
 */
public class OnlineDataService extends BaseOnlineDataService {

    /**
     * Holds drag indicator values next to the base service; its isToHandleByMe decides for each
     * value type whether it takes part.
     */
    private final DragIndicatorOnline m_DragIndicatorValues = new DragIndicatorOnline();

    public OnlineDataService(IDevice device) {
        // The maps are resolved in static helpers because arguments to super(...) cannot use
        // instance state.
        super(
                device,
                findValueMap(),
                findBitValueMap(),
                Collections.singleton(new GriddedMeanValuesOnline(device)));
    }

    /**
     * The module is fixed to MODULE_RCM_EL rather than read from the device, and the second
     * selector is left empty. If the resolver has no map for that combination, its default map is
     * used.
     */
    private static INumericValueMap<ValueParams> findValueMap() {
        Optional<IDeviceModule> deviceModuleOpt = Optional.of(DeviceModuleUMG96PA.MODULE_RCM_EL);
        return ValueMapResolver.getInstance().getValueMapForDeviceType(deviceModuleOpt, Optional.empty())
                .orElseGet(ValueMapResolver.getInstance()::getDefaultValueMap);
    }

    /**
     * Uses the same fixed module as findValueMap, so the bit map and the numeric map match the
     * same module.
     */
    private static IBitValueMap<BitValueParams> findBitValueMap() {
        Optional<IDeviceModule> deviceModuleOpt = Optional.of(DeviceModuleUMG96PA.MODULE_RCM_EL);
        return BitValueMapUMG96PA.getInstance(deviceModuleOpt);
    }

    @Override
    protected BaseImplOnlineValue addNewValueType(ValueType valueType) {
        // The base registration always happens; registering with the drag indicator is extra, and
        // the base's result is returned unchanged.
        BaseImplOnlineValue result = super.addNewValueType(valueType);
        if (m_DragIndicatorValues.isToHandleByMe(valueType)) {
            m_DragIndicatorValues.addNewValueType(valueType);
        }
        return result;
    }

    @Override
    protected void releaseValueType(ValueType valueType, BaseImplOnlineValue onlValue) {
        // Release follows the same order as add: base first, then the drag indicator if it owns
        // the type.
        super.releaseValueType(valueType, onlValue);
        if (m_DragIndicatorValues.isToHandleByMe(valueType)) {
            m_DragIndicatorValues.releaseValueType(valueType);
        }
    }

    @Override
    protected void specialDecode(OnlineDataPacket dataPacket, ByteBuffer dataBuffer) {
        // The same ByteBuffer instance goes to both decoders one after the other, so any change
        // the base makes to its position is seen by the drag indicator.
        super.specialDecode(dataPacket, dataBuffer);
        m_DragIndicatorValues.specialDecode(dataPacket, dataBuffer);
    }

    @Override
    public IOnlineDataService.ITimestampedValue getValueWithTimestamp(ValueType valueType) {
        if (m_DragIndicatorValues.isToHandleByMe(valueType)) {
            return m_DragIndicatorValues.getValueWithTimestamp(valueType);
        } else {
            return super.getValueWithTimestamp(valueType);
        }
    }
}
