/*
 * Builds the export page on which the user picks a report creator or an export script. update
 * collects the candidates of one category into two models, each headed by a HeaderWrapper. A
 * listener on each list accepts only selectable elements, clears the other list, stores the
 * element in m_Selection, shows its preview and text, and fires a property change. The m_Updating
 * flag silences those listeners while update refills the models, so a refill resets the selection
 * without firing events.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem.GridVisScriptElement;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.telranix.pasw.scripting.gridvis.script.impl.configs.ScriptConfigurationItem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Second page of the export creator: lists the report creators and export scripts of one
 * {@link DataExportCategory}, the recommended ones and the archived ones in two lists, and shows
 * the preview and description of the selected one. Only one element of both lists is selected at
 * a time.
 */
public class ReportSelectionPanel extends JPanel {

    /**
     * Fired when the selection of the recommended list changes; the new value is the selected
     * element (a ReportCreatorWrapper or a GridVisScriptElement) or null.
     */
    public static final String PROP_RECOMMENDED_EXPORT_SELECTION_CHANGED = "recExpSelChg";
    /**
     * Fired when the selection of the archive list changes.
     */
    public static final String PROP_ARCHIVED_EXPORT_SELECTION_CHANGED = "archExpSelChg";

    private final IScriptConfigurationItem m_ScriptConfig;
    private final DefaultListModel<Object> m_RecommendedModel = new DefaultListModel<>();
    private final DefaultListModel<Object> m_ArchiveModel = new DefaultListModel<>();
    private final JList<Object> m_RecommendedList = new JList<>(m_RecommendedModel);
    private final JList<Object> m_ArchiveList = new JList<>(m_ArchiveModel);
    private final JLabel m_Preview = new JLabel();
    private final JLabel m_Description = new JLabel();

    /**
     * Holds the element last chosen by the user or through setSelection; it is assigned only by
     * the listener, by update and by the fallback branch of setSelection.
     */
    private Object m_Selection;
    /**
     * True while update clears and refills the models; the selection listeners return at once
     * while it is set.
     */
    private boolean m_Updating;

