/*
 * Keeps one numeric display password, 0 to 999 and at most three characters, as a string element
 * and moves it to and from the single 16-bit Modbus register at address 50. Display is the only
 * allowed user, so setDefaults, validate, loadConfig and saveConfig all act on that user's
 * element. validate marks a bad entry on the element itself through setFailure with a message from
 * Bundle, and clears the mark with resetFailure once the value is in range. No HTML modes are
 * offered: getHTMLMode gives null and getHTMLModes an empty set.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISimplePassword;
import de.telranix.pasw.device.configuration.impl.BaseSimplePasswordConfig;
import de.telranix.pasw.device.configuration.impl.modbustools.BufferGetter;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class SimplePasswordConfig extends BaseSimplePasswordConfig implements IConfigUMG96RM {
	private static final int																 MAXPASSWORDNR				= 999;
	private static final int																 MAXPASSWORDLENGTH			= 3;
	private static final short																 PASSWDADDR					= 50;
	private static final Set<de.telranix.pasw.device.configuration.ISimplePassword.Users>						 ALLOWED_USERS				= Collections.unmodifiableSet ( EnumSet.of ( de.telranix.pasw.device.configuration.ISimplePassword.Users.Display ) );

	@Override
	public void setDefaults() {
		for ( final de.telranix.pasw.device.configuration.ISimplePassword.Users user : getAllowedUser() ) {
			getPassword ( user ).setDefaultValue ( "0" ); //$NON-NLS-1$
		}
	}

	@Override
	public boolean validate(final IConfigurationItem confItem) {
		// Anything other than an ISimplePassword is a caller error and raises
		// IllegalArgumentException instead of returning false.
		if(!(confItem instanceof ISimplePassword)) {
			throw new IllegalArgumentException ( String.format ( "Must be of Type '%s'", ISimplePassword.class.getName() ) );
		}

		boolean result = true;
		for(final ISimplePassword.Users user: getAllowedUser ()) {
			// The non-short-circuit &= checks every allowed user, so each password gets its
			// failure mark set or cleared even after an earlier one failed.
			result &= checkPassword((ISimplePassword)confItem, user);
		}
		return result;
	}

	protected boolean checkPassword(final ISimplePassword confItem, final de.telranix.pasw.device.configuration.ISimplePassword.Users item) {
		return checkForInteger(confItem, item, MAXPASSWORDNR);
	}

	private boolean checkForInteger(final ISimplePassword confItem, final de.telranix.pasw.device.configuration.ISimplePassword.Users item, final int maxPasswordNr) {
		final Element<String> password = confItem.getPassword ( item );
		boolean result = true;
		try {
			// Length is checked before parsing, so "1000" fails with the too-long message, while
			// "-5" passes here and is rejected by the range check below.
			if(!checkPasswdLength(password)) {
				result = false;
			} else {
				// An empty or null value counts as 0 and is valid; text such as "ab" makes
				// Short.parseShort throw, and the catch turns that into the range error.
				final short passwordNr = convertStringToPassword(password.getValue());
				if(passwordNr >= 0 && passwordNr <= maxPasswordNr) {
					password.resetFailure ();
				} else {
					result = false;
					setPasswordError(password, maxPasswordNr);
				}
			}
		} catch ( final NumberFormatException nfe ) {
			result = false;
			setPasswordError ( password, maxPasswordNr );
		}
		return result;

	}

	private boolean checkPasswdLength(final Element<String> password) {
		final String pwdStr = password.getValue();
		// A null value passes here because convertStringToPassword later turns it into 0.
		final boolean result = pwdStr == null || pwdStr.length() <= MAXPASSWORDLENGTH;
		if (!result) {
			final String errMsg = Bundle.UMG96RMPasswordTooLong(MAXPASSWORDLENGTH);
			password.setFailure(true, errMsg);
		}
		return result;
	}

	private short convertStringToPassword(final String pwdStr) {
		return Strings.isNullOrEmpty(pwdStr) ? 0 : Short.parseShort(pwdStr);
	}

	protected void setPasswordError(final Element<String> password, final long maxPasswordNr) {
		// The message states the whole accepted range, from 0 up to maxPasswordNr.
		final String resMsg = Bundle.UMG96RMPasswordNotvalidNumber ( 0, maxPasswordNr );
		password.setFailure ( true, resMsg );
	}


	@Override
	public Element<ISimplePassword.HTMLMode> getHTMLMode() {
		return null;
	}


	@Override
	public Set<ISimplePassword.HTMLMode> getHTMLModes() {
		return Collections.emptySet();
	}


	@Override
	public Set<de.telranix.pasw.device.configuration.ISimplePassword.Users> getAllowedUser() {
		return ALLOWED_USERS;
	}


	@Override
	public void loadConfig(final IModbusService modbusService, final ByteBuffer inbuffer, final Task taskBar) throws IOException {
		inbuffer.clear();
		inbuffer.limit(2);
		modbusService.readData ( PASSWDADDR, inbuffer, null );

		// The register is read as unsigned, so the initial value is the decimal string of 0 to
		// 65535; a register holding 42 becomes "42".
		final int passwordnr = BufferGetter.getUnsignedShort( inbuffer );
		getPassword ( de.telranix.pasw.device.configuration.ISimplePassword.Users.Display ).setInitialValue ( Integer.toString ( passwordnr ) );
		taskBar.progress ();
	}

	@Override
	public void saveConfig(final IDevice device, final IModbusService modbusService, final ByteBuffer outbuffer, final Task taskBar) throws IOException {
		final Element<String> pwdEle = getPassword ( de.telranix.pasw.device.configuration.ISimplePassword.Users.Display );
		// Only an edited password is written; the progress step runs in both cases.
		if ( pwdEle.hasChanged() ) {
			final short passwordnr = convertStringToPassword ( pwdEle.getValue() );
			outbuffer.clear();
			BufferGetter.putUnsignedShort ( outbuffer, passwordnr );
			// flip sets the limit to the position reached by the write and rewinds to 0, so the
			// remaining range is exactly what was written.
			outbuffer.flip();
			modbusService.sendData ( PASSWDADDR, outbuffer, null );
		}
		taskBar.progress();
	}
}
