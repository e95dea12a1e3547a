package de.telranix.pasw.value.core.persistence;

import de.telranix.pasw.value.core.api.tag.IType;

/**
 * Schnittstelle für Komponenten, die {@link IType}-Objekte speichern können.
 */
public interface ITypePersistence
{
    /**
     * Liest ein {@link IType}-Element aus der übergebenen XML-Zeichenkette.
     * 
     * @param xmlString
     *            XML-Zeichenkette
     * @return Ein Element vom Typ {@link IType}, das die Informationen aus der
     *         XML-Zeichenkette enthält.
     * @throws UnmarshalException
     *             Wenn die übergebene XML-Zeichenkette nicht gelesen werden kann.
     */
    public IType deserialize(String xmlString) throws UnmarshalException;

    /**
     * Schreibt ein übergebenes {@link IType}-Element nach XML.
     * 
     * @param value
     *            Zu speicherndes Typ-Element
     * @return XML-Zeichenkette, die das Element enthält.
     */
    public String serialize(IType value);
}
