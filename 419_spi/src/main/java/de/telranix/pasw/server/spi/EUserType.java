/*
 * Lists user kinds; getNameForSecurityInfo turns ADMIN into admin via English-locale lowercasing.
 */
package de.telranix.pasw.server.spi;

import java.util.Locale;

public enum EUserType {
    NORMAL, VIEW, ADMIN, ANONYMOUS;

    public String getNameForSecurityInfo() {
        return name().toLowerCase(Locale.ENGLISH);
    }
}
