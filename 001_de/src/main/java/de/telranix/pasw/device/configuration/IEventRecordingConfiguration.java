package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Configuration for event recording.
 */
public interface IEventRecordingConfiguration extends IConfigurationItem {

    /**
     * Configuration format type description.
     */
    public enum EventRecordingTypes implements IElementContentDisplayer {

        /**
         * Constant names feed both the bundle key "EventRecordingType.<name>" and getIDString().
         * Renaming a constant changes its translation key and its ID.
         */
        JustValue,
        JustPhase,
        AllInValue,
        All;

        /**
         * Falls back to the raw key and logs a warning when the translation is missing. The result
         * is never null.
         */
        public String getTranslation() {
            String keyI18N = "EventRecordingType." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IEventRecordingConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }

        @Override
        public String getIDString() {
            // This ID does not depend on the locale, unlike getDisplayString(). For example, All
            // gives "EventRecordingTypes_All".
            return String.format("%s_%s", EventRecordingTypes.class.getSimpleName(), this.name());
        }

        @Override
        public String getDisplayString() {
            // The display text is the localized label, or the bundle key if no translation exists.
            return getTranslation();
        }
    }
    /**
     * Property for event recording type.
     */
    public static final String PROPERTY_EVENT_REC_MODE = "EVENT_REC_MODE";

    /**
     * Returns the current recording configuration format.
     *
     * @return not null
     */
    public Element<EventRecordingTypes> getEventMode();

    /**
     * Returns all possible EventRecordingTypes.
     *
     * @return not null
     */
    public Set<EventRecordingTypes> getEventModes();

    /**
     * Returns an unmodifiableSet of all event recoding items. To deliver the
     * event pre, event post and rec enable items, use the methode
     * getEventPre(IEventRecordingItem), getEventPost(IEventRecordingItem) and
     * getRecordEnable(IEventRecordingItem)
     *
     * @return
     */
    public Set<IEventRecordingItem> getRecordingItems();

    /**
     * Record-enable flag for one item, taken from getRecordingItems().
     */
    public Element<Boolean> getRecordEnable(IEventRecordingItem recordingItem);

    /**
     * Time before the event for this item, in the unit from the item's getPrePostUnit().
     */
    public Element<Integer> getEventPre(IEventRecordingItem recordingItem);

    /**
     * Time after the event for this item, in the same unit as the pre time.
     */
    public Element<Integer> getEventPost(IEventRecordingItem recordingItem);

    /**
     * An EventRecordingItem describes a configurable value in event recoding.
     */
    public interface IEventRecordingItem extends IElementContentDisplayer {

        /**
         * Returns the translated name of the recording item.
         *
         * @return not null;
         */
        public String getTranslation();

        /**
         * Returns the property name for pre event time.
         *
         * @return
         */
        public String getPropertyNamePre();

        /**
         * Returns the property name for post event time.
         *
         * @return not null
         */
        public String getPropertyNamePost();

        /**
         * Returns an unique String that identifies this instance.
         *
         * @return not null
         */
        public String getIDName();

        /**
         * Returns the unit of the pre/post time.
         *
         * @return not null
         */
        public String getPrePostUnit();

        /**
         * Property name for record enable of this item.
         */
        public String PROPERTY_EVENT_REC_ENABLED = "REC_ENABLED";
        
        /**
         * Property name for event pre time.
         */
        public static final String PROPERTY_EVENT_REC_PRE = "EVENT_REC_PRE";
        /**
         * Property name for event post time.
         */
        public static final String PROPERTY_EVENT_REC_POST = "EVENT_REC_POST";
        /**
         * Property name for event stop trigger pre time.
         */
        public static final String PROPERTY_EVENTSTOP_REC_PRE = "EVENTSTOP_REC_PRE";
        /**
         * Property name for event stop trigger post time.
         */
        public static final String PROPERTY_EVENTSTOP_REC_POST = "EVENTSTOP_REC_POST";
        /**
         * Pre trigger time for continuous recording.
         */
        public static final String PROPERTY_REC_PRETRIGGER = "REC_PRE";
        /**
         * Post trigger time for continuous recording.
         */
        public static final String PROPERTY_REC_POSTTRIGGER = "REC_POST";
    }
}
