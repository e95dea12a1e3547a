/*
 * Enumerates transient kinds, bound to XML by JAXB as a transientType element, and gives each one
 * a localized label from the NetBeans bundle under the key TransientType plus the constant name.
 */
package de.telranix.pasw.device.values;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

@XmlRootElement(name = "transientType")
@XmlEnum
public enum TransientType {

    Absolute,
    Slope,
    Envelope;

    public String getTranslation() {
        String keyI18N = "TransientType." + name();
        String retI18N = null;
        try {
            retI18N = NbBundle.getMessage(TransientType.class, keyI18N);
        } catch (MissingResourceException e) {
            // A missing key yields the key text itself, such as TransientType.Slope, and logs a
            // warning.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING,"Key not found",e);
        }
        return ((retI18N != null) ? retI18N : keyI18N);
    }

}// end transientType
