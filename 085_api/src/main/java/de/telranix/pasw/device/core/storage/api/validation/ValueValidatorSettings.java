package de.telranix.pasw.device.core.storage.api.validation;

import java.util.EnumSet;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

public class ValueValidatorSettings {

    /**
     * create a singleton of a new validator-settings.
     *
     * DONT MOCK ME
     */
    private static final ValueValidatorSettings INSTANCE = new ValueValidatorSettings();

    /** hidden constructor for singleton pattern */
    private ValueValidatorSettings() {}

    /**
     * get a reference of global validator-settings
     * @return the global settings reference
     */
    public static ValueValidatorSettings getDefault() {
        return INSTANCE;
    }

    /**
     * Updates the settings to the given Set of Flags
     *
     * @throws Exception
     */
    public void saveSettings(EnumSet<ValueValidationEnum> newSet) throws Exception {
        // The stored boolean is true when the validation is active, even though the key is named
        // SkipStoring.... Every constant gets a value, so constants absent from newSet are stored
        // as false.
        try {
            Preferences prefs = getPrefs();

            for ( ValueValidationEnum valueValidationEnum : ValueValidationEnum.values() ) {

                prefs.putBoolean(valueValidationEnum.getPropertyToSkipValidation(),
                        newSet.contains(valueValidationEnum));

            }

            // flush persists the changes, then sync picks up changes made to the store by others.
            prefs.flush();
            prefs.sync();
        } catch ( BackingStoreException e ) {
            throw new Exception("Could not store value validation settings.", e);
        }

    }

    /**
     * return list of current settings.
     *
     * The use-state of the validator can be configured via system-property.</br>
     * <TABLE>
     * <TR>
     * <TD>SkipStoringTimeInFuture </TD><TD>skips the test for value-timestamps ahead of current system time.</TD>
     * </TR><TR>
     * <TD>SkipStoringTimebaseInvalid  </TD><TD>skips the test of measuring period throw invalid measurement-time-steps </TD>
     * </TR><TR>
     * <TD>SkipStoringEndBeforeStart </TD><TD>skips the test of timestamps which indicate a measurement period from now to some elder timepoint</TD>
     * </TR><TR>
     * <TD>SkipStoringTimeTooFarInPast </TD><TD>skips the test of a timestamp younger than the "day-of-foundation" of Telranix Corp. OR to be precise,
     * the basis for all date measured by any meter.</TD>
     * </TR>
     * </TABLE>
     *
     * @return a EnumSet of possible enumeration-values.
     */
    public EnumSet<ValueValidationEnum> getCurrentSettings() {
        EnumSet<ValueValidationEnum> ret = EnumSet.noneOf(ValueValidationEnum.class);
        Preferences forModule = getPrefs();

        for ( ValueValidationEnum valueValidationEnum : ValueValidationEnum.values() ) {
            //a set system-property turns the default of this validation off
            boolean skipIsSet = (null != System.getProperty(valueValidationEnum.getPropertyToSkipValidation()));
            boolean validationActivAfterSkipsCheck = !skipIsSet;

            // A stored preference wins over the system property. The property only supplies the
            // default when nothing was saved.
            if ( forModule.getBoolean(valueValidationEnum.getPropertyToSkipValidation(),
                    validationActivAfterSkipsCheck) ) {
                ret.add(valueValidationEnum);
            }
        }
        return ret;
    }

    private Preferences getPrefs() {
        return NbPreferences.forModule(ValueValidatorSettings.class);
    }

    /**
     * Hilfsfunktion zum Löschen aller Properties.
     *
     * @throws Exception
     */
    void clear() throws Exception {
        try {
            // Removes the module's whole preference node, deleting every saved choice at once.
            getPrefs().removeNode();
        } catch ( BackingStoreException e ) {
            throw new Exception("Could not remove all value validation properties.", e);
        }
    }

}
