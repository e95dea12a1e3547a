package de.telranix.pasw.device.valuelist.valueparamdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.function.Function;

/**
 * Diese Schnittstelle beschreibt ein allgemeines Eintrag-Valueparams
 *
 */
public interface IValueParams<T> {

    /**
     * Also the key of the address index in AbstractNumericValueMap, so addresses should be unique
     * within a map or lookups by address lose entries.
     */
    public int getModbusAddress();

    /** Liefert den Wertetyp, welcher diesen Wert repräsentiert */
    public ValueType getValueType();

    /** Liefert den Wertesubtyp, welcher für diesen Wert benutzt wird */
    public T getValueSubType();

    /** Liefert den Wertesubtyp nach der Modifizierung
     * durch den übergebenen Operator */
    public T getValueSubType(Function<T,T> vSubTypeModifier);

    /**
     * Prüft, ob Wertetyp und Wertesubtyp zu diesem Eintrag passen.
     */
    public boolean hasMatchingParams(ValueType valueType, T vSubType);




}
