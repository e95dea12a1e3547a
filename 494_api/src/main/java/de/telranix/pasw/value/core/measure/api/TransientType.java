/*
 * Names the three kinds of transient as an enum bound to XML under the root element transientType;
 * each constant holds a supplier that yields its display name.
 */
package de.telranix.pasw.value.core.measure.api;

import java.util.function.Supplier;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Art des Transienten
 */
@XmlRootElement(name = "transientType")
@XmlEnum
public enum TransientType
{
    Absolute(Bundle::TransientType_Absolute),
    Slope(Bundle::TransientType_Slope),
    Envelope(Bundle::TransientType_Envelope);

    private final Supplier<String> m_DisplayNameSupplier;

    private TransientType(Supplier<String> displayNameSupplier)
    {
        m_DisplayNameSupplier = displayNameSupplier;
    }

    /**
     * 
     * @return Translation of this
     */
    public String getTranslation()
    {
        // The supplier runs on every call, so no translated text is kept in the constant.
        return m_DisplayNameSupplier.get();
    }
}
