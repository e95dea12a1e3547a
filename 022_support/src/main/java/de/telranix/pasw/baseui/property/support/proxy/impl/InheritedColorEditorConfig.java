package de.telranix.pasw.baseui.property.support.proxy.impl;

import de.telranix.pasw.baseui.property.support.proxy.AbstractProxyModificationConfig;

import java.lang.reflect.Method;

/**
 * This class modifies an underlying PropertyEditor of an inherited color
 * property.
 *
 */
public class InheritedColorEditorConfig extends AbstractProxyModificationConfig {
	public InheritedColorEditorConfig() {
		// Every setAsText argument is provided in this function and modified
		// here.
		addPropertyEditorArgumentModifier(this::modifySetAsTextBehavior);

		// Every return value provided by the underlying PropertyEditor can be
		// modified here.
		addPropertyEditorReturnValueModifier(this::modifyGetAsTextBehavior);
		// Each return modifier ignores every method except its own, so their order here does not
		// matter.
		addPropertyEditorReturnValueModifier(this::modifyIsPaintableBehavior);
	}

	/**
	 * Function which modifies the getAsText method. It returns the "Inherited"
	 * value translatable string instead of "null".
	 *
	 * @param method
	 * The method currently called on the final class
	 * @param returnValue
	 * The return value of the property editor method
	 * @return Modified return value, for same behavior, keep the variable same
	 * as the return value. On other methods than "getAsText", this function will
	 * return the passed return value always.
	 */
	protected Object modifyGetAsTextBehavior(Method method, Object returnValue) {
		if (method.getName().equals("getAsText")) {
			// If the property has the inherited value, return the string
			// "Inherited" instead of "null", so it is shown to the user.
			if ("null".equals(String.valueOf(returnValue))) {
				// String.valueOf maps both a null return and the text "null" to this localized
				// string.
				return Bundle.propertySupport_color_inherited();
			}
		}
		return returnValue;
	}

	/**
	 * Function which modifies the isPaintable method. It always returns
	 * <code>false</code>, so the editor shows the text value instead of
	 * painting it, which makes the "Inherited" string from the bundle visible.
	 *
	 * @param method
	 * The method currently called on the final class
	 * @param returnValue
	 * The return value of the property editor method
	 * @return Modified return value, for same behavior, keep the variable same
	 * as the return value. On other methods than "isPaintable", this function
	 * will return the passed return value always.
	 */
	protected Object modifyIsPaintableBehavior(Method method, Object returnValue) {
		if (method.getName().equals("isPaintable")) {
			// Applies to every value, not only inherited ones, so set colors are also shown as
			// text.
			return false;
		}
		return returnValue;
	}

	/**
	 * Modifies the arguments of the setAsText method. If the user typed in
	 * exactly the "Inherited" string from the bundle, "null" is passed to the
	 * underlying property editor instead.
	 *
	 * @param method
	 * The method currently called on the final class
	 * @param args
	 * The argument array of the property editor method
	 * @return Modified argument array, for same behavior, keep the variable
	 * same as the arguments. On other methods than "setAsText", this function
	 * will return the passed arguments always.
	 */
	protected Object[] modifySetAsTextBehavior(Method method, Object[] args) {
		if (method.getName().equals("setAsText")) {
			// The match is exact and case-sensitive against the current locale's translation. Any
			// other spelling is passed through unchanged.
			if (args.length == 1
					&& Bundle.propertySupport_color_inherited().equals(args[0].toString())) {
				// Sending "null" completes the round trip with getAsText, which shows "null" as
				// the inherited string.
				return new Object[] { "null" };
			}
		}
		return args;
	}
}
