package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.ValueWrapper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComboBox;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * A {@link PropertyChangeListener}, that gets informed about the loading-results of
 * {@link IValue}-instances for a {@link DeviceInformation}-instance. This listener needs
 * a reference to the {@link JComboBox}, that supposed to be filled with the newly found
 * {@link IValue}-instances.
 */
public class IValuesLoaderListener implements PropertyChangeListener {

    private final Element<Exception> m_LastException;
    private final JComboBox m_Cob;
    private final ValueFormatHelper m_FormatHelper;
    private final DeviceInformation m_Device;
    private final Comparator<IValue> m_IValComp;
    private final Project m_Project;

    /**
     * The standard constructor. Both parameters are immutable, therefore they cannot be changed
     * later. 
     * @param cob The {@link JComboBox}, that is supposed to be filled with the {@link IValue}-instances.
     * @param devInfo The {@link DeviceInformation}-instance, for which the {@link IValue}-instances are supposed
     * to be found.
     */
    public IValuesLoaderListener(JComboBox cob, DeviceInformation devInfo) {
        final IDevice device = devInfo.getDevice();
        // The device lookup may yield no project, and the comparator lookup below handles that
        // case.
        m_Project = device.getLookup().lookup(Project.class);
        m_Device = devInfo;
        m_Cob = cob;
        m_FormatHelper = new ValueFormatHelper(m_Project);
        // The element starts from a null default, so no exception is recorded until a load fails.
        m_LastException = new Element("Exception");
        m_LastException.setDefaultValue(null);
        m_LastException.initWithDefault();

        /*
        In case there is no project, the comparator factory is taken from the
        default lookup.
         */
        Lookup lkp = Optional.ofNullable(m_Project)
                .map(Project::getLookup)
                .orElseGet(Lookup::getDefault);
        IValueComparatorFactory vcf = lkp.lookup(IValueComparatorFactory.class);
        // The same comparator sorts the values and is handed to every ValueListItem.
        m_IValComp = vcf.getDefault();
    }

    /**
     * When {@link IValue}-instances are successfully loaded, the
     * received {@link List} is displayed in the {@link JComboBox} of the
     * {@link IValuesLoaderListener}.
     *
     * @param evt The {@link PropertyChangeEvent}, that the value loader has
     * fired.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        final String propertyName = evt.getPropertyName();

        // Property names other than the two cases are ignored. A null name throws
        // NullPointerException in the String switch.
        switch (propertyName) {

            case "successfully loaded": {
                // A successful load clears any exception recorded by an earlier failure.
                m_LastException.setValue(null);
                Object newValue = evt.getNewValue();
                @SuppressWarnings("unchecked")
                Set<IValue> newIValSet = (Set<IValue>) newValue;

                // The values are sorted before wrapping, so the combo box shows them in comparator
                // order.
                List<IValueListItem> listVL = newIValSet.stream()
                        .sorted(m_IValComp)
                        .map(iVal -> new ValueListItem(m_IValComp, iVal))
                        .collect(Collectors.toList());
                updateAvailableValueList(listVL);
                
                break;
            }
            case "loading failed": {

                Exception lastExc = (Exception) evt.getNewValue();
                m_LastException.setValue(lastExc);
                
                // An empty collection makes the combo box receive only the "no values" entry.
                updateAvailableValueList(Collections.emptySet());
                break;
            }
            default: {
            }
        }
    }

    /**
     * 
     * @return A wrapper for the last thrown exception.
     */
    public Element<Exception> getLastException() {
        return m_LastException;
    }

    /**
     * If the received {@link Collection} is empty, a message is shown to the user, that there are no
     * values available. If there are, they are added to the {@link JComboBox}, to enable the user
     * to choose whatever he wants / needs
     *
     * @param valueTypes The received {@link Collection} of loaded values
     */
    private void updateAvailableValueList(Collection<IValueListItem> valueTypes) {
        // Entries are only appended here, never removed, so each event adds to whatever the combo
        // box already holds.
        if (valueTypes.isEmpty()) {
            m_Cob.addItem(new ValueWrapper(NbBundle.getMessage(IValuesLoaderListener.class, "EnergyValuesPanel.NoValues")));
        } else {
            // The "no value selected" placeholder is added first, ahead of the real values.
            m_Cob.addItem(new ValueWrapper(NbBundle.getMessage(IValuesLoaderListener.class, "EnergyValuesPanel.NoValueSelected")));

            valueTypes.stream()
                    .forEach(vt -> {
                        // Every entry is tied to the listener's own device, whichever device the
                        // value came from.
                        m_Cob.addItem(new ValueWrapper(m_Device, vt.getValue(), m_FormatHelper));
                    });
        }
    }

}
