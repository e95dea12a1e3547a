/*
 * Runs the full page life cycle on an in-memory file system. AddNewPageSupport creates page files,
 * PageTools.loadPage reads a file and binds it to a project, items are added on the Swing event
 * thread, savePage writes the page, and a second load is checked item by item. The project's
 * directory is the parent of the topology folder, and its lookup is empty.
 */
package de.telranix.pasw.topology.ui.desktop.project.pagedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.ILinkSkillController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.impl.link.config.LinkConfigBrowseURL;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;
import de.telranix.pasw.topology.impl.xml.ItemType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A user adds a topology page, places a text, a link and an online value on it, saves it and opens
 * it again: the page is built from the item and skill factories of the module layer and written
 * and read through the registered JAXB classes.
 */
public class PageToolsTest {

    @Test
    public void addedPageKeepsItsWidgetsWhenSavedAndOpenedAgain() throws Exception {
        FileObject topologyFolder = FileUtil.createMemoryFileSystem().getRoot().createFolder("topology");
        Project project = new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return topologyFolder.getParent();
            }

            @Override
            public Lookup getLookup() {
                return Lookups.fixed();
            }
        };

        // Two additions to the same folder give New Page.topo and then New Page_1.topo, so a name
        // already taken gets a numbered suffix.
        new AddNewPageSupport(DataFolder.findFolder(topologyFolder)).addNewPage();
        new AddNewPageSupport(DataFolder.findFolder(topologyFolder)).addNewPage();
        FileObject page = topologyFolder.getFileObject("New Page", "topo");
        assertNotNull(page);
        assertNotNull(topologyFolder.getFileObject("New Page_1", "topo"));
        // a sub-page goes into the folder named after its page
        new AddNewPageSupport(page).addNewPage();
        // The sub-page takes the default name inside the folder New Page.
        assertNotNull(topologyFolder.getFileObject("New Page/New Page.topo"));

        // The inner loadPage reads the file, and the outer one binds the topology to the project.
        ITopology topology = PageTools.loadPage(PageTools.loadPage(page), project);
        // Items are added and edited inside invokeAndWait, so the changes run on the event thread
        // and are finished before savePage is called.
        SwingUtilities.invokeAndWait(() -> {
            IItemController text = topology.addItem("Telranix/Text");
            text.getLookup().lookup(ITextSkillController.class).setText("Main feeder");
            text.getLookup().lookup(IPositionSkillController.class).setX(120);
            IItemController link = topology.addItem("Telranix/Link");
            LinkConfigBrowseURL url = new LinkConfigBrowseURL();
            url.setURL("http://localhost/plant");
            link.getLookup().lookup(ILinkSkillController.class).setConfig(url);
            // The online value item keeps its defaults; after the reload, only the presence of its
            // skill is checked.
            topology.addItem("Telranix/ExtOnline");
        });
        PageTools.savePage(topology, page);

        ITopology reopened = PageTools.loadPage(PageTools.loadPage(page), project);
        // The reopened topology exposes the project it was loaded for.
        assertSame(project, reopened.getLookup().lookup(Project.class));
        List<String> types = new ArrayList<>();
        // The order of items after the reload is not relied on; the types are collected and sorted
        // before the comparison.
        for (IItemController item : reopened.getLookup().lookupAll(IItemController.class)) {
            String type = item.getLookup().lookup(ItemType.class).getItemClass();
            types.add(type);
            if ("Telranix/Text".equals(type)) {
                assertEquals("Main feeder", item.getLookup().lookup(ITextSkillController.class).getText());
                // The x of 120 set earlier has to survive the save exactly.
                assertEquals(120, item.getLookup().lookup(IPositionSkillController.class).getX(), 0);
            } else if ("Telranix/Link".equals(type)) {
                LinkConfigBrowseURL url = (LinkConfigBrowseURL) item.getLookup().lookup(ILinkSkillController.class).getConfig();
                assertEquals("http://localhost/plant", url.getURL());
            } else {
                assertNotNull(item.getLookup().lookup(IOnlineValueSkillController.class));
            }
        }
        // A null comparator sorts the strings in natural order, which gives the order in the
        // expected list.
        types.sort(null);
        assertEquals("[Telranix/ExtOnline, Telranix/Link, Telranix/Text]", types.toString());
    }
}
