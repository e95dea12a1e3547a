/*
 * Creates the per-type node under the time management root, but only if the license is valid for
 * that type's required edition; otherwise the type gets no node. Each node's lookup holds the
 * cookies the type supplies for the project, and its display name is the type's translation. Its
 * actions and icon both come from the type.
 */
package de.telranix.pasw.tm.ui.desktop.common.nodes.children;

import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.tm.ui.desktop.common.TMType;
import de.telranix.pasw.tm.ui.desktop.common.nodes.AbstractTMNode;

import java.awt.Image;
import java.util.Collection;
import java.util.Optional;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Holds one group of time management configurations such as the group of
 * time instants or time periods. Additionally the licensed edition for the
 * time management type is checked here via the {@link LicenseManager}.
 */
public final class TMNode extends AbstractTMNode {

	private final TMType m_TMType;
	private Children m_Children;

	/**
	 * The project argument is not used here, and the node is always created as a leaf.
	 */
	private TMNode(TMType tmType, Lookup lookup, Project project) {
		this(tmType, Children.LEAF, lookup);
	}

	private TMNode(TMType tmType, Children c, Lookup lookup) {
		super(c, lookup);
		m_TMType = tmType;
		this.m_Children = c;
	}

	public static Optional<TMNode> create(TMType tmType, Project project) {
		// This per-type check decides whether the type gets a node at all; an empty result makes
		// TMRootNodeChildren create no child for it.
		if (isFeatureLicensed(tmType)) {
			InstanceContent instanceContent = new InstanceContent();
			tmType.getCookies(project).forEach(c -> instanceContent.add(c));
			final TMNode tmNode = new TMNode(tmType, new AbstractLookup(instanceContent), project);
			tmNode.setDisplayName(tmType.getTranslation());
			return Optional.of(tmNode);
		} else {
			return Optional.empty();
		}
	}

	private static boolean isFeatureLicensed(TMType tmType) {
		return LicenseManager.getDefault().getLicense().isValidForEdition(tmType.getRequiredEdition());
	}

	@Override
	public Action[] getActions(boolean context) {
		// The first action at this path becomes the node's preferred action through
		// AbstractTMNode.
		Collection<? extends Action> actions = Utilities.actionsForPath(m_TMType.getActionsPath());
		return actions.toArray(new Action[actions.size()]);
	}

	@Override
	public Image getIcon(int type) {
		return m_TMType.getImage();
	}

	@Override
	public Image getOpenedIcon(int type) {
		return m_TMType.getImage();
	}
}
