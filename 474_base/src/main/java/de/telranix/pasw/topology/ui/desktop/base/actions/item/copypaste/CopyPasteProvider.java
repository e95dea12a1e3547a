/*
 * Holds copied items for a later paste. setItems replaces the clipboard with the given items
 * sorted by ascending Z and records their source project. Each instance keeps its own optional
 * paste point. The clipboard and source project are static, so all instances share them.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.item.copypaste;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;

public class CopyPasteProvider {

    /**
     * Shared by all instances. getItems returns a read-only view of this list, so that view
     * reflects any later setItems call.
     */
    private static final List<IItemController> CLIPBOARD = new ArrayList<>();
    private static final AtomicReference<Project> SRC_PROJECT = new AtomicReference<>();
    private Optional<Point> m_PasteLocation = Optional.empty();

    public void setItems(Set<IItemController> items, Project srcProject) {
        assertEDT();
        final List<IItemController> sortedItems = items.stream().sorted(Comparator.comparing(this::getZ)).collect(Collectors.toList());
        CLIPBOARD.clear();
        CLIPBOARD.addAll(sortedItems);
        SRC_PROJECT.set(srcProject);
    }

    /**
     * Reads Z from the position skill in the item's lookup, keeping the clipboard in stacking
     * order with the lowest Z first.
     */
    private Integer getZ(IItemController ctrl) {
        IPositionSkillController pos = ctrl.getLookup().lookup(IPositionSkillController.class);
        return pos.getZ();
    }

    public List<IItemController> getItems() {
        assertEDT();
        return Collections.unmodifiableList(CLIPBOARD);
    }

    public void setPasteLocation(Point p) {
        assertEDT();
        m_PasteLocation = Optional.ofNullable(p);
    }

    public Optional<Point> getPasteLocation() {
        assertEDT();
        return m_PasteLocation;
    }

    public Project getSourceProject() {
        return SRC_PROJECT.get();
    }

    // Must be called from the EDT only
    private static void assertEDT() {
        // Checked only when the JVM runs with assertions enabled; getSourceProject does not call
        // this check.
        assert SwingUtilities.isEventDispatchThread() : "must be EDT";
    }
}
