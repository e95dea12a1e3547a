/*
 * A leaf tree node built from a Tag name. The tag picks the icon (hourglass for TRIAL, stop sign
 * otherwise) and the resource key for the red display name. Its single action, which is also the
 * preferred one, opens LicenseInfoDialog for that tag. Calling updateLanguage again reloads the
 * title text from resources.
 */
package de.telranix.pasw.project.ui.treenodes;

import de.telranix.pasw.license.core.api.Tag;
import de.telranix.pasw.project.ui.license.LicenseInfoDialog;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class LicenseRootNode extends AbstractNode {

	private final Tag m_Tag;

	public LicenseRootNode(final String key) {
		super(Children.LEAF);
		// Tag.valueOf throws IllegalArgumentException if key is not the exact name of an enum
		// constant, and NullPointerException if key is null.
		m_Tag = Tag.valueOf(key);
		if (m_Tag == Tag.TRIAL) {
			setIconBaseWithExtension("de/telranix/pasw/project/ui/images/hourglass.png");
		} else {
			setIconBaseWithExtension("de/telranix/pasw/project/ui/images/sign_stop.png");
		}
		updateLanguage();
	}

	public final void updateLanguage() {
		// For example, the TRIAL tag reads the key "LicenseRootNode.Title.TRIAL".
		setDisplayName(ResourceTool.getResource("LicenseRootNode.Title." + m_Tag.name()));
	}

	@Override
	public String getHtmlDisplayName() {
		return String.format("<font color=\"#FF0000\">%s</font><br>", getDisplayName());
	}

	@Override
	public Action[] getActions(final boolean context) {
		final Action[] result = new Action[1];
		result[0] = new ShowInfoAction(m_Tag);
		return result;
	}

	@Override
	public Action getPreferredAction() {
		// Builds a fresh action on each call, so a double-click runs the same show-info action as
		// the menu's only entry.
		return getActions(false)[0];
	}

	private static class ShowInfoAction extends AbstractAction {

		private final Tag m_Tag;

		public ShowInfoAction(final Tag tag) {
			// Runs before m_Tag is assigned, which works because the action name does not depend
			// on the tag.
			updateLanguage();
			m_Tag = tag;
		}

		public final void updateLanguage() {
			putValue(
					Action.NAME,
					ResourceTool.getResource("LicenseRootNode.ShowInfo")
			);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			LicenseInfoDialog.showLicenseInfo(m_Tag);
		}

	}

}
