/*
 * Builds the project-level time management node only when two checks pass: at least one time
 * management type's edition is licensed and, with premo active, the project is valid for the
 * standard premo edition. The node's lookup carries an open cookie for the time instant window.
 * Its children are one node per time management type, and its actions come from a fixed layer
 * path.
 */
package de.telranix.pasw.tm.ui.desktop.common.nodes;

import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.tm.ui.desktop.common.TMType;
import de.telranix.pasw.tm.ui.desktop.common.cookies.OpenTimeManagementCookie;
import de.telranix.pasw.tm.ui.desktop.common.nodes.children.TMRootNodeChildren;

import java.awt.Image;
import java.util.Collection;
import java.util.EnumSet;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Time management root node
 */
public final class TMRootNode extends AbstractTMNode {

    private static final Image ICON = ImageUtilities.loadImage(
            "de/telranix/pasw/tm/ui/desktop/timemanagement16.png");
    
    private TMRootNode(Project project, Lookup lookup) {
        super(new TMRootNodeChildren(project), lookup);
    }

    /**
     * Returns null instead of a node when the license check fails, so callers must accept a
     * missing node; TMNodeList.node passes that null on.
     */
    public static TMRootNode create(Project project) {
        // check if valid LicenseKey is available for at least one time management type
        if (isLicensed(project)) {
            InstanceContent instanceContent = new InstanceContent();
            instanceContent.add(new OpenTimeManagementCookie(project));
            TMRootNode tmRootNode = new TMRootNode(project, new AbstractLookup(instanceContent));
            tmRootNode.setDisplayName(Bundle.TMRootNode_Title());
            return tmRootNode;
        }
        return null;
    }

    /**
     * Resolved once from the default lookup when the class is initialized, and shared by every
     * project.
     */
    private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER = Lookup
            .getDefault()
            .lookup(IPremoFeatureToggleProvider.class);

    /**
     * True only if some TMType's required edition is licensed and the premo check also passes; for
     * example, one licensed type combined with an invalid premo project gives false.
     */
    public static boolean isLicensed(Project project) {
        return EnumSet.allOf(TMType.class)
                .stream()
                .map(TMType::getRequiredEdition)
                .anyMatch(LicenseManager::isEditionLicensed)
               && isLicensedForPremo(project);
    }
    
    private static boolean isLicensedForPremo(Project project) {
        // Without active premo the check always passes, and the project's premo manager is not
        // consulted.
        if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
            IProjectPremoManager premoManager = project.getLookup().lookup(IProjectPremoManager.class);
            return premoManager.isValidFor(EPremoEdition.STANDARD);
        }
        return true;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx("");
    }

    @Override
    public Image getIcon(int type) {
        return ICON;
    }

    @Override
    public Image getOpenedIcon(int type) {
        return ICON;
    }

    @Override
    public Action[] getActions(boolean context) {
        // The first action found at this path becomes the node's preferred action through
        // AbstractTMNode.
        Collection<? extends Action> actions = Utilities.actionsForPath("RootNodeActions/TimeManagement");
        return actions.toArray(new Action[actions.size()]);
    }
}
