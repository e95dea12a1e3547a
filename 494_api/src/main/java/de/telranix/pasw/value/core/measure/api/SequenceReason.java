/*
 * Defines why a sequence was recorded: an event, a transient, or one of sixteen user-defined
 * reasons. It also turns each reason into display text from the resource bundle. User-defined
 * reasons share one bundled label plus their index, and every other reason is looked up under its
 * own key.
 */
package de.telranix.pasw.value.core.measure.api;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

@XmlRootElement(name = "sequenceReason")
@XmlEnum
public enum SequenceReason {
    
    Event,
    Transient,
    Userdefined0,
    Userdefined1,
    Userdefined2,
    Userdefined3,
    Userdefined4,
    Userdefined5,
    Userdefined6,
    Userdefined7,
    Userdefined8,
    Userdefined9,
    Userdefined10,
    Userdefined11,
    Userdefined12,
    Userdefined13,
    Userdefined14,
    Userdefined15;
    
    /**
     * Upper end of the user-defined block; getTranslation uses it as the inclusive bound of its
     * range check.
     */
    public static SequenceReason getMaxUserdefined() {
        return Userdefined15;
    }
    
    /**
     * Translated name of the reason; user defined reasons get their index
     * appended, others fall back to their resource key if no translation is found.
     *
     * @return translated name
     */
    
    public String getTranslation() {
        StringBuffer result = new StringBuffer();
        // The range test depends on Userdefined0 through Userdefined15 being declared in one
        // contiguous run.
        if (this.ordinal() >= Userdefined0.ordinal() && this.ordinal() <= SequenceReason.getMaxUserdefined().ordinal()) {
            result.append(Bundle.SequenceReason_Userdefined0());
            // For Userdefined3, ordinal 5 minus ordinal 2 appends "[3]" after the shared label.
            result.append(String.format("[%d]", this.ordinal() - Userdefined0.ordinal()));
        } else {
            // The key has the form "SequenceReason.Event", and it is kept as the fallback text.
            String keyI18N = "SequenceReason." + name();
            String retI18N = keyI18N;
            try {
                retI18N = NbBundle.getMessage(SequenceReason.class, keyI18N);
            } catch (MissingResourceException ex) {
                // A missing key is only logged, so the raw key is returned instead of an
                // exception.
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
            }
            
            // A null lookup result also falls back to the key, so the text is never null.
            if (retI18N == null) {
                retI18N = keyI18N;
            }
            result.append(retI18N);
        }
        
        return result.toString();
    }
    
}
