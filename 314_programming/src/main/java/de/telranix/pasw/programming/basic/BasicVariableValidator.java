package de.telranix.pasw.programming.basic;

import de.telranix.pasw.programming.tools.ResourceTool;

import java.awt.Component;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class BasicVariableValidator {

	/**
	 * \A and \z anchor the whole input, so find() only succeeds when the entire text matches.
	 */
	static final Pattern pattern = Pattern.compile("\\A[a-zA-Z][a-zA-Z0-9]*\\z");

	public static boolean validate(final String text) {
		return  validateFormat(text) && validateLength(text);
	}

	/**
	 * Validates a string to comply with the rules variables.
	 * Variables are only allowed to contain numbers and letters.
	 * They must start with a letter.
	 * The length is restricted to 32 characters.
	 * Error dialogs are shown on the given component if it is not null.
	 */
	public static boolean validate(final String text, final Component comp) {
		boolean isValid = validateFormat(text);
		if (comp != null && !isValid) {
			JOptionPane.showMessageDialog(comp, ResourceTool.getResource("BasicVariableValidator.FormatOfVariable"),
					ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
		}
		final boolean isbigger = validateLength(text);
		// The length dialog only appears when the format is valid, so a call shows at most one
		// dialog.
		if (comp != null && !isbigger && isValid) {
			JOptionPane.showMessageDialog(comp, ResourceTool.getResource("BasicVariableValidator.LengthVariable"),
					ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
		}
		isValid = isValid && isbigger;
		return isValid;
	}

	private static boolean validateFormat(final String text) {
		boolean isValid = true;
		// text must not be null; Pattern.matcher throws a NullPointerException on null.
		final Matcher matcher = pattern.matcher(text);
		if (!matcher.find()) {
			isValid = false;
		}
		return isValid;
	}

		private static boolean validateLength(final String text) {
		boolean isValid = true;
		// Up to 32 characters are allowed; a 33-character name fails.
		final int maxLength = 32;
		if (text.length() > maxLength) {
			isValid = false;
		}
		return isValid;
	}
}
