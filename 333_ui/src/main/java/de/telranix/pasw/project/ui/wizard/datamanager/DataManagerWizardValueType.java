/*
 * Wizard step where the user picks value descriptions from a configuration item's list. The editor
 * comes from the first registered sub-component factory whose target class handles
 * value-description lists, and it edits the item directly. readSettings maps the descriptor's
 * saved value descriptions back onto the item's list entries and selects them. storeSettings
 * copies the item's selected descriptions back into the descriptor. Changes to the item's
 * selection and change events received as a listener are both relayed to wizard listeners so that
 * isValid is rechecked. isValid also mirrors validate's message into the wizard's error line.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configurationitems.ConfigurationItemValueDescriptionList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueDescriptionListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueDescriptionListItem;
import de.telranix.pasw.database.ValueDescription;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class DataManagerWizardValueType implements WizardDescriptor.ValidatingPanel<DataManagerWizardDescriptor>,
        ChangeListener {

    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    private JComponent m_Component = null;
    private DataManagerWizardDescriptor m_WizardDescr = null;
    /**
     * The selection list holds only a weak wrapper of this listener. This field is the strong
     * reference that keeps it alive; without it the listener could be collected and selection
     * changes would stop reaching the wizard.
     */
    private final VDescListPropChgListener m_vDescListPrpChgListener = new VDescListPropChgListener();
    private final ConfigurationItemValueDescriptionList m_CfgItemVDescs;

    DataManagerWizardValueType(ConfigurationItemValueDescriptionList cfgItemVDescs) {
        m_CfgItemVDescs = cfgItemVDescs;

        final Element<List<ValueDescriptionListItem>> selItems = m_CfgItemVDescs.getSelectedElementsList();
        // WeakListeners.propertyChange keeps the selection list from holding this step alive. The
        // wrapper removes itself from selItems once the listener has been collected.
        selItems.addPropertyChangeListener(WeakListeners.propertyChange(m_vDescListPrpChgListener, selItems));
    }

    private JComponent getComponentInt() {
        if (m_Component == null) {
            // Iterables.find without a default throws NoSuchElementException when no factory
            // matches. When several factories match, the first in lookup order wins.
            m_Component = Iterables.find(Lookup.getDefault().lookupAll(IConfigSubComponentFactory.class),
                    new Predicate<IConfigSubComponentFactory>() {
                        @Override
                        public boolean apply(IConfigSubComponentFactory input) {
                            // isAssignableFrom accepts factories whose target is the list
                            // interface itself or any subtype of it.
                            return IValueDescriptionListConfigSubItem.class.isAssignableFrom(input.getTargetClass());
                        }
                    }).createNew(m_CfgItemVDescs);
        }
        return m_Component;
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void validate() throws WizardValidationException {
        List<ValueDescription> selVDescs = m_CfgItemVDescs.getSelectedValueDescriptions();
        // A null result and an empty list are both treated as no selection.
        if (selVDescs == null || selVDescs.isEmpty()) {
            String text = "Error - Nothing selected!";
            throw new WizardValidationException(m_Component, text, text);
        }
    }

    @Override
    public boolean isValid() {
        boolean result = false;
        try {
            validate();
            result = true;
            if (m_WizardDescr != null) {
                m_WizardDescr.putProperty("WizardPanel_errorMessage", null);
            }
        } catch (WizardValidationException ex) {
            if (m_WizardDescr != null) {
                m_WizardDescr.putProperty("WizardPanel_errorMessage", ex.getLocalizedMessage());
            }
        }
        return result;
    }

    @Override
    public final void addChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.add(l);
        }
    }

    @Override
    public final void removeChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.remove(l);
        }
    }

    protected final void fireChangeEvent() {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners) {
            it = new HashSet<ChangeListener>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext()) {
            it.next().stateChanged(ev);
        }
    }

    @Override
    public void readSettings(DataManagerWizardDescriptor settings) {
        m_WizardDescr = settings;
        // Matches are searched among all list entries, not only the current selection.
        List<ValueDescriptionListItem> selectedElementsList = m_CfgItemVDescs.getListItems();
        List<ValueDescriptionListItem> vDescList = new ArrayList<ValueDescriptionListItem>(1);
        final List<ValueDescription> vDescs = settings.getInfos().getValueDescriptions();
        if (vDescs != null && !vDescs.isEmpty()) {
            for (final ValueDescription vDesc : vDescs) {
                // With null as the default, find returns null instead of throwing, so a saved
                // description with no matching entry is skipped. For example, saved descriptions
                // [a, b] with only a in the list select just a's entry.
                ValueDescriptionListItem found = Iterables.find(selectedElementsList,
                        new Predicate<ValueDescriptionListItem>() {
                            @Override
                            public boolean apply(ValueDescriptionListItem input) {
                                return input.getValueDescription().equals(vDesc);
                            }
                        }, null);
                if (found != null) {
                    vDescList.add(found);
                }
            }
        }
        // The new list replaces the previous selection, and it is empty when the descriptor holds
        // no descriptions. Any property change this fires reaches fireChangeEvent through the weak
        // listener.
        m_CfgItemVDescs.getSelectedElementsList().setValue(vDescList);
    }

    @Override
    public void storeSettings(DataManagerWizardDescriptor settings) {
        DataManagerWizardInfos infos = settings.getInfos();
        List<ValueDescription> selectedValueDescriptions = m_CfgItemVDescs.getSelectedValueDescriptions();

        infos.setValueDescriptions(selectedValueDescriptions);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        fireChangeEvent();
    }

    class VDescListPropChgListener implements PropertyChangeListener {

        VDescListPropChgListener() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            fireChangeEvent();
        }
    }
}
