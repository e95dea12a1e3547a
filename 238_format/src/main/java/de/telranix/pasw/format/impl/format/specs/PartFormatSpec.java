/*
 * Two flags choosing which parts TextFormatImpl prints. With both set it prints the value text, a
 * space, then the postfix; with one set it prints only that part; with neither it yields an empty
 * string. Both start as true, and copy duplicates the flags.
 */
package de.telranix.pasw.format.impl.format.specs;

import de.telranix.pasw.format.core.format.api.IFormatContextSpec;
import de.telranix.pasw.format.core.format.api.specs.IPartFormatSpec;

public class PartFormatSpec implements IPartFormatSpec {

	private boolean m_ValueVisible = true;
	private boolean m_PostFixVisible = true;

	public void setValuePartVisible(boolean visible) {
		this.m_ValueVisible = visible;
	}

	@Override
	public boolean isValuePartVisible() {
		return m_ValueVisible;
	}

	public void setPostfixPartVisible(boolean visible) {
		this.m_PostFixVisible = visible;
	}

	@Override
	public boolean isPostfixPartVisible() {
		return m_PostFixVisible;
	}

	@Override
	public IFormatContextSpec copy() {
		PartFormatSpec partSpec = new PartFormatSpec();
		partSpec.m_ValueVisible = this.m_ValueVisible;
		partSpec.m_PostFixVisible = this.m_PostFixVisible;
		return partSpec;
	}

}
