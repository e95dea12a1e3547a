/*
 * An online data service for a Modbus device that polls values in register blocks. The constructor
 * builds one OnlineDataPacket per non-empty address range of the numeric and bit value
 * definitions, then fetches the Modbus and S0 mapper services from the device. Each update reads
 * only packets that hold a requested value type or a source of a mapped value. Additional packet
 * handlers can veto, prepare and decode their own register ranges. Adding and releasing value
 * types goes to the numeric map, the bit map and every handler that claims the type.
 */
package de.telranix.pasw.device.modbusonline.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.modbusonline.online.OnlineDataPacket;
import de.telranix.pasw.device.modbusonline.online.bitvalues.BitOnlineValueMap;
import de.telranix.pasw.device.modbusonline.online.declarations.IAdditionalOnlineDataPacketHandler;
import de.telranix.pasw.device.modbusonline.online.numericvalues.NumericOnlineValueMapWrapper;
import de.telranix.pasw.device.modbusonline.online.values.IOnlineValueMap;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class BaseOnlineDataService extends AbstractOnlineDataService
{
  private static final int PREFERRED_UPDATE_INTERVAL = 200;

  private IModbusService m_ModbusService = null;
  private final List<OnlineDataPacket> m_OnlineDataPackets;
  private final NumericOnlineValueMapWrapper m_NumericValueMap;
  private final BitOnlineValueMap m_BitValueMap;
  private final INumericValueMap<ValueParams> m_ValueDefNumericValues;
  private final IBitValueMap<BitValueParams> m_ValueDefBitValues;
  /**
   * The same reference object is handed to the numeric map wrapper. It is filled in updateServices
   * and cleared in closeService.
   */
  private final AtomicReference<IS0InValuesMapperService> m_ValueMapperServiceRef = new AtomicReference<>();
  /**
   * Holds handlers that claim register ranges or value types. The set is empty when the
   * three-argument constructor is used.
   */
  private final Set<IAdditionalOnlineDataPacketHandler> m_AddDataHandlers;

  public BaseOnlineDataService(IDevice device, INumericValueMap<ValueParams> valueDefNumericValues, IBitValueMap<BitValueParams> valueDefBitValues)
  {
    this(device, valueDefNumericValues, valueDefBitValues, Collections.emptySet());
  }

  public BaseOnlineDataService(IDevice device, INumericValueMap<ValueParams> valueDefNumericValues,
      IBitValueMap<BitValueParams> valueDefBitValues, Set<IAdditionalOnlineDataPacketHandler> addDataHandlers)
  {
    super(device);
    m_ValueDefNumericValues = valueDefNumericValues;
    m_ValueDefBitValues = valueDefBitValues;
    m_OnlineDataPackets = new ArrayList<OnlineDataPacket>(10);
    m_NumericValueMap = new NumericOnlineValueMapWrapper(m_ValueDefNumericValues, m_ValueMapperServiceRef);
    m_BitValueMap = new BitOnlineValueMap(m_ValueDefBitValues);
    m_AddDataHandlers = addDataHandlers;
    // This must follow creation of both maps, because each packet is bound to one of them. Numeric
    // ranges are added before bit ranges.
    createOnlineDataPackets();
    // m_ModbusService stays null until this call.
    updateServices();
  }

  @Override
  public void closeService()
  {
    super.closeService();
    // The mapper and Modbus services are closed only if the base close left this service invalid.
    // The reference is cleared before the mapper is closed.
    if(!isValid())
    {
      Optional<IS0InValuesMapperService> valueMapperServiceOpt = Optional.ofNullable(m_ValueMapperServiceRef.get());
      m_ValueMapperServiceRef.set(null);
      valueMapperServiceOpt.ifPresent(IService::closeService);
      m_ModbusService.closeService();
    }
  }

  @Override
  protected boolean updateDataFromDevice() throws IOException
  {
    // Validity is checked before and after the read, and again before each packet in
    // readOnlineDataPackets.
    checkServiceValidity(null);
    boolean dataUpdated = updateValuesFromDevice();
    checkServiceValidity(null);
    return dataUpdated;
  }

  private boolean updateValuesFromDevice() throws IOException
  {
    boolean dataUpdated = false;
    // With an empty value map no packet is read and the result is false.
    if(!getValueMap().isEmpty())
      dataUpdated = readOnlineDataPackets(m_OnlineDataPackets);
    return dataUpdated;
  }

  private boolean readOnlineDataPackets(List<OnlineDataPacket> onlinedatapackets) throws IOException
  {
    // This copies the keys so the base class key set is not changed. Source types are added so
    // that packets holding only the inputs of mapped values are still read.
    Set<ValueType> valueTypes = new HashSet<ValueType>(getValueMap().keySet());
    Set<ValueType> sourceValueTypes = m_NumericValueMap.getValueTypesForSourceValues();
    valueTypes.addAll(sourceValueTypes);
    boolean dataUpdated = false;
    for(OnlineDataPacket onlinedatapacket : onlinedatapackets)
    {
      checkServiceValidity(null);
      // Using |= keeps reading the remaining packets. The result is true if any packet was read.
      dataUpdated |= readOnlineDataPacket(valueTypes, onlinedatapacket);
    }
    return dataUpdated;
  }

  private boolean readOnlineDataPacket(Set<ValueType> valueTypes, OnlineDataPacket onlineDataPacket)
      throws IOException
  {
    // A packet whose range is claimed by a disabled handler is skipped and counts as not updated.
    if(!checkIfSupportForModbusRegister(onlineDataPacket))
      return false;
    boolean updateThisPacket = onlineDataPacket.containsAtLeastOneValue(valueTypes);
    if(updateThisPacket)
    {
      doBeforeReadOnlineDataPacket(onlineDataPacket);
      // specialDecode is passed as the decode callback for this packet.
      onlineDataPacket.readValues(this::specialDecode);
    }
    return updateThisPacket;
  }

  /**
   * Only the first handler in set iteration order whose range matches decides, by its enabled
   * flag. A packet that no handler claims is always read.
   */
  private boolean checkIfSupportForModbusRegister(OnlineDataPacket onlineDataPacket)
  {
    for(IAdditionalOnlineDataPacketHandler handler : m_AddDataHandlers)
    {
      if(handler.isMyModbusRegisters(onlineDataPacket.getStartRegister(), onlineDataPacket.getLastRegister()))
      {
        return handler.isEnabled();
      }
    }
    return true;
  }
  
  /**
   * Unlike checkIfSupportForModbusRegister, this calls every matching enabled handler, not only
   * the first one.
   */
  private void doBeforeReadOnlineDataPacket(OnlineDataPacket onlineDataPacket) throws IOException
  {
    for(IAdditionalOnlineDataPacketHandler handler : m_AddDataHandlers)
    {
      if(handler.isMyModbusRegisters(onlineDataPacket.getStartRegister(), onlineDataPacket.getLastRegister()) &&
         handler.isEnabled())
      {
       handler.doBeforeReadOnlineDataPacket(onlineDataPacket);
      }     
    }
  }

  /**
   * The same buffer is handed to each enabled handler that claims the packet's range, in set
   * iteration order.
   */
  protected void specialDecode(OnlineDataPacket dataPacket, ByteBuffer dataBuffer)
  {
    for(IAdditionalOnlineDataPacketHandler handler : m_AddDataHandlers)
    {
      if(handler.isMyModbusRegisters(dataPacket.getStartRegister(), dataPacket.getLastRegister()) &&
          handler.isEnabled())
      {
        handler.decodeData(dataPacket, dataBuffer);
      }
    }
  }

  /**
   * Is called to create a new single ValueType in the existing online value map
   *  
   * @param valueType
   *           The new valueType
   * @return The newly created online value
   */
  @Override
  protected BaseImplOnlineValue addNewValueType(ValueType valueType)
  {
    // The numeric map is tried first. A null result means it did not take the type, so the bit
    // map's result is returned as it is.
    BaseImplOnlineValue valueTemp = m_NumericValueMap.addValueType(valueType);
    if(valueTemp == null)
      valueTemp = m_BitValueMap.addValueType(valueType);
    
    // Handlers are notified whether or not either map created a value.
    for(IAdditionalOnlineDataPacketHandler handler : m_AddDataHandlers)
    {
      if(handler.isToHandleByMe(valueType))
      {
        handler.addNewValueType(valueType);
      }
    }

    return valueTemp;
  }

  /**
   * Is called to release a single ValueType in the existing online value map
   * 
   * @param valueType
   *           The valueType to release
   * @param onlValue
   *           The current value
   */
  @Override
  protected void releaseValueType(ValueType valueType, BaseImplOnlineValue onlValue)
  {
    // Removal goes to both maps and to every handler that claims the type, regardless of which one
    // created the value.
    m_NumericValueMap.removeValueType(valueType);
    m_BitValueMap.removeValueType(valueType);
    for(IAdditionalOnlineDataPacketHandler handler : m_AddDataHandlers)
    {
      if(handler.isToHandleByMe(valueType))
      {
        handler.releaseValueType(valueType);
      }
    }
  }

  @Override
  public boolean supportsWaveforms()
  {
    // Waveforms are not supported. addWaveform and removeWaveform do nothing, and getWaveform
    // returns an empty array.
    return false;
  }

  @Override
  public void addWaveform(ValueType valueType)
  {
  }

  @Override
  public void removeWaveform(ValueType valueType)
  {
  }

  @Override
  public float[] getWaveform(ValueType valueType)
  {
    return new float[0];
  }

  @Override
  public int getPreferredUpdateInterval()
  {
    return PREFERRED_UPDATE_INTERVAL;
  }

  private void createOnlineDataPackets()
  {
    addAddressRangeContent(m_ValueDefNumericValues.getAddressRangeContents(), m_NumericValueMap);
    addAddressRangeContent(m_ValueDefBitValues.getAddressRangeContents(), m_BitValueMap);
  }

  private void addAddressRangeContent(Set<AddressRange> addressRangeContents, IOnlineValueMap onlValueMap)
  {
    for(AddressRange addrRange : addressRangeContents)
    {
      Set<ValueType> vtypeset = addrRange.getValueTypes();
      // Ranges with null or empty value types get no packet and are never read.
      if(vtypeset != null && !vtypeset.isEmpty())
      {
        OnlineDataPacket onlDatapacket = new OnlineDataPacket(getDevice(), addrRange, onlValueMap);
        m_OnlineDataPackets.add(onlDatapacket);
      }
    }
  }

  private void updateServices()
  {
    m_ModbusService = getDevice().getService(IModbusService.class);
    m_ValueMapperServiceRef.set(getDevice().getService(IS0InValuesMapperService.class));
  }

  @Override
  public IOnlineDataService.ITimestampedValue getValueWithTimestamp(ValueType valueType)
  {
    // check if value is to handle by the additional data handler
    for(IAdditionalOnlineDataPacketHandler handler : m_AddDataHandlers)
    {
      // The first handler claiming the type answers, without checking isEnabled. Otherwise the
      // base class lookup is used.
      if(handler.isToHandleByMe(valueType))
      {
        return handler.getValueWithTimestamp(valueType);
      }
    }
    return super.getValueWithTimestamp(valueType);
  }
}
