/*
 * Looks up localized UI texts for the emitter configuration items by key through NbBundle, which
 * resolves them against the resource bundle of this class's package. Methods that take parameters
 * pass them as message arguments to fill the placeholders of the stored pattern; the others return
 * the stored text as is.
 */
package de.telranix.pasw.alarm.configuration.impl.emitter;

import org.openide.util.NbBundle;

class Bundle {

    static String ConfigurationItemAlarms_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemAlarms.DisplayName");
    }

    static String ConfigurationItemDeleteAlarms_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemDeleteAlarms.DisplayName");
    }

    static String Configuration_Plural() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Plural");
    }

    static String Configuration_Singular() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Singular");
    }

    static String Emitter_Plural() {
        return NbBundle.getMessage(Bundle.class, "Emitter.Plural");
    }

    static String Emitter_Singular() {
        return NbBundle.getMessage(Bundle.class, "Emitter.Singular");
    }

    static String Hint_MoreAlarms() {
        return NbBundle.getMessage(Bundle.class, "Hint.MoreAlarms");
    }

    /**
     * @param Configuration_Number number of the configuration
     */
    static String Topic_Configuration(Object Configuration_Number) {
        // Fills in the running configuration number; the deletion summary passes 1, 2, 3 and so
        // on, one for each group of settings.
        return NbBundle.getMessage(Bundle.class, "Topic.Configuration", Configuration_Number);
    }

    static String Topic_EmittersToDelete() {
        return NbBundle.getMessage(Bundle.class, "Topic.EmittersToDelete");
    }

    /**
     * @param countOfEmitters             count Of Emitters
     * @param emitterSingularOrPluralForm emitter Singular Or Plural Form
     */
    static String Topic_SelectedEmitter(Object countOfEmitters, Object emitterSingularOrPluralForm) {
        // The caller supplies the count and the matching emitter word, e.g. 1 with the singular
        // form and 5 with the plural form.
        return NbBundle.getMessage(Bundle.class, "Topic.SelectedEmitter", countOfEmitters, emitterSingularOrPluralForm);
    }

    /**
     * @param configsDisplayText configs Display Text (e.g. "2 configurations")
     * @param emittersDisplayText emitters Display Text (e.g. "5 emitters")
     */
    static String Topic_SelectedEmitters(Object configsDisplayText, Object emittersDisplayText) {
        // Both arguments arrive already formatted as a count plus a word, so the pattern only
        // places them.
        return NbBundle.getMessage(Bundle.class, "Topic.SelectedEmitters", configsDisplayText, emittersDisplayText);
    }

    /**
     * Private, so the class serves only as a holder of static lookups.
     */
    private Bundle() {
    }

}
