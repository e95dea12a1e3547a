/*
 * Singleton that holds the one valid serenum value, 49. Device uses it as the valid serenum
 * prefixes when it builds its type check specification.
 */
package de.telranix.pasw.device.umg96pamidplus.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceTypeInfo;

import java.util.Collections;
import java.util.Set;

public class DeviceTypeInfo implements IDeviceTypeInfo {
  
  private static final Set<Integer> VALIDSERENUM = Collections.singleton( 49 );
  private static final IDeviceTypeInfo INSTANCE = new DeviceTypeInfo();
  
  /**
   * The private constructor makes INSTANCE the only object of this class.
   */
  private DeviceTypeInfo(){} 
  
  
  public static IDeviceTypeInfo getInstance() {
    return INSTANCE;
  }
  
  @Override
  public Set<Integer> getValidSerenums() {
    return VALIDSERENUM;
  }
  
}
