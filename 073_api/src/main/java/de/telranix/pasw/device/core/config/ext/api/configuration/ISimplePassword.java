package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;

import java.util.Set;

/**
 * One password element and one verification element per user from getAllowedUser. There is also a
 * single HTML mode chosen from getHTMLModes.
 */
public interface ISimplePassword extends de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem {
	public static final String PROPERTY_PASSWORD="ISimplePassword.Password";
	public static final String PROPERTY_PASSWORD_VERIFICATION="ISimplePassword.PasswordVerification";
	public static final String PROPERTY_HTMLMODE="ISimplePassword.HTMLMode";
	
	public Set<IUser> getAllowedUser();
	
	/**
	 * Selection source for getHTMLMode.
	 */
	public Set<IHTMLMode> getHTMLModes();

	
	/**
	 * @param theUser the user we want the password for
	 * @return the element containing the password for the user, might be null -> means password doesn't need to be filled in UI
	 * 
	 */
	@ElementIteratedBy(method = "getAllowedUser")	
	public Element<String> getPassword(IUser theUser);
	
	/**
	 * Per user, like getPassword, which may return null for a user whose password needn't be
	 * entered.
	 */
	@ElementIteratedBy(method = "getAllowedUser")		
	public boolean isToEditAsPassword(IUser theUser);
	
	/**
	 * @param theUser the user we want the password for
	 * @return the element containing the password for the user
	 */
	@ElementIteratedBy(method = "getAllowedUser")			
	public Element<String> getPasswordForVerification(IUser theUser);

	/*
	 * HTML-Mode
	 */
	@ElementSelectionSource(method="getHTMLModes")
	public Element<IHTMLMode> getHTMLMode();
	
	public void setDefaults();

}
