/*
 * Checks TMRootNode against the licence edition: Basic shows no node, Professional shows Time
 * Instants, and Service shows Time Instants and Time Periods. It also checks the display names and
 * that the preferred actions of the root and of Time Instants are enabled. Branding and the user
 * directory are set once before any test. The licence is replaced on the shared LicenseManager
 * during the test and put back after each test. The project offers only a premo manager proxy that
 * allows every feature.
 */
package de.telranix.pasw.tm.ui.desktop.common.nodes;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.premo.spi.IProjectPremoManager;

import java.awt.EventQueue;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Action;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The time management node of the project tree: shown only with a licence for time management,
 * it holds the time instants (Professional) and the time periods (Service), each opened by its
 * registered "Open" action; the node itself opens the time management page.
 */
public class TMRootNodeTest {

    /**
     * This is the licence in place before the test changed it. It is saved as the test's first
     * step, so restoreLicense can put it back even when an assertion fails later.
     */
    private ILicense m_OldLicense;

    @BeforeClass
    public static void gridVisBranding() throws Exception {
        // Bundle lookups prefer the "gridvis" branded texts, and the display names asserted below
        // are expected from them.
        NbBundle.setBranding("gridvis");
        // netbeans.user points to a new temporary directory, so each run starts with an empty user
        // directory.
        System.setProperty("netbeans.user", Files.createTempDirectory("userdir").toString());
    }

    @After
    public void restoreLicense() {
        LicenseManager.getDefault().setLicense(m_OldLicense);
    }

    @Test
    public void nodesFollowTheLicenceAndOpenThroughTheirActions() throws Exception {
        m_OldLicense = LicenseManager.getDefault().getLicense();
        Project project = project();
        // The node factory must be registered in the project type's Nodes folder; otherwise
        // getConfigFile returns null and the next assertion fails.
        FileObject factory = FileUtil.getConfigFile("Projects/de-telranix-pasw-project-GridVisProject/Nodes/"
                + "de-telranix-pasw-tm-ui-desktop-common-nodes-TMRootNodeFactory.instance");
        assertNotNull(factory);

        LicenseManager.getDefault().setLicense(license(Edition.BASIC));
        // With the Basic edition, create returns null, so the project tree shows no time
        // management node.
        assertNull(TMRootNode.create(project));

        LicenseManager.getDefault().setLicense(license(Edition.PROFESSIONAL));
        TMRootNode root = TMRootNode.create(project);
        assertEquals("Time Management", root.getDisplayName());
        // The preferred action is context-aware. The instance bound to the node's lookup is the
        // one that must be enabled.
        assertTrue(enabled(((ContextAwareAction) root.getPreferredAction()).createContextAwareInstance(root.getLookup())));
        // Passing true to getNodes asks for the complete child list rather than what has been
        // computed so far.
        assertEquals(List.of("Time Instants"), names(root.getChildren().getNodes(true)));
        Node instants = root.getChildren().getNodes(true)[0];
        Action open = ((ContextAwareAction) instants.getPreferredAction()).createContextAwareInstance(instants.getLookup());
        assertEquals("Open", open.getValue(Action.NAME));
        assertTrue(enabled(open));

        LicenseManager.getDefault().setLicense(license(Edition.SERVICE));
        // Switching to Service adds Time Periods next to Time Instants in a newly created root.
        assertEquals(List.of("Time Instants", "Time Periods"),
                names(TMRootNode.create(project).getChildren().getNodes(true)));
    }

    /** Actions are asked on the event thread, as menus and toolbars ask them. */
    private static boolean enabled(Action action) throws Exception {
        AtomicBoolean enabled = new AtomicBoolean();
        // invokeAndWait blocks until isEnabled has run on the event thread, and the AtomicBoolean
        // carries the answer back to the test thread.
        EventQueue.invokeAndWait(() -> enabled.set(action.isEnabled()));
        return enabled.get();
    }

    private static List<String> names(Node[] nodes) {
        List<String> names = new ArrayList<>();
        for (Node n : nodes) {
            names.add(n.getDisplayName());
        }
        // Sorting by natural order makes the assertions independent of the order in which the
        // children are created.
        names.sort(null);
        return names;
    }

    private ILicense license(Edition edition) {
        // The licence proxy is always valid. isValidForEdition is true only when the requested
        // edition is included in the given one. equals and hashCode use identity, any other
        // boolean method returns false, and everything else returns null.
        return (ILicense) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ILicense.class},
                (p, m, a) -> "isValid".equals(m.getName()) ? (Object) true
                : "isValidForEdition".equals(m.getName()) ? (Object) ((Edition) a[0]).isIncludedIn(edition)
                : "getEdition".equals(m.getName()) ? edition
                : "equals".equals(m.getName()) ? (Object) (p == a[0])
                : "hashCode".equals(m.getName()) ? (Object) System.identityHashCode(p)
                : m.getReturnType() == boolean.class ? (Object) false : null);
    }

    /**
     * The project has a null directory, and its lookup holds only the premo proxy, whose
     * isValidFor always returns true and whose other methods return null.
     */
    private Project project() {
        // the project's licence (premo) allows the standard features
        IProjectPremoManager premo = (IProjectPremoManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IProjectPremoManager.class}, (p, m, a) -> "isValidFor".equals(m.getName()) ? (Object) true : null);
        Lookup lookup = Lookups.fixed(premo);
        return new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return null;
            }

            @Override
            public Lookup getLookup() {
                return lookup;
            }
        };
    }
}
