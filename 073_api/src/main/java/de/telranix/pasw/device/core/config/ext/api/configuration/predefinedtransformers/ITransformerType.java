package de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers;

/**
 * Resistance and primary value are boxed Integers, so unboxing them without a null check may
 * throw.
 */
public interface ITransformerType {
    /**
     * Die ID des Stromwandlers
     */
    String getIDString();

    /**
     * Der Anzeigename des Stromwandlers
     */
    String getDisplayString();

    /**
     * Der ohmsche Widerstand des Stromwandlers
     */
    Integer getAppOhmicResist();

    /**
     * Der Primärwert des Stromwandlers
     */
    Integer getPrimary();

    /**
     * Gibt an, ob der Stromwandler benutzerdefiniert ist
     */
    boolean isUserDefined();

    /**
     * Die Bereichsinformation des Stromwandlers
     */
    String getRangeInfo();
}
