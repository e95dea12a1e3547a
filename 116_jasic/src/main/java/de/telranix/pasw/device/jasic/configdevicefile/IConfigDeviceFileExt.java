package de.telranix.pasw.device.jasic.configdevicefile;

import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;

import java.io.IOException;

/**
 * Erweiterte Interface IConfigDeviceFile für zusätzliche dateien <br>
 */
public interface IConfigDeviceFileExt {

  /**
   * Prüfung ob <code>fileName</code> zum Item gehört/muss.<br>
   * Es kann auch sein, dass die Bezeichnung gar nicht passt, dh. dass nur programmintern eine Datei anderen <br>
   * Namens gelesen wird, weil zB hier andere Inhalte enthalten sind.
   */
  boolean isMyFile(String fileName);

  /**
   * Vor dem Update werden alle Items Daten, die zu dem Einlesen des Texites dienen, geleert<br>
   * und fruehere Config Dateiinhalte verwendungsbereit gemacht.<br>
   * (Deserialisiertes sollen bereits gehandled sein.)<br>
   * <b>Damit dürfen die Daten keine Relevanz mehr haben, ob sie wiederverwendet/simuliert sind.</b>
   */
  void initBeforeUpdate();

  /**
   * Lesen der Daten aus den Konfigtexten
   */
  void loadDeviceConfig(IConfigurationTextInput configText, IConfigurationTextInput initText, IValueNameResolverService resolver) throws IOException;

  /**
   * Sreiben der Daten in die Konfigtexte
   */
  void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) throws IOException;
}
