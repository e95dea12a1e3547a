/*
 * Format context spec for how many fraction digits a decimal rendering shows, with separate
 * minimum and maximum bounds.
 */
package de.telranix.pasw.format.core.format.api.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;

public interface IDecimalFormatSpec extends IFormatContextSpec {
	public void setFractionDigits(final int fractionDigits);

	public void setMaximumFractionDigits(final int fractionDigits);

	public int getMaximumFractionDigits();

	public void setMinimumFractionDigits(final int fractionDigits);

	public int getMinimumFractionDigits();
}
