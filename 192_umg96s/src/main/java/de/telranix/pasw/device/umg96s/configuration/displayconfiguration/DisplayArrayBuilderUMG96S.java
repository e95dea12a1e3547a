package de.telranix.pasw.device.umg96s.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.BaseDisplayArrayBuilder;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.DisplayPosition;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Map;

/**
 * Display positions of the UMG 96-S: the 32 rows of the UMG 96 base map, whose row widths are
 * those of {@link ProfileDeclaration}. The fixed profiles are looked up through this map.
 */
final class DisplayArrayBuilderUMG96S extends BaseDisplayArrayBuilder {

	private static final Map<DisplayPosition, IDisplayCaptions> DISPLAY_LIST = new DisplayArrayBuilderUMG96S().createDisplayList().getDisplayList();

	@Override
	protected void initDisplayContent() {
		initBaseMap();
	}

	/**
	 * True if the display at row and column is one of the active displays of the given fixed
	 * profile; a missing profile or position gives false.
	 */
	static boolean isActive(final IProfileDeclaration profile, final int row, final int column) {
		return profile != null && profile.getActivePos().contains(DISPLAY_LIST.get(new DisplayPosition(row, column)));
	}
}
