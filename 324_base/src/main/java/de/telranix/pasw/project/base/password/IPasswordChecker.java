package de.telranix.pasw.project.base.password;

import javax.swing.event.ChangeListener;

/**
 * A checker calculating wether a password is needed and if it is correct.
 */
public interface IPasswordChecker {
	
	public boolean needsPassword();
	
	public boolean checkPassword(String passwd);
	
	public void addChangeListener(ChangeListener listener);
	
	public void removeChangeListener(ChangeListener listener);
	
}
