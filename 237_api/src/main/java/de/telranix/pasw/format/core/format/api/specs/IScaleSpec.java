/*
 * Format context spec for scaling: automatic, one fixed SiPrefix, or a range of prefixes.
 * getScaleRange returns an EnumSet, which iterates in SiPrefix declaration order.
 */
package de.telranix.pasw.format.core.format.api.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;

import java.util.EnumSet;

public interface IScaleSpec extends IFormatContextSpec {
	public void setAutoScale();

	public void setScaleRange(final SiPrefix minScale, final SiPrefix maxScale);

	public void setFixedScale(final SiPrefix scale);

	public boolean isAutoScale();

	public EnumSet<SiPrefix> getScaleRange();
}
