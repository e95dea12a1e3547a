/*
 * Static lookups of the expiry notification texts, each method reading one key from this package's
 * resource bundle through NbBundle.
 */
package de.telranix.pasw.license.ui.desktop.base.notify;

import org.openide.util.NbBundle;

class Bundle {

    static String ExpiresCaptionExpired() {
        return NbBundle.getMessage(Bundle.class, "ExpiresCaptionExpired");
    }

    /**
     * @param arg0 the number of days left before the license expires
     */
    static String ExpiresCaptionWarn(Object arg0) {
        // The day count becomes the message's single format argument and fills the first
        // placeholder of the stored pattern.
        return NbBundle.getMessage(Bundle.class, "ExpiresCaptionWarn", arg0);
    }

    static String ExpiresInfoLinkBasic() {
        return NbBundle.getMessage(Bundle.class, "ExpiresInfoLinkBasic");
    }

    static String ExpiresInfoTrial() {
        return NbBundle.getMessage(Bundle.class, "ExpiresInfoTrial");
    }

    private Bundle() {
    }
}
