package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

/**
 * Unterstützte Analogeingänge für UMG96RM. Also z.B. Analog1 oder Analog2. Noch für DMK-E einsetzbar.
 *
 */
public interface IAnalogueInputsConfiguration extends IConfigurationItem {

    /**
     * Name der AnalogueInputConfig-Eigenschaft.
     */
    String PROPERTY_ANALOGUEINPUTCONFIG = "ANALOGUEINPUTCONFIGURATION";

    /**
     * Liefert alle unterstützten Analogeingänge.
     *
     * @return Alle unterstützten Analogeingänge.
     */
    Set<Types> getInputs();

    /**
     * Liefert die Analogeingänge für den angefragten Typ.
     *
     * @param input Der entsprechende Analogeingang, für den die Werte benötigt werden.
     * @return Die Analogeingänge für den angefragten Typ.
     */
    IAnalogueInputSettings getAnalogueInputSettings(Types input);

}
