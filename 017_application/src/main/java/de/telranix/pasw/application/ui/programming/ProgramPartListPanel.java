/*
 * Groups the available part supports into one ProgramPartList per main part type, stacked
 * vertically in a scroll pane and ordered by the type's enum ordinal. A list is created on first
 * use, when a support of a new type arrives. The panel listens to every list's property changes so
 * that a single selection is kept across all lists. It exposes the latest chosen support and a way
 * to clear every list.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.tools.ResourceTool;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.VerticalLayout;

public class ProgramPartListPanel extends JXPanel implements PropertyChangeListener  {
    private final Map<PartType, ProgramPartList> m_PanelMap      = new HashMap<PartType, ProgramPartList>();
    /**
     * Last support chosen in any list; null until a choice is made or after resetSelection.
     */
    private IProgramPartSupport                  m_SelectedPart  = null;

    public ProgramPartListPanel() {
        initComponents();
        // Replaces the one-column grid from initComponents with a VerticalLayout, which gives each
        // list its preferred height instead of equal cells, so a collapsed list shrinks.
        this.pnlLists.setLayout(new VerticalLayout());
        this.scrollPane.getVerticalScrollBar().setUnitIncrement(5);
    }

    public void addProgrammingPart(IProgramPartSupport part) {
        getList(part).add(part);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        scrollPane = new JScrollPane();
        pnlLists = new javax.swing.JPanel();

        setLayout(new BorderLayout());

        this.scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        pnlLists.setLayout(new GridLayout(0, 1));
        this.scrollPane.setViewportView(pnlLists);

        add(this.scrollPane, BorderLayout.CENTER);
    }

    /**
     * Synchronized, so concurrent callers cannot each build a list for the same type.
     */
    private synchronized ProgramPartList getList(IProgramPart part) {
        ProgramPartList list = m_PanelMap.get(part.getMainPartType());
        if(list == null) {
            list = new ProgramPartList();
            list.addPropertyChangeListener(this);
            PartType type = part.getMainPartType();
            list.setPartType(type);
            list.setTitle(ResourceTool.getResource(type));
            m_PanelMap.put(part.getMainPartType(), list);
            boolean add = false;
            // The new list goes before the first existing one with a higher ordinal; with ordinals
            // 0 and 2 present, ordinal 1 is inserted at index 1, and otherwise it is appended.
            for(int i = 0; i < pnlLists.getComponentCount(); ++i) {
                if (((ProgramPartList)pnlLists.getComponent(i)).getPartType().ordinal() > type.ordinal()) {
                    pnlLists.add(list, i);
                    add = true;
                    break;
                }
            }
            if(add == false) {
                pnlLists.add(list);
            }
        }

        return list;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if(ProgramPartList.PART_SELECTION.equals(evt.getPropertyName())) {
            // A new selection in one list clears every other list; the cleared lists do not fire
            // PART_SELECTION themselves, so this does not loop.
            m_SelectedPart = ((ProgramPartList)evt.getSource()).getSelectedSupport();
            Collection<ProgramPartList> c = m_PanelMap.values();
            for(ProgramPartList list: c) {
                if(list != evt.getSource()) {
                    list.resetSelection();
                }
            }

        } else if(ProgramPartList.PART_ACTIVATION.equals(evt.getPropertyName())) {
            // A double click only records the support; the other lists keep their selection.
            m_SelectedPart = ((ProgramPartList)evt.getSource()).getSelectedSupport();
        }
    }

    public IProgramPartSupport getSelectedSupport() {
        return m_SelectedPart;
    }

    public void resetSelection() {
        m_SelectedPart = null;
        Collection<ProgramPartList> c = m_PanelMap.values();
        for(ProgramPartList list: c) {
            list.resetSelection();
        }

    }

    private JScrollPane scrollPane;
    private javax.swing.JPanel pnlLists;
}
