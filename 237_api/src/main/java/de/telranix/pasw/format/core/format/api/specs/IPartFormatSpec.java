/*
 * Format context spec with two independent visibility flags, one for the value part and one for
 * the postfix part.
 */
package de.telranix.pasw.format.core.format.api.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;

public interface IPartFormatSpec extends IFormatContextSpec {

	public void setValuePartVisible(final boolean valuePartVisible);

	public boolean isValuePartVisible();

	public void setPostfixPartVisible(final boolean postfixPartVisible);

	public boolean isPostfixPartVisible();
}
