/*
 * Holds the fraction digit bounds that TextFormatImpl copies into its DecimalFormat when it is
 * constructed, so later changes here do not affect a formatter that is already built. The defaults
 * give exactly three decimals, e.g. 2.5 is shown as 2.500 in an English locale.
 */
package de.telranix.pasw.format.impl.format.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.specs.IDecimalFormatSpec;

/**
 * DecimalFormat spec impl. Default values are set here.
 *
 */
public class DecimalFormatSpec implements IDecimalFormatSpec {

	private int m_MinFrac = 3;
	private int m_MaxFrac = 3;

	public IFormatContextSpec copy() {
		DecimalFormatSpec ret = new DecimalFormatSpec();
		ret.setMinimumFractionDigits(m_MinFrac);
		ret.setMaximumFractionDigits(m_MaxFrac);
		return ret;
	}

	/*
	 * ##################################################
	 */
	//
	// DECIMAL FORMAT API
	//
	/*
	 * ##################################################
	 */

	public void setFractionDigits(int digits) {
		// Setting both bounds to one count pins the number of decimals, e.g. 1 turns 2.345 into
		// 2.3.
		setMinimumFractionDigits(digits);
		setMaximumFractionDigits(digits);
	}

	@Override
	public int getMinimumFractionDigits() {
		return m_MinFrac;
	}

	public void setMinimumFractionDigits(int digits) {
		this.m_MinFrac = digits;
	}

	@Override
	public int getMaximumFractionDigits() {
		return m_MaxFrac;
	}

	public void setMaximumFractionDigits(int digits) {
		this.m_MaxFrac = digits;
	}
}
