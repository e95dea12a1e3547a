package de.telranix.pasw.security.shiro;

import org.apache.shiro.authc.AuthenticationException;

/**
 * This exception allows to provide a technical message for developers as also a
 * localized message that could be shown to normal users.
 *
 */
public class AuthenticationWithLocalizedException extends AuthenticationException {
    /**
     * @see AuthenticationException#AuthenticationException() 
     */
    public AuthenticationWithLocalizedException() {
        super();
    }

    /**
     * @see AuthenticationException#AuthenticationException(java.lang.String)  
     */
    public AuthenticationWithLocalizedException(String message) {
        super(message);
    }

    /**
     * @see AuthenticationException#AuthenticationException(java.lang.Throwable)   
     */
    public AuthenticationWithLocalizedException(Throwable cause) {
        super(cause);
    }

    /**
     * @see AuthenticationException#AuthenticationException(java.lang.String, java.lang.Throwable)  
     */
    public AuthenticationWithLocalizedException(String message, Throwable cause, String localized) {
        super(message, cause);
        // Only this constructor sets the localized text; with the other three it stays null.
        this.m_Localized = localized;
    }

    private String m_Localized;

    /**
     * Just returns a different message that could be shown to users. 
     * @return the provided localized message 
     */
    @Override
    public String getLocalizedMessage() {
        // Replaces the default, which returns getMessage(). Falls back to the default unless the
        // three-argument constructor set a localized text, while getMessage still returns the technical text.
        return m_Localized != null ? m_Localized : super.getLocalizedMessage();
    }
}
