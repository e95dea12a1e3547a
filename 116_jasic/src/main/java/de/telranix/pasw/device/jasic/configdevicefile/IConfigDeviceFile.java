package de.telranix.pasw.device.jasic.configdevicefile;

import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;

import java.util.List;

/**
 * Spezielles Configurationitem im Parameterbedienung, das gesondert behandelt wird.<br>
 * Dazu zählen alle Items, die außerhalb vom <code>Config</code>-Text (zB Config1 oder Config2) gespeicherrt werden - dh.
 * den restlichen Zeilen im gelesene Text aus dem Gerät.<br>
 * So gibt es Items, die aus dem Text Config-Text "Lokale Datenserver per Modbus" oder "Lokale Datenserver per Ethernet" gelesen werden, und
 * z.B. in den Dateien L0 oder L1 abgespeichert werden - in diesem Fall dann abspeichern,<br>
 * dann auf den Gerät die kompletten Werte hochzuladen sind.
 */
public interface IConfigDeviceFile {
  /**
   * Lesen der Daten aus den Konfigtexten
   */
  void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages);

  /**
   * Sreiben der Daten in die Konfigtexte
   */
  void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver);
}
