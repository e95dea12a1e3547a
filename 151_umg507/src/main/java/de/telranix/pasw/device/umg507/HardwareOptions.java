package de.telranix.pasw.device.umg507;

import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Set;
import java.util.TreeSet;

/**
 * Contains the Hardware Options for the devices
 *
 */
public enum HardwareOptions
{
  /**
   * Ethernet option
   */
  VER_ETHERNET,
  /**
   * Flashdisk option
   */
  VER_FLASHDISK,
  /**
   * Analogue outputs
   */
  VER_ANALOGUEOUTPUTS,
  /**
   * Profibus option
   */
  VER_PROFIBUS,
  /**
   * emax option
   */
  VER_EMAX;

  /**
   * Returns the option from the String-Table
   */
  @Override
  public String toString()
  {
    // The display text comes from the resource key "UMG507.HardwareOptions." plus the constant
    // name, e.g. "UMG507.HardwareOptions.VER_EMAX".
    return ResourceTool.getResource( "UMG507.HardwareOptions." + name() );
  }

  /**
   * Returns the active options of the SystemInfo
   *
   * @param hardwareOptions
   * @return set
   */
  public static Set<HardwareOptions> getOptionSet( int hardwareOptions )
  {
    // TreeSet orders the options by declaration order, not by bit value.
    Set<HardwareOptions> set = new TreeSet<HardwareOptions>();

    // One bit per option. For example, 0x0009 gives VER_ETHERNET and VER_PROFIBUS, 0 gives an
    // empty set, and bits above 0x0010 are ignored.
    if( (hardwareOptions & 0x0001) != 0 )
    {
      set.add( VER_ETHERNET );
    }
    if( (hardwareOptions & 0x0002) != 0 )
    {
      set.add( VER_FLASHDISK );
    }
    if( (hardwareOptions & 0x0004) != 0 )
    {
      set.add( VER_ANALOGUEOUTPUTS );
    }
    if( (hardwareOptions & 0x0008) != 0 )
    {
      set.add( VER_PROFIBUS );
    }
    if( (hardwareOptions & 0x0010) != 0 )
    {
      set.add( VER_EMAX );
    }


    return set;
  }
}
