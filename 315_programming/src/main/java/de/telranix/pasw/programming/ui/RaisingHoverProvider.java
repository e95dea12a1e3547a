package de.telranix.pasw.programming.ui;

import org.netbeans.api.visual.action.HoverProvider;
import org.netbeans.api.visual.widget.Widget;

/**
 * HoverProvider implementation raising a widget to be visible by placing it to the top of the z stack.
 * 
 */
public class RaisingHoverProvider implements HoverProvider {

	/*
	 * (non-Javadoc)
	 * @see org.netbeans.api.visual.action.HoverProvider#widgetHovered(org.netbeans.api.visual.widget.Widget)
	 */
	@Override
	public void widgetHovered( Widget widget ) {
		// Hover can report no widget; then there is nothing to raise.
		if ( widget != null ) {
			widget.bringToFront();
		}
	}
}
