/*
 * Collects display captions in insertion order for building profile declarations. Inherited
 * captions are added first, then fixed groups, and the result is read through getActivePos.
 * Captions that are already present are skipped.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96rm.configuration.displayconfiguration.DisplayCaptionsDragIndicator;

import java.util.LinkedHashSet;
import java.util.Set;

public class ProfileBuilderUMG96RMP {

	/**
	 * Insertion order decides the caption order seen by the profile. A caption added a second time
	 * keeps its first position.
	 */
	private final Set<IDisplayCaptions> m_ActivePos = new LinkedHashSet<>();

	public Set<IDisplayCaptions> getActivePos() {
		// Returns the live set, not a copy, so later add calls still change the set a caller
		// already holds.
		return m_ActivePos;
	}

	public void addAll(Set<IDisplayCaptions> inheritedCaptions) {
		m_ActivePos.addAll(inheritedCaptions);
	}

	/** add current I4, I4 average, I4 maximum and I4 maximum average to active positions */
	public void addAllCurrentL4() {
		m_ActivePos.add(DisplayCaptions.DISP_IL4);
		m_ActivePos.add(DisplayCaptions.DISP_IL4_AVG);
		m_ActivePos.add(DisplayCaptions.DISP_IL4_MAX);
		m_ActivePos.add(DisplayCaptions.DISP_IL4_MAXAVG);
	}
	
	/** add all row drag indicators to active positions */
	public void addAllDragIndicators() {
		// Adds seven drag indicator captions in a fixed order: IL, then consumption and supply
		// entries for PL and PSUM, then SL and SSUM.
		m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_IL);
		m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PL_CONS);
		m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PSUM_CONS);
		m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PL_SUPPLY);
		m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_PSUM_SUPPLY);
		m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_SL);
		m_ActivePos.add(DisplayCaptionsDragIndicator.DISP_DRAGINDICATOR_SSUM);
	}

}