    public ReportSelectionPanel(Project project) {
        super(new BorderLayout(10, 10));
        m_ScriptConfig = new ScriptConfigurationItem(project);

        // Each list is given the other one, so that choosing an element in one list clears the
        // other.
        initList(m_RecommendedList, m_ArchiveList, PROP_RECOMMENDED_EXPORT_SELECTION_CHANGED);
        initList(m_ArchiveList, m_RecommendedList, PROP_ARCHIVED_EXPORT_SELECTION_CHANGED);

        // The recommended list takes the upper row and the archive list the lower of two equal
        // rows on the left; the details fill the rest of the panel.
        JPanel pnlLists = new JPanel(new GridLayout(2, 1, 0, 10));
        pnlLists.add(new JScrollPane(m_RecommendedList));
        pnlLists.add(new JScrollPane(m_ArchiveList));

        m_Preview.setHorizontalAlignment(SwingConstants.CENTER);
        m_Description.setVerticalAlignment(SwingConstants.TOP);
        JPanel pnlDetails = new JPanel(new BorderLayout(0, 10));
        pnlDetails.add(m_Preview, BorderLayout.NORTH);
        pnlDetails.add(m_Description, BorderLayout.CENTER);

        add(pnlLists, BorderLayout.WEST);
        add(pnlDetails, BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    private void initList(JList<Object> list, JList<Object> other, String property) {
        list.setSelectionModel(new SingleListSelectionModelWithUnselectLocked());
        list.setCellRenderer(new Renderer());
        list.addListSelectionListener((ListSelectionEvent e) -> {
            // Ignores intermediate events while the user drags, and events caused by update's
            // refill.
            if (e.getValueIsAdjusting() || m_Updating) {
                return;
            }
            Object value = list.getSelectedValue();
            // A null value comes from a cleared selection, for example when the other list clears
            // this one. Returning here keeps m_Selection, so clearing the other list does not wipe
            // the element just chosen.
            if (value == null) {
                return;
            }
            if (!isSelectable(value)) {
                // headers and unlicensed creators cannot be chosen
                list.clearSelection();
                return;
            }
            // This clear fires the other list's listener with a null value, which returns at the
            // null check above.
            other.clearSelection();
            Object old = m_Selection;
            m_Selection = value;
            showDetails(value);
            // JComponent skips the event when the old and new values are equal and non-null, so
            // choosing the same element again fires nothing.
            firePropertyChange(property, old, value);
        });
    }

    /**
     * Headers and any other object yield false, as do unlicensed creators.
     */
    private static boolean isSelectable(Object value) {
        if (value instanceof ReportCreatorWrapper) {
            return ((ReportCreatorWrapper) value).getCreator().isLicensed();
        }
        return value instanceof GridVisScriptElement;
    }

    /**
     * Fills both lists with the report creators and scripts of the given group, report creators
     * first; elements without ReWi properties belong to {@link DataExportCategory#Others}.
     */
    public void update(DataExportCategory group) {
        List<Object> recommended = new ArrayList<>();
        List<Object> archive = new ArrayList<>();

        List<ReportCreatorWrapper> creators = new ArrayList<>();
        for (IReportCreatorServiceProvider creator : Lookup.getDefault().lookupAll(IReportCreatorServiceProvider.class)) {
            creators.add(new ReportCreatorWrapper(creator));
        }
        // A null comparator sorts the wrappers by their natural order.
        creators.sort(null);
        for (ReportCreatorWrapper wrapper : creators) {
            sortIn(wrapper.getCreator().getReWiProperties(), group, wrapper, recommended, archive);
        }
        // Scripts are added after the creators, in the order ScriptSetSorter returns, so each list
        // shows creators first and scripts after them.
        for (GridVisScriptElement script : ScriptSetSorter.createdSortedScriptList(m_ScriptConfig.getScripts())) {
            sortIn(script.getGridVisScript().getReWiProperties(), group, script, recommended, archive);
        }

        // Clearing and refilling fire selection events, which the listeners ignore while the flag
        // is set. The finally block resets the flag even if a message lookup or fill throws.
        m_Updating = true;
        try {
            m_RecommendedList.clearSelection();
            m_ArchiveList.clearSelection();
            fill(m_RecommendedModel, NbBundle.getMessage(ReportSelectionPanel.class, "ReWi.ReportSelectionPanel.Recommended"), recommended);
            fill(m_ArchiveModel, NbBundle.getMessage(ReportSelectionPanel.class, "ReWi.ReportSelectionPanel.Archive"), archive);
        } finally {
            m_Updating = false;
        }
        // The selection is reset directly rather than through the listener, so this reset fires no
        // property change.
        m_Selection = null;
        showDetails(null);
    }

    private static void sortIn(IDataExportProperties props, DataExportCategory group, Object element,
            List<Object> recommended, List<Object> archive) {
        // Missing properties or a missing group count as Others. For example, a script without
        // ReWi properties appears only when update is called with Others, and then in the
        // recommended list.
        DataExportCategory elementGroup = props == null || props.getGroup() == null ? DataExportCategory.Others : props.getGroup();
        if (elementGroup != group) {
            return;
        }
        // Only the Archive rating sends an element to the archive list; any other rating, a null
        // rating or null properties make it recommended.
        if (props != null && props.getRating() == DataExportRating.Archive) {
            archive.add(element);
        } else {
            recommended.add(element);
        }
    }

    private static void fill(DefaultListModel<Object> model, String header, List<Object> elements) {
        model.clear();
        // The header always sits at index 0, so a model is never empty after a fill, even for an
        // empty category.
        model.addElement(new HeaderWrapper(header));
        elements.forEach(model::addElement);
    }

    /**
     * Selects the given element in the list holding it; clears the selection when neither list
     * holds it (e.g. after a change of the group).
     */
    public void setSelection(Object selection) {
        // setSelectedValue selects the element and scrolls to it. The list's listener then sets
        // m_Selection, shows the details and fires the event, as for a click. The listener clears
        // an element that is not selectable again, and the previous m_Selection stays.
        if (selection != null && m_RecommendedModel.contains(selection)) {
            m_RecommendedList.setSelectedValue(selection, true);
        } else if (selection != null && m_ArchiveModel.contains(selection)) {
            m_ArchiveList.setSelectedValue(selection, true);
        } else {
            // The element is null or held by neither model: both lists are cleared and the
            // selection is reset directly, with no property change fired.
            m_RecommendedList.clearSelection();
            m_ArchiveList.clearSelection();
            m_Selection = null;
            showDetails(null);
        }
    }

    /**
     * @return the selected element (report creator wrapper or script element), or null
     */
    public Object getSelection() {
        return m_Selection;
    }

    public GridVisScriptElement getSelectedScript() {
        // Null when nothing is selected or the selection is a report creator.
        return m_Selection instanceof GridVisScriptElement ? (GridVisScriptElement) m_Selection : null;
    }

    public IReportCreatorServiceProvider getSelectedCreator() {
        // Null when nothing is selected or the selection is a script; otherwise the creator inside
        // the wrapper.
        return m_Selection instanceof ReportCreatorWrapper ? ((ReportCreatorWrapper) m_Selection).getCreator() : null;
    }

    public String getCaption() {
        return Bundle.ReWi_ReportSelectionPanel_Caption();
    }

    /**
     * Fills the preview and text for a creator or a script; for null or any other value both
     * labels end up empty.
     */
    private void showDetails(Object value) {
        IDataExportProperties props = null;
        String description = null;
        if (value instanceof ReportCreatorWrapper) {
            props = ((ReportCreatorWrapper) value).getCreator().getReWiProperties();
            description = ((ReportCreatorWrapper) value).getCreator().getDescription();
        } else if (value instanceof GridVisScriptElement) {
            props = ((GridVisScriptElement) value).getGridVisScript().getReWiProperties();
            description = ((GridVisScriptElement) value).getDescription();
        }
        // A description in the ReWi properties takes precedence over the creator's or script's own
        // description.
        if (props != null && props.getDescription() != null) {
            description = props.getDescription();
        }
        // The preview image is scaled before it is wrapped in an icon; without properties or a
        // preview, the icon is removed.
        m_Preview.setIcon(props != null && props.getPreview() != null ? new ImageIcon(ImageScaler.getScaledImage(props.getPreview())) : null);
        StringBuilder text = new StringBuilder();
        if (description != null) {
            // Lowercase html tags are stripped so the text is wrapped only once below. For
            // example, "<html>Energy</html>" with the hint "Needs meter" becomes
            // "<html>Energy<br><br>Needs meter</html>".
            text.append(description.replace("<html>", "").replace("</html>", ""));
        }
        if (props != null) {
            props.getHintText().ifPresent(hint -> text.append("<br><br>").append(hint));
        }
        // An empty builder gives an empty label rather than an empty html block.
        m_Description.setText(text.length() == 0 ? "" : "<html>" + text + "</html>");
    }
}
