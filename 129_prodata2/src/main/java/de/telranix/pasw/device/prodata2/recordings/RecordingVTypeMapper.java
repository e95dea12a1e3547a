package de.telranix.pasw.device.prodata2.recordings;

import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.device.prodata2.valuemaps.ValueMapProData2;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class to find modbus address that belong to a ValueType During import, the
 * modbus address of a value needs to be determined, so that the importer can
 * ignore all values that are not read from the device or translate these values
 * correctly for the import.
 */
public final class RecordingVTypeMapper {

  /**factories for converting device address to PASW internal address. This is used when loading records. */
  private static final List<AddressConverter> FROMDEVICECONVERTERS;

  /**factories for converting PASW internal address to device address. This is used when saving records */
  private static final List<AddressConverter> TODEVICECONVERTERS;

  static {
    //Start addresses of physical records with regular spacing of addresses in PASW
    List<AddressConverter> converterList = new ArrayList<>(5);

    // "readout Normal"
    AddressConverter convert1 = new AddressConverter(2060, 2089, 2, 2000, 4);
    // Example for convert1: 2060 maps to 2000 and 2062 to 2004; an odd address such as 2061 is not
    // matched.
    AddressConverter convert2 = new AddressConverter(2150, 2179, 2, 2090, 4);
    AddressConverter convert3 = new AddressConverter(2720, 2959, 2, 2240, 4);
    AddressConverter convert4 = new AddressConverter(3440, 3679, 2, 2960, 4);
    // "readout Info"
    AddressConverter convert5 = new AddressConverter(2180, 2239, 4, 4883, 2);
    // The first match wins; the source ranges here do not overlap, so the order only matters if
    // overlapping ranges are added.
    converterList.add(convert1);
    converterList.add(convert2);
    converterList.add(convert3);
    converterList.add(convert4);
    converterList.add(convert5);
    FROMDEVICECONVERTERS = Collections.unmodifiableList(converterList);

    List<AddressConverter> converterList2 = new ArrayList<>(1);
    // "readout Info"
    convert1 = new AddressConverter(4883, 4912, 2, 2180, 4);
    converterList2.add(convert1);
    TODEVICECONVERTERS = Collections.unmodifiableList(converterList2);

  }//static init

  /**
   * private constructor
   */
  private RecordingVTypeMapper() {
  }

  /**
   * Find the ValueType belonging to a modbus address
   *
   * @param modbusAddr modbus address
   * @return generic ValueType or null if none available
   */
  public static ValueType modbusAddr2ValueType(int modbusAddr) {
    // Addresses outside every converter range are looked up as they are.
    int modbusAddrInt = convertAddrInternal(modbusAddr, FROMDEVICECONVERTERS);
    ValueParams valParams = ValueMapProData2.findValueParams(modbusAddrInt);
    return (valParams == null) ? null : valParams.getValueType();
  }//modbusAddr2ValueType

  /**
   * Convert Value type to modbus address
   *
   * @param vType ValueType to check
   * @return the modbus address or 0 if unknown
   */
  public static int valuetype2modbusAddr(ValueType vType) {
    Integer modbusAddr = ValueMapProData2.findModbusAddress(vType);

    // A known type outside the info range keeps its internal address.
    return (modbusAddr == null) ? 0 : convertAddrInternal(modbusAddr, TODEVICECONVERTERS);
  }//valuetype2modbusAddr()

  /**
   * Map a modbus address to another modbus address using the first
   * matching address converter
   *
   * @param modbusAddr modbus address to convert
   * @param converters list of address converters to check
   *
   * @return converted address, or the given address if no converter matches
   */
  private static int convertAddrInternal(int modbusAddr, List<AddressConverter> converters) {
    AddressConverter converter = null;
    for (AddressConverter convert : converters) {
      if (convert.contained(modbusAddr)) {
        converter = convert;
        break;
      }
    }//for

    return (converter == null) ? modbusAddr : converter.convertAddress(modbusAddr);
  }//convertAddrInternal

  /**
   * Find index in list of names. Used for S0 values: Find index in vector of
   * S0 input descriptions
   *
   * @param vType value type to look for
   * @return index starting from 0 or 65535 if not found
   */
  public static int valuetype2descrindex(ValueType vType) {
    int result;

    // A null type or a null inner type gives the same 65535 as "not an S0 input".
    if ((vType != null) && (vType.getType() != null)) {
      if (S0InputTools.getS0Inputs().contains(vType.getType())) {
        int resultTemp = S0InputTools.calcInputIndex(vType.getType());
        // Maps a -1 from calcInputIndex to the same 65535 sentinel.
        result = (resultTemp == -1) ? 65535 : resultTemp;
      } else {    //no S0
        result = 65535;
      }
    } else {      //valuetype not known
      result = 65535;
    }

    return result;
  }//valuetype2descrindex

  /**
   * convert an address of a continous range of addresses to
   * a different set of addresses.
   * Parameters specifiy a modbus address range and the address spacing in
   * the source range, then the start and spacing of the destination addresses.
   * The helper method can convert a source address from the range to the
   * destination range of addresses.
   */
  private final static class AddressConverter {

    /**start of range of source addresses. */
    private final int m_StartSource;

    /**end of range of source addresses. */
    private final int m_EndSource;

    /** size of an single address portion in source address: number of byte addresses. */
    private final int m_AddrBoundSource;

    /**start of range of destination addresses. */
    private final int m_StartDest;

    /**new address boundary in destination addresses. */
    private final int m_AddrBoundDest;

    /**
     *
     * @param startSource start of range of source addresses
     * @param endSource end of range of source addresses
     * @param addrBoundSource size of an single address portion in source address
     * @param startDest start of range of destination addresses
     * @param addrBoundDest size of an single address portion in destination address
     */
    private AddressConverter(int startSource, int endSource, int addrBoundSource, int startDest, int addrBoundDest) {
      m_StartSource = startSource;
      m_EndSource = endSource;
      m_AddrBoundSource = addrBoundSource;
      m_StartDest = startDest;
      m_AddrBoundDest = addrBoundDest;
    }

    /**
     * Check if this address lies in the range of source addresses
     * and if this address is alowed (i.e. an address of the
     * correct interval size)
     *
     * @param addr address to check
     * @return true of address is in the source range of addresses and is allowed,
     * false otherwise
     */
    private boolean contained(int addr) {
      // Both ends are inclusive, and only addresses on the source step are accepted; with step 2
      // from 2060, 2061 is rejected.
      return ((addr >= m_StartSource) && (addr <= m_EndSource) && (((addr - m_StartSource) % m_AddrBoundSource) == 0));
    }//contained

    /**
     * Convert a source address to the corresponding destination address
     *
     * @param addr address to convert
     * @return destination address
     */
    private int convertAddress(int addr) {
      // The division is exact because contained() has already checked the remainder; call
      // contained() first.
      return (((addr - m_StartSource) / m_AddrBoundSource) * m_AddrBoundDest) + m_StartDest;
    }//convertAddress
  }//innerclass AddressConverter

}//class RecordingVTypeMapper
