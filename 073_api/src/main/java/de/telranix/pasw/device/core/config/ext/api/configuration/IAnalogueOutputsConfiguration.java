package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

/**
 * Unterstützte Analogausgänge für UMG96RM. Also z.B. Analog1 oder Analog2. Noch für DMK-E einsetzbar.
 *
 */
public interface IAnalogueOutputsConfiguration extends IConfigurationItem {

    /**
     * Name der AnalogueOutputConfig-Eigenschaft.
     */
    public static final String PROPERTY_ANALOGUEOUTCONFIG = "ANALOGUEOUTPUTCONFIGURATION";

    /**
     * Liefert alle unterstützten Analogausgänge.
     *
     * @return Alle unterstützten Analogausgänge.
     */
    public Set<Types> getOutputs();

    /**
     * Liefert den Analogausgang für den angefragten Typ.
     *
     * @param output Der entsprechende Analogausgang, für den die Werte benötigt werden.
     * @return Der Analogausgänge für den angefragten Typ.
     */
    @ElementIteratedBy(method = "getOutputs")
    public IAnalogueOutputSettings getAnalogueOutputSettings(Types output);

    /**
     * Liefert einen Schlüssel einer Ressource, welche einen zusätzlichen Hinweistext zur Anzeige beherbergt, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     *
     * @return Ein Schlüssel einer Ressource, welche einen zusätzlichen Hinweistext zur Anzeige beherbergt, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     */
    public String getSpecialHint();

}
