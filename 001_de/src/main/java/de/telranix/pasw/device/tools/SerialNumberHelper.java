/*
 * Reports whether the PASW.AllowSerialNumberZero system property is set; only its presence counts.
 */
package de.telranix.pasw.device.tools;

/**
 * Class helper to handle serial number
 */
public final class SerialNumberHelper {

  private SerialNumberHelper(){
    
  }
  
  public static boolean isSerialNumberZeroAllowed() {
    String allowFlag = System.getProperty("PASW.AllowSerialNumberZero");
    return allowFlag != null;
  }
}
