package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;

/**
 * Zuweisung. Von Analogeingänge zu Messwerte. Noch einsetzbar für DMK4.
 *
 */
public interface IAnalogueInputAssignmentConfiguration extends IConfigurationItem {

    /**
     * Name der Scale-Start-Eigenschaft.
     */
    public static final String PROPERTY_SCALESTART = "ANALOGUEINPUTASSIGNMENT_SCALESTART";
    /**
     * Name der Scale-Ende-Eigenschaft.
     */
    public static final String PROPERTY_SCALEEND = "ANALOGUEINPUTASSIGNMENT_SCALEEND";

    /**
     * Name der Zugewiesener Analogeingang-Eigenschaft.
     */
    public static final String PROPERTY_ASSIGNEDVALUE = "ANALOGUEINPUTASSIGNMENT_ASSIGNEDVALUE";

    /**
     * Liefert den Defaultwert für Zuweiße-Start.
     *
     * @return Der Defaultwert für Zuweiße-Start.
     */
    Integer getScaleStart();

    /**
     * Liefert den Defaultwert für Zuweiße-Ende.
     *
     * @return Der Defaultwert für Zuweiße-Ende.
     */
    Integer getScaleEnd();

    /**
     * Liefert alle Analogeingänge, die dieses Gerät unterstützt.
     *
     * @return Alle Analogeingänge, die dieses Gerät unterstützt.
     */
    List<Types> getInputs();

    /**
     * Liefert alle verfügbaren zuweißbaren Werte für dieses Gerät.
     *
     * @return Alle verfügbaren zuweißbaren Werte für dieses Gerät.
     */
    List<Values> getAssignableValues();

    /**
     * Liefert den zugewiesenen Wert.
     *
     * @param input Der Messwert, für den der zuweißbare Wert benötigt wird.
     * @return Der zugewiesene Wert.
     */
    @ElementSelectionSource(method = "getAssignableValues")
    @ElementIteratedBy(method = "getInputs")
    Element<Values> getAssignedValue(Types input);

    /**
     * Liefert den skalierten Scale-Start-Wert.
     *
     * @param type Der entsprechende Analogeingang, für den der skalierte Wert benötigt wird.
     * @return Der skalierte Scale-Start-Wert.
     */
    @ElementIteratedBy(method = "getInputs")
    Element<ISingleValue> getScaledvalueScaleStart(Types type);

    /**
     * Liefert den skalierten Scale-Ende-Wert.
     *
     * @param type Der entsprechende Analogeingang, für den der skalierte Wert benötigt wird.
     * @return Der skalierte Scale-Ende-Wert.
     */
    @ElementIteratedBy(method = "getInputs")
    Element<ISingleValue> getScaledvalueScaleEnd(Types type);

}
