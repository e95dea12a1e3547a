package de.telranix.pasw.project.spi;

/**
 * This interface describes services which are used to log in to the PASW
 * instance of the project.
 */
public interface ILoginService {

    /**
     * The key for the attribute that tells whether the password login is used.
     */
    public static final String USE_PASSWORD = "Telranix.UsePassword";

    /**
     * The key for the password attribute.
     */
    public static final String PASSWORD = "Telranix.Password";
    
    /**
     * Get the password for login or null in case that this service doesn't know
     * any password.
     * @return String object or null value.
     */
    public String getPassword();

    /**
     * Check for the cancel option.
     * @return True, if the user wants to dismiss the login process.
     */
    public boolean isCancelOption();
}
