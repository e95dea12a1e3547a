/*
 * Looks up the localized message under the key "Copy" in this package's NetBeans resource bundle.
 */
package de.telranix.pasw.energy.wars.rest.entity.crud;

import org.openide.util.NbBundle;

class Bundle {
	private Bundle() {};
    static java.lang.String Copy() {
        return NbBundle.getMessage(Bundle.class, "Copy");
    }
}
