/*
 * Static accessors that fetch localized messages by key from this package's NetBeans resource
 * bundle, one of them filling in a parameter.
 */
package de.telranix.pasw.rest.alarm.list;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Could_Not_Be_Found(Object param) {
        return NbBundle.getMessage(Bundle.class, "Device.Could.Not.Be.Found", param);
    }

    static String key() {
        return NbBundle.getMessage(Bundle.class, "key");
    }

    private Bundle() {
    }
}
