package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Settings for each InterruptionType: threshold, Vorlaufzeit, actions and Nachlaufzeit. Each has
 * its own property key below.
 */
public interface IShortTermInterruptionConfiguration extends IConfigurationItem {

    /**
     * Four keys that share one prefix. The suffix alone tells the settings apart, so suffixes must
     * stay unique.
     */
    public static final String PROPERTY_THRESHOLD = "IShortTermInterruptionConfig.THRESHOLD";
    public static final String PROPERTY_VORLAUFZEIT = "IShortTermInterruptionConfig.VORLAUFZEIT";
    public static final String PROPERTY_INTERRUPTACTION = "IShortTermInterruptionConfig.INTERRUPTACTION";
    public static final String PROPERTY_NACHLAUFZEIT = "IShortTermInterruptionConfig.NACHLAUFZEIT";

    /**
     * Three groups of three constants, one constant for each of L1, L2 and L3.
     * getInterruptionTypes limits which ones the device offers.
     */
    public enum InterruptionType {
        UNDERVOLTL1,
        UNDERVOLTL2,
        UNDERVOLTL3,
        OVERVOLTL1,
        OVERVOLTL2,
        OVERVOLTL3,
        OVERCURRL1,
        OVERCURRL2,
        OVERCURRL3;

        @Override
        public String toString() {
            // Key example: OVERCURRL2 looks up
            // "ShortTermInterruptConfig.InterruptionType.OVERCURRL2".
            final String keyI18N = "ShortTermInterruptConfig.InterruptionType." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IShortTermInterruptionConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null lookup also yields the key, so the result is never null.
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };

    /**
     * Single-constant enum. Its toString gives the localized label under
     * "ShortTermInterruptConfig.LeadtimeTimeUnit.PERIODS".
     */
    public static enum LeadtimeTimeUnit {
        PERIODS;

        @Override
        public String toString() {
            final String keyI18N = "ShortTermInterruptConfig.LeadtimeTimeUnit." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IShortTermInterruptionConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };

    /**
     * Single-constant enum, localized in the same way as LeadtimeTimeUnit.
     */
    public static enum FollowupTimeUnit {
        MILLISECS;

        @Override
        public String toString() {
            // The key segment is "FollowuptimeTimeUnit", not the enum name FollowupTimeUnit. The
            // bundle entry must match this string, not the class name.
            final String keyI18N = "ShortTermInterruptConfig.FollowuptimeTimeUnit." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IShortTermInterruptionConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }

    };

    /**
     * A Set of these is kept for each type through getInterruptActions. addInterruptAction and
     * removeInterruptAction report refusal by returning false, not by throwing.
     */
    public static enum InterruptionAction {
        SAVE_EFFECTIVEVALUES_UL1,
        SAVE_EFFECTIVEVALUES_UL2,
        SAVE_EFFECTIVEVALUES_UL3,
        SAVE_EFFECTIVEVALUES_IL1,
        SAVE_EFFECTIVEVALUES_IL2,
        SAVE_EFFECTIVEVALUES_IL3,
        SAVE_WAVEFORM_UL1IL1,
        SAVE_WAVEFORM_UL2IL2,
        SAVE_WAVEFORM_UL3IL3,
        SET_DIGITOUT_DIGOUT1,
        SET_DIGITOUT_DIGOUT2,
        SET_DIGITOUT_DIGOUT3,
        SET_DIGITOUT_DIGOUT4,
        SET_DIGITOUT_DIGOUT5,
        SET_DIGITOUT_DIGOUT6,
        SET_DIGOUTINVERTED;

        @Override
        public String toString() {
            // The key segment is "InterruptAction", which differs from the enum name
            // InterruptionAction. Bundle entries must use this spelling.
            final String keyI18N = "ShortTermInterruptConfig.InterruptAction." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IShortTermInterruptionConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };

    /**
     * Returns the INterruptiontypes available for this device
     * @return the INterruptiontypes available for this device
     */
    Set<InterruptionType> getInterruptionTypes();
    
    /**
     * Returns the Element containing the threshold to detect an interruption
     * @param interruptionType the type to check for
     * @return the Element containing the threshold to detect an interruption
     */
    Element<Double> getThreshold(InterruptionType interruptionType);

    /**
     * Returns the unit for the threshold (valid for every interrupttype)
     * @param interruptionType interruptionType to get the threshold for
     * @return the same unit for every interrupttype
     */
    String getThresholdUnit(InterruptionType interruptionType);

    /**
     * Returns the Element containing the preptime
     * @param interruptionType interruptionType to get the preptime for
     * @return the Element containing the preptime
     */
    Element<Integer> getVorlaufzeit(InterruptionType interruptionType);

    /**
     * Returns the unit for the preptime
     * @param interruptionType interruptionType to get the preptime unit for
     * @return the unit for the preptime
     */
    String getVorlaufzeitUnit(InterruptionType interruptionType);

    /**
     * Returns the InterruptionActions available for this device
     * @return the InterruptionActions available for this device
     */
    Set<InterruptionAction> getAvailInterruptActions();

    /**
     * Returns the actions to be executed when interrupt occurs
     * @param interruptionType interruptionType to get actions for
     * @return the actions to be executed when interrupt occurs
     */
    Element<Set<InterruptionAction>> getInterruptActions(InterruptionType interruptionType);

    /**
     * Adds an action to the actions to be executed when interrupt occurs
     * @param interruptionType interruptionType to add action for
     * @param action actions to be added to the existing actions
     * @return true if action was added, false if not added (already present or new actions not allowed)
     */
    boolean addInterruptAction(InterruptionType interruptionType, InterruptionAction action);

    /**
     * Removes an action from the actions to be executed when interrupt occurs
     * @param interruptionType interruptionType to remove action for
     * @param action action to be removed from the existing actions
     * @return true is action was removed, false if not removed (not present or actions not allowed to be removed)
     */
    boolean removeInterruptAction(InterruptionType interruptionType, InterruptionAction action);

    /**
     * Returns the Followuptime 
     * @param interruptionType interruptionType to get followuptime for
     * @return the Followuptime for the interruption type
     */
    Element<Integer> getNachlaufzeit(InterruptionType interruptionType);

    /**
     * Returns the Unit for the Nachlaufzeit (global for all type)
     * @param interruptionType interruptionType to get followuptime unit for
     * @return the Unit for the Nachlaufzeit
     */
    String getNachlaufzeitUnit(InterruptionType interruptionType);

    /**
     * Returns the status if it is editable for the type
     * @param interruptionType interruptionType to get the editable status for
     * @return true if the followuptime for that type could be changed
     */
    boolean isNachlaufEnabled(InterruptionType interruptionType);

    /**
     * Returns the Hint to the Followuptime
     * @param interruptionType interruptionType to get followuptime for
     * @return the Hint to the Followuptime
     */
    String getNachlaufzeitHint(InterruptionType interruptionType);
}
