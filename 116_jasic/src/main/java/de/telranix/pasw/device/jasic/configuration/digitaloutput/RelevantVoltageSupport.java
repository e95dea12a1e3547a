package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Optional;

/**
 * Hilfsfunktionen um das Vorhandensein der Relevant-Voltage Parameter für IRelevantVoltage abzufragen
 */
public final class RelevantVoltageSupport {


  private RelevantVoltageSupport() {

  }

  /**
   * Abfrage, ob die relevante Spannung für den angegebenen configInput vom Typ L-L ist. <br>
   *
   * @param config       The current device configuration, may be null
   * @param configInput  The configInput to query
   * @return isULL liefert true, wenn LL konfiguriert ist für die configInput
   */
  @SuppressWarnings("PMD.AvoidDuplicateLiterals")
  public static boolean isULL(IConfiguration config, Input configInput) {
    // A null config, a missing IRelevantVoltage item, a missing entry for configInput, or a null
    // value each give false. Only an explicit LL value yields true.
    return Optional.ofNullable(config)
      .map(cfg-> cfg.getConfigurationItem(IRelevantVoltage.class))
      .map(relVoltConfig -> relVoltConfig.getRelevantVoltage(configInput))
      .map(Element::getValue)
      .map(IRelevantVoltage.RelevantVoltage.LL::equals)
      .orElse(false);
  }


}
