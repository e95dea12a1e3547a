/*
 * Narrows UpgradeAbortedException to upgrades that are not possible at all. Each constructor
 * passes its arguments unchanged to the matching parent constructor, so the translated-text
 * fallback in getLocalizedMessage applies here too.
 */
package de.telranix.pasw.device.impl.service.services.impl.upgrade;

/**
 * Gets thrown, if the Upgrade is not possible.
 *
 */
public class UpgradeProhibitedException extends UpgradeAbortedException {
    
        public UpgradeProhibitedException(String translatedMessage) {
            super(translatedMessage);
        }
    

        public UpgradeProhibitedException(String translatedMessage, String message) {
            super(translatedMessage, message);

        }


        public UpgradeProhibitedException(String translatedMessage, String message, Throwable cause) {
            super(translatedMessage, message, cause);

        }

        public UpgradeProhibitedException(String translatedMessage, Throwable cause) {
            super(translatedMessage, cause);
        }
    
}
