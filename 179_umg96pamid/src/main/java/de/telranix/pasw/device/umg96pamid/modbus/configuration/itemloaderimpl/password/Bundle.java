/*
 * Looks up the localized password-failure message through NbBundle, using a key resolved relative
 * to this class.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.password;

class Bundle
{

	static String UMG96PAMID_PasswordTransmission_PasswordFailure()
	{
		return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG96PAMID.PasswordTransmission.PasswordFailure");
	}

	private void Bundle()
	{
	}
}
