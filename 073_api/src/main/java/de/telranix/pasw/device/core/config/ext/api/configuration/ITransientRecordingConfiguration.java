/*
 * Transient recording settings: pre and post elements, a mode chosen from getTransientModes, and a
 * sample rate, all marked to be skipped by element extraction. The nested enum lists the recording
 * modes. Through IElementContentDisplayer it gives each mode an ID string and a localized display
 * string.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface ITransientRecordingConfiguration extends IConfigurationItem{
    @IgnoreForElementExtractor
    Element<Integer> getTransientPre();

    @IgnoreForElementExtractor
    Element<Integer> getTransientPost();

    @IgnoreForElementExtractor
    Element<TransientRecordingTypes> getTransientMode();

    @IgnoreForElementExtractor
    Set<TransientRecordingTypes> getTransientModes();

    @IgnoreForElementExtractor
    float getSampleRate();

    public static final String PROPERTY_TRANSIENT_PRE = "TRANSIENT_REC_PRE";

    public static final String PROPERTY_TRANSIENT_POST = "TRANSIENT_REC_POST";

    public static final String PROPERTY_TRANSIENT_MODE = "TRANSIENT_REC_MODE";

    public static enum TransientRecordingTypes implements IElementContentDisplayer {
        JustValue,
        JustPhase,
        AllInValue,
        All;

        public String getTranslation() {
            // Looks up TransientRecordingType.<name> in the bundle for this interface's package.
            // When the key is missing, the miss is logged and the key itself is returned; a null
            // result is handled the same way.
            String keyI18N = "TransientRecordingType." + name();
            String retI18N;
            try{
                retI18N = NbBundle.getMessage(ITransientRecordingConfiguration.class, keyI18N);
            }catch(MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }

            return retI18N != null ? retI18N : keyI18N;
        }

        @Override
        public String getIDString() {
            // Example: JustPhase gives TransientRecordingTypes_JustPhase. The ID depends only on
            // the constant name, so it stays the same whatever the display language.
            return String.format("%s_%s", TransientRecordingTypes.class.getSimpleName(), name());
        }

        @Override
        public String getDisplayString() {
            return getTranslation();
        }
    };
}
