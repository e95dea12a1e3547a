package de.telranix.pasw.device.values;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

/**
 * This enumeration contains all possible values for the sequence reason.
 *
 *
 */
@XmlRootElement(name = "sequenceReason")
@XmlEnum()
public enum SequenceReason {
    /**
     * trigger condition of a power quality event (voltage rise, voltage drop or voltage peak)
     */
    Event,
    /**
     * Transient sequence triggered by a trigger, which is different from a regular trigger
     */
    Transient,
    /**
     * user-defined trigger
     */
    Userdefined0,
    /**
     * user-defined trigger
     */
    Userdefined1,
    /**
     * user-defined trigger
     */
    Userdefined2,
    /**
     * user-defined trigger
     */
    Userdefined3,
    /**
     * user-defined trigger
     */
    Userdefined4,
    /**
     * user-defined trigger
     */
    Userdefined5,
    /**
     * user-defined trigger
     */
    Userdefined6,
    /**
     * user-defined trigger
     */
    Userdefined7,
    /**
     * user-defined trigger
     */
    Userdefined8,
    /**
     * user-defined trigger
     */
    Userdefined9,
    /**
     * user-defined trigger
     */
    Userdefined10,
    /**
     * user-defined trigger
     */
    Userdefined11,
    /**
     * user-defined trigger
     */
    Userdefined12,
    /**
     * user-defined trigger
     */
    Userdefined13,
    /**
     * user-defined trigger
     */
    Userdefined14,
    /**
     * user-defined trigger
     */
    Userdefined15;

    /**
     * Upper bound of the user-defined block used by getTranslation.
     */
    public static SequenceReason getMaxUserdefined() {
        return Userdefined15;
    }

    /**
     * Returns a translated reason name.
     *
     * @return translated reason name.
     */
    public String getTranslation() {
        StringBuffer result = new StringBuffer();
        // This relies on Userdefined0 to Userdefined15 being contiguous in declaration order. A
        // constant inserted between them would be shown as a user trigger.
        if ((ordinal() >= Userdefined0.ordinal()) && (ordinal() <= getMaxUserdefined().ordinal())) {
            result.append(Bundle.SequenceReason_Userdefined0());
            // Appends the zero-based trigger number; for example, Userdefined3 gives the shared
            // label followed by "[3]".
            result.append(String.format("[%d]", ordinal() - Userdefined0.ordinal()));
        }
        else {
            // Builds a key such as "SequenceReason.Event".
            final String keyI18N = "SequenceReason." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(SequenceReason.class, keyI18N);
            } catch (MissingResourceException ex) {
                // A missing key is logged and the key itself is shown, so the result is never
                // empty because of a lookup failure.
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
            }
            result.append(retI18N != null ? retI18N : keyI18N);
        }
        return result.toString();
    }
}
