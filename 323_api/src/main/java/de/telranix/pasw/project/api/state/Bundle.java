/*
 * Looks up localized project-state texts through NbBundle; each static method passes one fixed key
 * into this package's resource bundle.
 */
package de.telranix.pasw.project.api.state;

import org.openide.util.NbBundle;

/**
 * Convenience class that accesses our resource bundle's string entries.
 */
class Bundle {

    static String BaseProjectState_ProjectClosed() {
        return NbBundle.getMessage( Bundle.class, "BaseProjectState.ProjectClosed" );
    }

    static String BaseProjectState_Ready() {
        return NbBundle.getMessage( Bundle.class, "BaseProjectState.Ready" );
    }

    static String BaseProjectState_Unknown() {
        return NbBundle.getMessage( Bundle.class, "BaseProjectState.Unknown" );
    }

    /**
     * The private constructor keeps the class from being instantiated, so only the static
     * accessors are used.
     */
    private Bundle() {
    }
}
