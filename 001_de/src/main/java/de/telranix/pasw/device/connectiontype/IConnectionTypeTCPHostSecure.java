/*
 * Extends the TCP host settings with user name, password and an encryption flag.
 */
package de.telranix.pasw.device.connectiontype;

public interface IConnectionTypeTCPHostSecure extends IConnectionTypeTCPHost {

	/**
	 * The getter is spelled getUserName and the setter setUsername.
	 */
	public String getUserName();

	public void setUsername(String new_wert);

	public String getPassword();

	public void setPassword(String new_wert);

	public boolean isEncrypted();

	public void setEncrypted(boolean new_wert);

}
