/*
 * Provides REST identification choices; each display text is looked up in the package resource
 * bundle under the key "RestIdentItem." followed by the constant name.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.rest;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum RestIdentItemImpl implements IRestIdentItem, IElementContentDisplayer {
    IDENT_BY_DEVICEID;

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        String keyI18N = "RestIdentItem." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(RestIdentItemImpl.class, keyI18N);
        } catch (MissingResourceException e) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        return (retI18N != null) ? retI18N : keyI18N;
    }

}
