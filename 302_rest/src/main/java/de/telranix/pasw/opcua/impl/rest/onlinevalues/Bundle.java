/*
 * Exposes one localized message, the meta info default value, read through NetBeans NbBundle by
 * its key.
 */
package de.telranix.pasw.opcua.impl.rest.onlinevalues;

import org.openide.util.NbBundle;

class Bundle {

    static String MetaInfo_DefaultValue() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "MetaInfo.DefaultValue");
    }

    private Bundle() {

    }
}
