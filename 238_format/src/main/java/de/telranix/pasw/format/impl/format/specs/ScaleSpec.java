/*
 * Describes which SI prefixes TextFormatImpl may choose from. Both ends null means auto scale over
 * every prefix, equal ends force a single prefix, and other ends give the enum range between them.
 * Copy duplicates both ends.
 */
package de.telranix.pasw.format.impl.format.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.util.EnumSet;

/**
 * Scale spec impl. Default spec values are set here.
 *
 */
public class ScaleSpec implements IScaleSpec {

	private SiPrefix m_From = null;
	private SiPrefix m_To = null;

	@Override
	public IFormatContextSpec copy() {
		ScaleSpec scaleSpec = new ScaleSpec();
		scaleSpec.m_From = this.m_From;
		scaleSpec.m_To = this.m_To;
		return scaleSpec;
	}

	public void setAutoScale() {
		this.m_From = null;
		this.m_To = null;
	}

	public void setFixedScale(SiPrefix fixedScale) {
		this.m_From = fixedScale;
		this.m_To = fixedScale;
	}

	public void setScaleRange(SiPrefix from, SiPrefix to) {
		if (from != null && to != null) {
			this.m_From = from;
			this.m_To = to;
		} else {
			throw new IllegalArgumentException("Both params must be set from:" + from + " to:" + to);
		}
	}

	@Override
	public EnumSet<SiPrefix> getScaleRange() {
		if (isAutoScale()) {
			return EnumSet.allOf(SiPrefix.class);
		}
		// EnumSet.range requires from to come no later than to in enum order and throws
		// IllegalArgumentException otherwise, so reversed ends passed to setScaleRange fail here
		// rather than when they are set.
		return EnumSet.range(m_From, m_To);
	}

	public boolean isAutoScale() {
		return m_From == null && m_To == null;
	}

}
