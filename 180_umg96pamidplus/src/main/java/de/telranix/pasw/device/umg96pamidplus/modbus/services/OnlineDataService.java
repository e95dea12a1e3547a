/*
 * Provides online measurement values for this device variant. The base Modbus online service is
 * set up with numeric and bit value maps for the RCM/EL module, plus gridded mean values. A
 * drag-indicator helper runs alongside: value types it claims are registered and released in both
 * places. Its data is decoded after the base decoding. Values it handles are answered by the
 * helper instead of the base.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.modbusonline.online.OnlineDataPacket;
import de.telranix.pasw.device.modbusonline.services.BaseOnlineDataService;
import de.telranix.pasw.device.umg103plusbase.dragindicator.DragIndicatorOnline;
import de.telranix.pasw.device.umg103plusbase.griddedmeanvalues.GriddedMeanValuesOnline;
import de.telranix.pasw.device.umg96pamid.valuemapsbitvalues.BitValueMapUMG96PA;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleUMG96PAMidPlus;
import de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Optional;

/**
 * The online data service for MID-Plus devices.
 */
public class OnlineDataService extends BaseOnlineDataService
{
   /**
    * This helper tracks only the value types for which isToHandleByMe returns true. It shares
    * registration, decoding and lookup with the base service through the overrides below.
    */
   private final DragIndicatorOnline m_DragIndicatorValues = new DragIndicatorOnline();

   public OnlineDataService( IDevice device )
   {
      // The value maps come from static methods because no instance fields exist yet when super
      // runs.
      super( device, findValueMap(), findBitValueMap(), Collections.singleton( new GriddedMeanValuesOnline( device ) ) );
   }

   private static INumericValueMap<ValueParams> findValueMap()
   {
      // The module is always MODULE_RCM_EL, not taken from the connection's module selection. The
      // map therefore covers that module's values.
      Optional<IDeviceModule> deviceModuleOpt = Optional.of( DeviceModuleUMG96PAMidPlus.MODULE_RCM_EL );
      // If the resolver has no map for this module, the default value map is used. The raw cast
      // adapts the result to ValueParams.
      return (INumericValueMap) ValueMapResolver.getInstance().getValueMapForDeviceType( deviceModuleOpt, Optional.empty() )
         .orElseGet( ValueMapResolver.getInstance()::getDefaultValueMap );
   }

   private static IBitValueMap<BitValueParams> findBitValueMap()
   {
      Optional<IDeviceModule> deviceModuleOpt = Optional.of( DeviceModuleUMG96PAMidPlus.MODULE_RCM_EL );
      return (IBitValueMap) BitValueMapUMG96PA.getInstance( deviceModuleOpt );
   }

   @Override
   protected BaseImplOnlineValue addNewValueType( ValueType valueType )
   {
      // The base registration always happens and its result is returned. The helper additionally
      // tracks the type only if it claims it.
      BaseImplOnlineValue result = super.addNewValueType( valueType );
      if ( m_DragIndicatorValues.isToHandleByMe( valueType ) )
      {
         m_DragIndicatorValues.addNewValueType( valueType );
      }
      return result;
   }

   @Override
   protected void releaseValueType( ValueType valueType, BaseImplOnlineValue onlValue )
   {
      // The base release runs first, then the helper drops the type if it tracked it.
      super.releaseValueType( valueType, onlValue );
      if ( m_DragIndicatorValues.isToHandleByMe( valueType ) )
      {
         m_DragIndicatorValues.releaseValueType( valueType );
      }
   }

   @Override
   protected void specialDecode( OnlineDataPacket dataPacket, ByteBuffer dataBuffer )
   {
      super.specialDecode( dataPacket, dataBuffer );
      // The helper decodes the same packet and buffer after the base, which reads both first.
      m_DragIndicatorValues.specialDecode( dataPacket, dataBuffer );
   }

   @Override
   public IOnlineDataService.ITimestampedValue getValueWithTimestamp( ValueType valueType )
   {
      // Drag-indicator types are answered from the helper. The base value stored for them is never
      // returned here.
      if ( m_DragIndicatorValues.isToHandleByMe( valueType ) )
      {
         return m_DragIndicatorValues.getValueWithTimestamp( valueType );
      }

      return super.getValueWithTimestamp( valueType );
   }
}
