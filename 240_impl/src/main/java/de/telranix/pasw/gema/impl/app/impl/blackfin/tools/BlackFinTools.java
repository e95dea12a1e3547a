/*
 * Holds one static helper that returns ISO-8859-1 as the character set for device text.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.tools;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class BlackFinTools {

  private BlackFinTools() {}

  
  public static Charset getDeviceCharset() {
    return StandardCharsets.ISO_8859_1;
  }

}
