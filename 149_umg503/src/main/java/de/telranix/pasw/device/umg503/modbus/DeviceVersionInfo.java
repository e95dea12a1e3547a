/*
 * Reads identification data of a UMG503 device over Modbus, namely serial number, two option
 * words, memory size and firmware release, and derives the device variant and its option names
 * from them. readDeviceInfo must run first. Until then every field holds -1, and the getters
 * return that value. The device variant is worked out from bit patterns of the first option word
 * and, for one case, from the memory size. The option lists then test the option words against
 * bit-to-option tables kept in the static maps.
 */
package de.telranix.pasw.device.umg503.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.umg503.commons.EDeviceOption;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceVersionInfo {

     /**
      * The device variants that getDeviceVersion can return; toString returns the constant name.
      */
     enum DeviceVersion{ UMG503S, UMG503L, UMG503LG, UMG503V, UMG503OV, UMG503LS;
        @Override
        public String toString(){

            return name();
        };
     };

     /**
      * Maps a device variant to the option bits that are shown for it. Variants without an entry
      * yield empty option lists.
      */
     private static final Map<DeviceVersion, Map<Integer, EDeviceOption>> OPTIONMAP;
     /**
      * The complete bit-to-option table, used by getDeviceOptions whatever the variant.
      */
     private static final Map<Integer, EDeviceOption>                     OPTIONMAP2;

     /**
      * -1 marks a field not yet read. Because -1 has all bits set, the option words then test as
      * having every bit set.
      */
     private int     m_SereNum1            = -1;
     private int     m_SereNum2            = -1;
     private int     m_DeviceOptions       = -1;
     private int     m_DeviceOptionsPassword = -1;
     private long    m_RamSize             = -1;
     private int     m_FWRelease           = -1;

     private final IDevice m_Device;

    static{
        {
            final Map<Integer, EDeviceOption> mymap3 = new HashMap<Integer, EDeviceOption>(8);
            mymap3.put(0x0002, EDeviceOption.PROFIBUS);
            mymap3.put(0x0004, EDeviceOption.DREILEITER);
            mymap3.put(0x0008, EDeviceOption.RS232);
            mymap3.put(0x0020, EDeviceOption.IRDA);
            mymap3.put(0x0040, EDeviceOption.RELAISAUS);
            mymap3.put(0x0080, EDeviceOption.IMPULSAUS);
            mymap3.put(0x0100, EDeviceOption.ANALOGAUS);
            mymap3.put(0x0200, EDeviceOption.AUXEIN);
            OPTIONMAP2 = Collections.unmodifiableMap(mymap3);
        }

         final Map<DeviceVersion, Map<Integer, EDeviceOption>> mymap = new EnumMap<DeviceVersion, Map<Integer, EDeviceOption>>(DeviceVersion.class);
         // A LinkedHashMap keeps insertion order, so for UMG503OV the option names are listed in
         // this order and not in bit order.
         Map<Integer, EDeviceOption> mymap2 = new LinkedHashMap<Integer, EDeviceOption>(8);
         mymap2.put(0x0008, EDeviceOption.RS232);
         mymap2.put(0x0020, EDeviceOption.IRDA);
         mymap2.put(0x0040, EDeviceOption.RELAISAUS);
         mymap2.put(0x0004, EDeviceOption.DREILEITER);
         mymap2.put(0x0100, EDeviceOption.ANALOGAUS);
         mymap2.put(0x0080, EDeviceOption.IMPULSAUS);
         mymap2.put(0x0200, EDeviceOption.AUXEIN);
         mymap2.put(0x0002, EDeviceOption.PROFIBUS);
         mymap.put(DeviceVersion.UMG503OV, mymap2);

         // UMG503V and UMG503S share this single-entry map, so only PROFIBUS can ever appear in
         // their lists.
         mymap2 = new LinkedHashMap<Integer, EDeviceOption>(1);
         mymap2.put(0x0002, EDeviceOption.PROFIBUS);
         mymap.put(DeviceVersion.UMG503V,  mymap2);
         mymap.put(DeviceVersion.UMG503S,  mymap2);
         OPTIONMAP = Collections.unmodifiableMap(mymap);
    }

    /**
     * Creates a new instance of DeviceVersionInfo...
     */
    public DeviceVersionInfo(IDevice device) {
        m_Device = device;
    }

   //
   //-- Operationen
   public void readDeviceInfo()
          throws IOException {

       IModbusService modbusService = m_Device.getService(IModbusService.class);
       try {
           ByteBuffer bbuffer = ByteBuffer.allocate(200);
           //
           //-- Lesen der Seriennummer und der Geräteoptionen
           {
               // Each block sets the limit before calling readData and then reads with absolute
               // gets; reading a short at index 60 needs a limit of at least 62.
               bbuffer.limit(60 + 2);
               modbusService.readData((short) 18064, bbuffer, null);
               // The masks with 0xFFFF undo the sign extension of getShort, so both serial parts
               // range from 0 to 65535.
               m_SereNum1 = bbuffer.getShort(2) & 0xFFFF;
               m_SereNum2 = bbuffer.getShort(4) & 0xFFFF;
               // Integer division keeps the hundreds and above, so the check passes only for
               // values from 5300 to 5399. For example, 5312 / 100 = 53 = 0x35.
               if (m_SereNum1 / 100 != 0x35) {
                   throw new WrongSerialNumberException(getSerialNumberString());
               }

               // No mask is applied here, so a word with bit 15 set becomes negative.
               // getDeviceVersion masks it again, so the result is the same.
               m_DeviceOptions = bbuffer.getShort(60);
           }
           //
           //-- Lesen der Geräteoptionen 2
           {
               bbuffer.limit(0 + 2);
               modbusService.readData((short) 18080, bbuffer, null);
               m_DeviceOptionsPassword = bbuffer.getShort(0);
           }
           //
           //-- Lesen der Speichergröße
           {
               bbuffer.limit(0 + 4);
               modbusService.readData((short) 18096, bbuffer, null);
               m_RamSize = bbuffer.getInt(0) & 0xFFFFFFFFL;
               // The raw 32-bit value is read as unsigned and then reduced. For example, a raw
               // value of 0x9FFFF becomes 0x80000, which is the memory size that getDeviceVersion
               // checks for.
               m_RamSize -= 0x1FFFF;
           }
           {
               bbuffer.limit(0 + 4);
               modbusService.readData((short) 18112, bbuffer, null);
               m_FWRelease = bbuffer.getShort(0);
           }
       } finally {
           // This method closes the service it fetched itself, even when the serial number check
           // throws.
           modbusService.closeService();
       }
   }

  /**
   * Seriennummernstring
   *
   * @return String, Seriennummernstring
   */
  public String getSerialNumberString() {

     return getSerialNumberString(m_SereNum1, m_SereNum2);
  }

  private String getSerialNumberString(int serenum1, int serenum2) {

     // Both parts are padded with zeros to four digits. For example, 5312 and 7 give "5312-0007".
     return String.format("%04d-%04d", serenum1, serenum2);
  }

  /**
   * Seriennummer Teil 1
   *
   * @return int, Seriennummer Teil 1
   */
  public int getSereNum1() {

     return m_SereNum1;
  }

  /**
   * Seriennummer Teil 2
   *
   * @return int, Seriennummer Teil 2
   */
  public int getSereNum2() {

     return m_SereNum2;
  }

  /**
   * Speichergröße des Gerätes
   *
   * @return long, Speichergröße
   */
  public long getRamSize() {

     return m_RamSize;
  }

  /**
   * Firmwarerelease des Gerätes
   *
   * @return int, Firmwarerelease des Gerätes
   */
  public int getFWRelease() {

     return m_FWRelease;
  }

  /**
   * Gerätetyp
   *
   * @return DeviceVersion, Gerätetyp-SubCode
   */
  DeviceVersion getDeviceVersion() {

     DeviceVersion deviceversion = null;
     // Only bits 0 and 11 to 15 decide the variant. For example, 0x03FD masks to 0x0001, and
     // because its bits 0x03FC are all set, the result is UMG503V.
     switch (m_DeviceOptions & 0xF801) {
     case 0x0000:
        deviceversion = DeviceVersion.UMG503S;
        break;
     case 0x0001:
        // For case 0x0001, the variant is UMG503V only if all eight bits in 0x03FC are set; any
        // missing bit gives UMG503OV.
        if ((m_DeviceOptions & 0x03FC) == 0x03FC) {
           deviceversion = DeviceVersion.UMG503V;
        }
        else {
           deviceversion = DeviceVersion.UMG503OV;
        }
        break;
     case 0x8001:
        // The comparison uses the memory size after 0x1FFFF has been subtracted in readDeviceInfo.
        if (m_RamSize == 0x80000L) {
           deviceversion = DeviceVersion.UMG503LG;
        }
        else {
           deviceversion = DeviceVersion.UMG503L;
        }
        break;
     case 0xC001:
        deviceversion = DeviceVersion.UMG503LS;
        break;
     }
     // Any other masked value returns null, including the unread -1, which masks to 0xF801.
     return deviceversion;
  }

  /**
   * Geräteoptionen
   *
   * @return List, Namen der Geräteoptionen
   */
  public List<String> getDeviceOptionList() {

     List<String> result = new ArrayList<String>();
     // EnumMap.get returns null for a null key, so an unknown variant, like UMG503L, UMG503LG and
     // UMG503LS, gives an empty list.
     Map<Integer, EDeviceOption> mymap = OPTIONMAP.get(getDeviceVersion());
     if (mymap != null) {
       for (Map.Entry<Integer, EDeviceOption> entry : mymap.entrySet()) {
           Integer  optionbit = entry.getKey();
           if ((m_DeviceOptions & optionbit.intValue()) != 0) {
              result.add(entry.getValue().toString());
           }
        }
     }
     return result;
  }

  /**
   * Geräteoptionen, Rechte erteilt mit Passwort
   *
   * @return List, Namen der Geräteoptionen
   */
  public List<String> getDeviceOptionByPasswordList() {

     List<String> result = new ArrayList<String>();
     Map<Integer, EDeviceOption> mymap = OPTIONMAP.get(getDeviceVersion());
     if (mymap != null) {
       for (Map.Entry<Integer, EDeviceOption> entry : mymap.entrySet()) {
           Integer  optionbit = entry.getKey();
           if ((m_DeviceOptionsPassword & optionbit.intValue()) != 0) {
              result.add(entry.getValue().toString());
           }
        }
     }
     return result;
  }

  /**
   * Liste aller Geräteeigenschaften
   *
   * @return Set, Set aller Geräteeigenschaften als EDeviceOption
   */
  public Set<EDeviceOption> getDeviceOptions() {

     Set<EDeviceOption> result = new HashSet<EDeviceOption>();
     // Both words are OR-ed. For example, options 0x0008 and password word 0x0002 give RS232 and
     // PROFIBUS, without regard to the device variant.
     int deviceoptions = m_DeviceOptions | m_DeviceOptionsPassword;
     for (Integer optionbit : OPTIONMAP2.keySet() ) {
        if ((deviceoptions & optionbit.intValue()) != 0) {
           result.add(OPTIONMAP2.get(optionbit));
        }
     }
     return result;
  }
}
