/*
 * Turns the UMG20CM value maps into a list of online data packets, one per address range that
 * declares at least one value type. Numeric ranges are read first, then bit ranges, then analysis
 * ranges. Numeric and analysis packets share the container's numeric online value map, while bit
 * packets use its bit map. The creator object passed in for each group decides which packet class
 * is built.
 */
package de.telranix.pasw.device.umg20cm.modbus.online;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.online.analysisvalues.AnalysisValueDataPacketCreator;
import de.telranix.pasw.device.umg20cm.modbus.online.baseimpl.BaseOnlineDataPacket;
import de.telranix.pasw.device.umg20cm.modbus.online.baseimpl.IDataPacketCreator;
import de.telranix.pasw.device.umg20cm.modbus.online.commonvalues.CommonDataPacketCreator;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsanalysis.AnalysisValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseBitValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DataPacketsCreator
{
  /**
   * Passed unchanged to every packet this creator builds.
   */
  private final IDevice m_Device;
  private final OnlineValueMapContainer m_OnlValMapContainer;
  private final BaseValueMapUMG20CM m_ValueMap;
  private final BaseBitValueMapUMG20CM m_BitValueMap;


  public DataPacketsCreator(IDevice device,
                            OnlineValueMapContainer onlValMapContainer,
                            BaseValueMapUMG20CM valueMap,
                            BaseBitValueMapUMG20CM bitValueMap)
  {
    m_Device = device;
    m_OnlValMapContainer = onlValMapContainer;
    m_ValueMap = valueMap;
    m_BitValueMap = bitValueMap;
  }


  /**
   * The result holds numeric packets, then bit packets, then analysis packets, each group in its
   * set's iteration order. The capacity of 3 is only a starting size, because the list grows by
   * one packet per accepted range.
   */
  public List<BaseOnlineDataPacket<?>> createOnlineDataPackets()
  {
    final List<BaseOnlineDataPacket<?>> result = new ArrayList<BaseOnlineDataPacket<?>>(3);
    this.insertAddressRanges(result,
                             m_ValueMap.getAddressRangeContents(),
                             m_OnlValMapContainer.getNumericValueMap(),
                             new CommonDataPacketCreator());

    this.insertAddressRanges(result,
                             m_BitValueMap.getAddressRangeContents(),
                             m_OnlValMapContainer.getBitValueMap(),
                             new CommonDataPacketCreator());

    
    // Analysis ranges come from a static source rather than from the injected maps, yet their
    // packets still use the numeric online value map.
    this.insertAddressRanges(result,
                             AnalysisValueMap.getAddressRangeContents(),
                             m_OnlValMapContainer.getNumericValueMap(),
                             new AnalysisValueDataPacketCreator());
    return result;
  }


  /**
   * The type parameter V ties the range type to the creator type, so a creator only ever receives
   * ranges of its own value kind.
   */
  private <V> void insertAddressRanges(List<BaseOnlineDataPacket<?>> onlDataPackets,
                                       Set<AddressRange<V>> addrRanges,
                                       IOnlineValueMap valueMap,
                                       IDataPacketCreator<V> dataPacketCreator)
  {
    BaseOnlineDataPacket<V> onlDatapacket;
    for (final AddressRange<V> addrRange : addrRanges)
    {
      Set<V> vtypeset = addrRange.getValueTypes();
      // A range whose value-type set is null or empty yields no packet, so three ranges with one
      // empty set give two packets.
      if(vtypeset == null || vtypeset.isEmpty())
      {
       continue;
      }
      // A new packet is built for each range; packets are not reused between calls.
      onlDatapacket =
          dataPacketCreator.createDataPacket(m_Device, addrRange, valueMap);
      onlDataPackets.add(onlDatapacket);
    }
  }
}
