/*
 * Computes configuration addresses for profiles in blocks of 50: user-defined profile n starts at
 * 21000 + 50n and fixed profile n at 21400 + 50n, so fixed profile 2 gives 21500.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.fieldbus;

public final class ProfiBusConfigModbusAddressUtil {

  private ProfiBusConfigModbusAddressUtil() {}
  
  public static int getConfigAddressUserDefProfile(int profileNr) {
    return 21_000 + (profileNr * 50);
  }
  
  public static int getConfigAddressFixedProfile(int profileNr) {
    return 21_400 + (profileNr * 50);
  }
}
