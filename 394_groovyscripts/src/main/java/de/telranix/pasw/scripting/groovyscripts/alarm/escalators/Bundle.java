/*
 * Exposes four localized strings keyed under RelativeTimeEscalator. Each one is read from the
 * Bundle resource in this package through NbBundle.getMessage, and the private constructor keeps
 * the class from being instantiated.
 */
package de.telranix.pasw.scripting.groovyscripts.alarm.escalators;

import org.openide.util.NbBundle;

class Bundle {

    static String RelativeTimeEscalator_MinutesExplained() {
        return NbBundle.getMessage(Bundle.class, "RelativeTimeEscalator.MinutesExplained");
    }

    static String RelativeTimeEscalator_MinutesTitle() {
        return NbBundle.getMessage(Bundle.class, "RelativeTimeEscalator.MinutesTitle");
    }

    static String RelativeTimeEscalator_desc() {
        return NbBundle.getMessage(Bundle.class, "RelativeTimeEscalator.desc");
    }

    static String RelativeTimeEscalator_name() {
        return NbBundle.getMessage(Bundle.class, "RelativeTimeEscalator.name");
    }

    private Bundle() {
    }
}
