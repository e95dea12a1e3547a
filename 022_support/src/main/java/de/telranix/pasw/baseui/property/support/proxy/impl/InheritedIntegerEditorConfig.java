package de.telranix.pasw.baseui.property.support.proxy.impl;

import de.telranix.pasw.baseui.property.support.proxy.AbstractProxyModificationConfig;

import java.lang.reflect.Method;

/**
 * This class modifies an underlying PropertyEditor of an inherited integer
 * property.
 *
 */
public class InheritedIntegerEditorConfig extends AbstractProxyModificationConfig {
	public InheritedIntegerEditorConfig() {
		// Every method call predicate allows methods to be canceled, if
		// wished.
		addPropertyEditorMethodCallPredicate(this::disableSetAsText);

		// Every return value provided by the underlying PropertyEditor can be
		// modified here.
		addPropertyEditorReturnValueModifier(this::modifyGetAsTextBehavior);
	}

	/**
	 * Replaces the return value of getAsText, in case of "null", by the
	 * localized string defined in the bundle.
	 *
	 * @param method
	 * The method currently called on the final class
	 * @param returnValue
	 * The return value of the property editor method
	 * @return Modified return value, for same behavior, keep the variable same
	 * as the return value. On other methods than "getAsText", this function
	 * will return the passed return value always.
	 */
	protected Object modifyGetAsTextBehavior(Method method, Object returnValue) {
		if ("getAsText".equals(method.getName())) {
			// Only a null return and the exact text "null" are replaced. Any other text, including
			// an empty string, is shown unchanged.
			if ("null".equals(String.valueOf(returnValue))) {
				return Bundle.propertySupport_integer_inherited();
			}
		}
		return returnValue;
	}

	/**
	 * Disables all single-argument setAsText calls whose argument is not a
	 * plain, optionally signed integer. This way, the editor allows only
	 * simple integer values.
	 *
	 * @param method
	 * The method currently called on the final class
	 * @param args
	 * The argument array of the property editor method
	 * @return <code>false</code> when the method should be cancelled
	 */
	protected Boolean disableSetAsText(Method method, Object[] args) {
		// The whole string must match. "42", "-7" and "+007" pass; "", "1.5", " 3", "1,000" and
		// the inherited string are dropped. Length is unbounded, so values outside int range reach
		// the editor.
		return !"setAsText".equals(method.getName())
				|| (args.length != 1)
				|| (args[0].toString().matches("[-+]?[0-9]+"));
	}
}
