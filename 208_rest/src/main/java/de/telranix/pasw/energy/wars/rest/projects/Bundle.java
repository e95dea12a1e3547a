/*
 * Looks up localized message texts by key through the NetBeans NbBundle, which reads the resource
 * bundle that sits beside this class. Methods that take an argument pass it along to fill the
 * message's placeholder. The private constructor stops the class from being instantiated.
 */
package de.telranix.pasw.energy.wars.rest.projects;

import org.openide.util.NbBundle;

class Bundle {

    static String ProjectResourceEnergy_projectNotFound(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "ProjectResourceEnergy.projectNotFound", arg0);
    }

    static String allDevicesAssigned(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "allDevicesAssigned", arg0);
    }

    static String pathNotFound(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "pathNotFound", arg0);
    }

    static String pathNotValid(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "pathNotValid", arg0);
    }

    static String projectCouldNotLoad(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "projectCouldNotLoad", arg0);
    }

    /**
     * Takes no argument, so the stored text comes back without any placeholder filled in.
     */
    static String projectLoaded() {
        return NbBundle.getMessage(Bundle.class, "projectLoaded");
    }

    static String projectNotFound(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "projectNotFound", arg0);
    }

    static String projectUnloaded(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "projectUnloaded", arg0);
    }

    private Bundle() {
    }
}
