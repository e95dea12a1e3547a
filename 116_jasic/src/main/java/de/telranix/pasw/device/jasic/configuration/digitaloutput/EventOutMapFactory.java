package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;

/**
 * Factory, um das passende Event-Map Objekt für das aktuelle Jasic-Gerät zu finden
 */
public final class EventOutMapFactory {


  private EventOutMapFactory() {

  }

  /**
   * Liefert das Mapping aus Events, denen mehrere Eingänge zugeordnet sein können, die zu den ausgewählten Events gehören
   *
   * @return IDigOutEventOutMap
   */
  public static IDigOutEventOutMap getEventOutMap(IJasicDeviceInformation devInfo) {
    // Devices with the QualityCore2 option use the QCore2 event map, and all others use the
    // default map. devInfo must not be null.
    if (devInfo.supportsOption(EDeviceOption.QualityCore2)) {
      return DigitalOutputsEventOutQCore2Map.getInstance();
    } else {
      return DigitalOutputsEventOutMap.getINSTANCE();
    }

  }

}
