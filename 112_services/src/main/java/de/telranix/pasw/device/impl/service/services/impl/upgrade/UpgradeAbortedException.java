/*
 * Carries a translated, user-facing text alongside the ordinary exception message and cause.
 * getLocalizedMessage returns the translated text when one was given and otherwise falls back to
 * the standard localized message.
 */
package de.telranix.pasw.device.impl.service.services.impl.upgrade;

import java.io.IOException;

/**
 * Gets thrown, if the upgrade to a device is not possible or should be cancelled.
 * 
 */
public class UpgradeAbortedException extends IOException {
    
        /**
         * the translated message
         */
        private final String m_TranslatedMessage;
        
        /**
         * With only the translated text given, the ordinary message stays null, so getMessage
         * returns null while getLocalizedMessage returns the translated text.
         */
        public UpgradeAbortedException(String translatedMessage) {
            this.m_TranslatedMessage = translatedMessage;
        }
    

        public UpgradeAbortedException(String translatedMessage, String message) {
            super(message);
            this.m_TranslatedMessage = translatedMessage;

        }


        public UpgradeAbortedException(String translatedMessage, String message, Throwable cause) {
            super(message, cause);
            this.m_TranslatedMessage = translatedMessage;

        }

        public UpgradeAbortedException(String translatedMessage, Throwable cause) {
            super(cause);
            this.m_TranslatedMessage = translatedMessage;
        }

        @Override
        public String getLocalizedMessage() {
            // A null translated text defers to Throwable's default, which returns getMessage, so
            // passing null with a message still yields that message.
            if (this.m_TranslatedMessage == null) {
                return super.getLocalizedMessage();
            }
            return this.m_TranslatedMessage;
        }
    
    
    
}
