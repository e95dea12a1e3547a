/*
 * Builds the report/export page for a project whose lookup holds two stubs: a plugin manager that
 * offers three stub scripts and a licence manager whose validator accepts every name. The page is
 * filled for one group, and its two lists are dug out of the component tree. Selection is then
 * driven through the lists and checked through the panel's getters and the property change events
 * it fires. Finally the group changes, and a selection taken from the earlier group is restored.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.premo.spi.IPremoFeatureValidator;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DefaultReWiProperties;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The report/export page of the creation dialog: the scripts of the chosen group go to the
 * recommended or the archive list by their rating (scripts without ReWi properties are "Others"),
 * one element of both lists is selected at a time, and a header is not selectable.
 */
public class ReportSelectionPanelTest {

    @BeforeClass
    public static void gridVisBranding() throws Exception {
        // Sets the branding before any bundle is read, so branded resource variants are resolved,
        // and points netbeans.user at a fresh temporary directory.
        NbBundle.setBranding("gridvis");
        System.setProperty("netbeans.user", Files.createTempDirectory("userdir").toString());
    }

    @Test
    public void scriptsOfTheGroupAreListedByRatingAndSelectedOneAtATime() {
        IGridVisScript recommended = script("pq-recommended", DataExportCategory.PowerQuality, DataExportRating.Recommended);
        IGridVisScript archived = script("pq-archived", DataExportCategory.PowerQuality, DataExportRating.Archive);
        IGridVisScript plain = script("plain", null, null);
        // Only getLookup is answered, with a fixed lookup of the three scripts; every other call
        // on this stub returns null.
        ISharedPluginManager plugins = (ISharedPluginManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISharedPluginManager.class},
                (p, m, a) -> "getLookup".equals(m.getName()) ? Lookups.fixed(recommended, archived, plain) : null);
        // the project's licence (premo) allows every script
        IPremoFeatureValidator allows = name -> true;
        // getFeatureValidator returns the validator that accepts every name; every other call
        // returns null.
        IProjectPremoManager premo = (IProjectPremoManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IProjectPremoManager.class}, (p, m, a) -> "getFeatureValidator".equals(m.getName()) ? allows : null);
        ReportSelectionPanel panel = new ReportSelectionPanel(project(Lookups.fixed(plugins, premo)));
        List<String> events = new ArrayList<>();
        // Records only property names, in the order they fire, so the order of the selection
        // events can be compared below.
        panel.addPropertyChangeListener((PropertyChangeEvent e) -> events.add(e.getPropertyName()));

        panel.update(DataExportCategory.PowerQuality);
        // Child 0 of the lists container is the recommended list, child 1 the archive list; see
        // list().
        JList<?> recList = list(panel, 0);
        JList<?> archList = list(panel, 1);
        // scripts() ignores entries that are not script elements, such as headers, so only the
        // script names are compared.
        assertEquals(List.of("pq-recommended"), scripts(recList));
        assertEquals(List.of("pq-archived"), scripts(archList));

        // The archive list holds one script, yet it is selected at index 1, because index 0 holds
        // the header.
        archList.setSelectedIndex(1);
        assertSame(archived, panel.getSelectedScript().getGridVisScript());
        // A script is selected, so the panel reports no creator.
        assertNull(panel.getSelectedCreator());
        // The last entry of the recommended list is its only script.
        recList.setSelectedIndex(recList.getModel().getSize() - 1);
        assertSame(recommended, panel.getSelectedScript().getGridVisScript());
        // Selecting in one list clears the selection in the other.
        assertEquals(-1, archList.getSelectedIndex());
        // Exactly one event per user selection, archive first and then recommended; clearing the
        // archive list adds no event of its own.
        assertEquals(List.of("archExpSelChg", "recExpSelChg"), events);
        // Index 0 is the header; selecting it leaves the panel's selection on the recommended
        // script.
        recList.setSelectedIndex(0); // the header
        assertSame(recommended, panel.getSelectedScript().getGridVisScript());

        // back to the group page and on to "Others": the earlier selection is not there
        Object selected = panel.getSelection();
        panel.update(DataExportCategory.Others);
        panel.setSelection(selected);
        assertNull(panel.getSelection());
        // The script without ReWi properties appears in the first list once the Others group is
        // shown.
        assertTrue(scripts(list(panel, 0)).contains("plain"));
    }

    /**
     * Walks the list model in order and collects the unique name of each script element, skipping
     * headers and any other entry type.
     */
    private static List<String> scripts(JList<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            Object e = list.getModel().getElementAt(i);
            if (e instanceof de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem.GridVisScriptElement) {
                names.add(((de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem.GridVisScriptElement) e)
                        .getGridVisScript().getUniqueName());
            }
        }
        return names;
    }

    /**
     * Depends on the panel's layout: its first child is a JPanel holding one scroll pane per list,
     * and each scroll pane's viewport view is the JList. Any change to that nesting ends in a
     * ClassCastException here.
     */
    private static JList<?> list(ReportSelectionPanel panel, int index) {
        JPanel lists = (JPanel) panel.getComponent(0);
        Component scroll = lists.getComponent(index);
        return (JList<?>) ((JScrollPane) scroll).getViewport().getView();
    }

    /**
     * The name serves as display name, unique name and description. A null group leaves the
     * interface's default ReWi properties in place; otherwise DefaultReWiProperties are returned
     * with the given group and rating.
     */
    private static IGridVisScript script(String name, DataExportCategory group, DataExportRating rating) {
        return new IGridVisScript() {
            @Override
            public List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
                return new ArrayList<>();
            }

            @Override
            public void execute(IGridVisScriptConfiguration cfg) {
            }

            @Override
            public String getDisplayName() {
                return name;
            }

            @Override
            public String getUniqueName() {
                return name;
            }

            @Override
            public String getDescription() {
                return name;
            }

            @Override
            public IDataExportProperties getReWiProperties() {
                if (group == null) {
                    // The interface's own default is what a script without ReWi properties
                    // reports.
                    return IGridVisScript.super.getReWiProperties();
                }
                return new DefaultReWiProperties(this) {
                    @Override
                    public DataExportCategory getGroup() {
                        return group;
                    }

                    @Override
                    public DataExportRating getRating() {
                        return rating;
                    }
                };
            }
        };
    }

    /**
     * The project has no directory; it supplies only the given lookup.
     */
    private static Project project(Lookup lookup) {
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
