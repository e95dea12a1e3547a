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

/**
 * Every accessor here is excluded from element extraction, so items and modes must be walked
 * explicitly.
 */
public interface IEventRecordingConfiguration extends IConfigurationItem {

    public static final String PROPERTY_EVENT_REC_MODE = "EVENT_REC_MODE";

    @IgnoreForElementExtractor
    public Set<IEventRecordingItem> getRecordingItems();

    @IgnoreForElementExtractor
    public Element<Boolean> getRecordEnable(IEventRecordingItem recordingItem);

    @IgnoreForElementExtractor
    public Element<Integer> getEventPre(IEventRecordingItem recordingItem);

    @IgnoreForElementExtractor
    public Element<Integer> getEventPost(IEventRecordingItem recordingItem);

    @IgnoreForElementExtractor
    public Element<EventRecordingTypes> getEventMode();
    
    @IgnoreForElementExtractor
    public Set<EventRecordingTypes> getEventModes();

    /**
     * Constants run from narrowest to widest recording scope: the triggering value, its phase, all
     * phases of that value, then all values.
     */
    public static enum EventRecordingTypes implements IElementContentDisplayer {
        /**
         * Dies: Speichern Ereignis Ätigkeit Dauer: Pre/Post Ereignis Ende: Pre/Post Werte jedoch nur für den jeweilligen
         * Messwert der das Ereignis ausgelöst hat.
         */
        JustValue,
        /**
         * Dies: Speichern Ereignis Ätigkeit Dauer: Pre/Post Ereignis Ende: Pre/Post Werte jedoch nur für die Phase des
         * jeweilligen Messwertes der das Ereignis ausgelöst hat.
         */
        JustPhase,
        /**
         * Dies: Speichern Ereignis Ätigkeit Dauer: Pre/Post Ereignis Ende: Pre/Post Werte für den jeweiligen Messwert in
         * allen Phasen, des Messwertes der das Ereignis ausgelöst hat.
         */
        AllInValue,
        /**
         * Dies: Speichern Ereignis Ätigkeit Dauer: Pre/Post Ereignis Ende: Pre/Post Werte für alle Werte.
         */
        All;

        public String getTranslation() {
            // The resource key is "EventRecordingType." plus the constant name, so renaming a
            // constant needs a matching bundle entry.
            String retI18N, keyI18N = "EventRecordingType." + name();

            try {
                retI18N = NbBundle.getMessage(IEventRecordingConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                // A missing key falls back to the key text itself and logs a warning instead of
                // failing.
                retI18N = keyI18N;

                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }

            // A null message also falls back to the key, so this never returns null.
            return retI18N == null ? keyI18N : retI18N;
        }

        @Override
        public String getIDString() {
            // Unlike the other enums, the ID is prefixed with the enum's simple name, for example
            // "EventRecordingTypes_All".
            return String.format("%s_%s", EventRecordingTypes.class.getSimpleName(), name());
        }

        @Override
        public String getDisplayString() {
            return this.getTranslation();
        }

    }

    public static interface IEventRecordingItem extends IElementContentDisplayer {

        public static final String PROPERTY_EVENT_REC_PRE = "EVENT_REC_PRE";
        public static final String PROPERTY_EVENT_REC_POST = "EVENT_REC_POST";

        public static final String PROPERTY_EVENTSTOP_REC_PRE = "EVENTSTOP_REC_PRE";
        public static final String PROPERTY_EVENTSTOP_REC_POST = "EVENTSTOP_REC_POST";

        public static final String PROPERTY_REC_PRETRIGGER = "REC_PRE";
        public static final String PROPERTY_REC_POSTTRIGGER = "REC_POST";
        public static final String PROPERTY_EVENT_REC_ENABLED = "REC_ENABLED";

        public String getTranslation();

        /**
         * These return which of the property names above applies to this item's pre and post
         * values.
         */
        public String getPropertyNamePre();

        public String getPropertyNamePost();

        public String getPrePostUnit();

        public String getIDName();
    }

}
