/*
 * A wizard step that lets the user pick value types from a ConfigurationItemValueList and keeps
 * that selection per device in the report configuration. readSettings selects the list items whose
 * value, stripped of its device tag, was saved for any configured device. storeSettings, for each
 * device, removes saved values no longer selected and then saves the current selection, checking
 * device-defined values against the device first. Validation fails when the selection is empty and
 * not optional, and a listener on the selected-elements list fires the panel's change event.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.WeakListeners;

public class ValuePanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {
	
	/**
	 * Matches values tagged with category "devicedefined"; only these are checked through
	 * ValueConverter.bindToDevice before saving.
	 */
	private static final Predicate<ITag> CAT_DEVICE_DEFINED = RelationService.hasTags(TagBuilder.category("devicedefined"));
	private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
	private JComponent m_Page = null;
	/**
	 * Kept in a field because it is registered through WeakListeners; the field holds it strongly
	 * for as long as the panel lives.
	 */
	private final VTypesListPropChgListener m_vTypesListPrpChgListener = new VTypesListPropChgListener();
	private final ConfigurationItemValueList m_CfgItemValueTypes;
	private final WizardDescriptor m_WizardDescr;
	private final boolean m_IsSelectionOptional;
	private final Project m_Project;
	
	public ValuePanel( Project project, ConfigurationItemValueList cfgItemVt, WizardDescriptor wizDesc, boolean isSelectionOptional ) {
		m_Project = project;
		m_CfgItemValueTypes = cfgItemVt;
		m_IsSelectionOptional = isSelectionOptional;
		m_WizardDescr = wizDesc;
		Element<List<IValueListItem>> selItems = m_CfgItemValueTypes.getSelectedElementsList();
		//add property validation
		selItems.addPropertyChangeListener( WeakListeners.propertyChange( m_vTypesListPrpChgListener, selItems ) );
	}
	
	public ConfigurationItemValueList getValueTypesCfgItem() {
		return m_CfgItemValueTypes;
	}
	
	/**
	 * Throws only when isSelectionInvalid; m_Page is null if getComponent was never called.
	 */
	public void validate() throws WizardValidationException {
		if ( isSelectionInvalid() ) {
			String text = "Error - Nothing selected!";
			throw new WizardValidationException( m_Page, "Error - Nothing selected!", "Error - Nothing selected!" );
		}
	}

	@Override
	public Component getComponent() {
		return getComponentInt();
	}

	//
	// Protected Methods
	//

	protected JComponent getComponentInt() {
		// Built once. With a project, its MasterDataProvider lookup is passed to the factory;
		// otherwise the overload without a data provider is used.
		if ( m_Page == null ) {
			if ( m_Project != null ) {
				IDataProvider dataPro = m_Project.getLookup().lookup( MasterDataProvider.class );
				m_Page = 
					ConfigItemPanelFactory.createFor( m_CfgItemValueTypes, IValueListConfigSubItem.class, dataPro );
			} else {
				m_Page = 
					ConfigItemPanelFactory.createFor( m_CfgItemValueTypes, IValueListConfigSubItem.class );
			}
		}
		return ( m_Page );
	}

	@Override
	public HelpCtx getHelp() {
		return HelpCtx.DEFAULT_HELP;
	}

	@Override
	public void readSettings( IReportConfiguration settings ) {
		List<IValueListItem> allValues = m_CfgItemValueTypes.getListItems();
		// A set, so a value saved for several devices selects its item only once. For example,
		// device A saved V and device B saved V and W, giving two items, V and W.
		Set<IValueListItem> vListSet = new HashSet<>(1);
		for (DeviceInformation devInfo : settings.getDevices()) {
			List<IValue> savedValues = getIValues(settings, devInfo);
			Logger.getLogger(ValuetypePanel.class.getName()).log(Level.FINE, "*** SavedValues: {0}", savedValues);
			// Devices with no saved values add nothing, and a null item list leaves the selection
			// empty.
			if (allValues != null && savedValues != null && !savedValues.isEmpty()) { //only if we have values
				List<IValueListItem> listItemsPerDev = allValues.stream().filter( vListItem -> {
					// Strips the device tag so that list items compare equal to the stored values.
					IValue iVal = getIValueWithoutDeviceTag(vListItem.getValue());
					boolean valueWasSaved = savedValues.contains(iVal);
					if (valueWasSaved) {
						Logger.getLogger(ValuetypePanel.class.getName()).log(Level.FINE, "Tree has {0}, but found {1} in values load list ", new Object[]{iVal, savedValues.toString()});
					}
					return valueWasSaved;
				}).collect( Collectors.toList() );
				vListSet.addAll(listItemsPerDev);
			}
		}
		// Set before the selection is applied, so any validation run in response to the new
		// selection reads this panel's flag.
		m_CfgItemValueTypes.setIsSelectionOptional( m_IsSelectionOptional );
		//now apply the selection
		m_CfgItemValueTypes.getSelectedElementsList().setValue( new ArrayList<>(vListSet) );
	}

	protected List<IValue> getSelection() {
		// The selected values with IDeviceTag removed, making them comparable to stored values and
		// list items.
		return m_CfgItemValueTypes.getSelectedValues()
				.stream()
				.map(iVal -> getIValueWithoutDeviceTag(iVal))
				.collect(Collectors.toList());
	}

	protected List<IValue> getIValues(IReportConfiguration settings, DeviceInformation devInfo) {
		return settings.getIValues(devInfo);
	}

	@Override
	public void storeSettings( IReportConfiguration settings ) {
		// Copying into a HashSet handles each distinct device once.
		Set<DeviceInformation> devices = new HashSet<>( settings.getDevices() );

		devices.stream()
				.forEach( devInfo -> {
					// Clearing comes before saving, so deselected values disappear while
					// still-selected ones are put again.
					clearObsoleteValuesForDevice( settings, devInfo );
					saveCurrentlySelectedIValuesForDevice( settings, devInfo );
				} );
	}

	protected void saveIValue(IReportConfiguration settings, DeviceInformation devInfo, IValue iVal) {
		settings.putIValue(devInfo, iVal);
	}

	private void saveCurrentlySelectedIValuesForDevice(IReportConfiguration settings, DeviceInformation devInfo) {
		getSelection()
			.stream()
			.forEach( v -> {
				//v may be global
				if (((Predicate) CAT_DEVICE_DEFINED).test(v)) {
					Optional<IValue> bindToDevice = ValueConverter.bindToDevice(v, devInfo);
					if (bindToDevice.isPresent()) {
						IValue devTagged = bindToDevice.get();
						//check, that the value really exist for this device
						if (devTagged.lookup(IDeviceValueTag.class).equals(v.lookup(IDeviceValueTag.class))) {
							// The untagged selected value v is stored, not devTagged.
							saveIValue(settings, devInfo, v);
						} else {

							Logger.getLogger(ValuePanel.class.getName()).log(Level.FINE, "Dropping global since it does not exist for this device {0} for {1}", new Object[]{v.lookup(IDeviceValueTag.class).map(IDeviceValueTag::getName).orElse("??"), devInfo});
						}
					}
				} else {
					saveIValue(settings, devInfo, v);
				}
			});
	}

	protected IValue getIValueWithoutDeviceTag(IValue vt) {
		// A copy without the IDeviceTag, so values that differ only by device compare equal.
		return ValueBuilder.of(vt)
				.remove(IDeviceTag.class)
				.build();
	}

	protected void clearObsoleteValuesForDevice(IReportConfiguration settings, DeviceInformation devInfo) {
		//clear the old selection
		settings.getIValues(devInfo).stream()
				.forEach( vt -> {
				// Rebuilds the untagged selection for each stored value and removes any stored
				// value that is not in it.
				if ( !getSelection().contains(vt) ) {
					settings.removeIValue(devInfo, vt);
				}
			});
	}
	
	protected boolean isSelectionInvalid() {
		List<IValue> selVDescs = m_CfgItemValueTypes.getSelectedValues();
		// Invalid only when the selection is required and is null or empty.
		return !m_CfgItemValueTypes.isSelectionOptional() && ( selVDescs == null || selVDescs.isEmpty() );
	}

	@Override
	public boolean isValid() {
		// Sets the wizard's error message property from the exception, or clears it to null on
		// success.
		boolean result = false;
		try {
			validate();
			result = true;
			if ( m_WizardDescr != null ) {
				m_WizardDescr.putProperty( "WizardPanel_errorMessage", null ); 
			}
		} catch ( WizardValidationException ex ) {
			Logger.getLogger(ValuePanel.class.getName()).log(Level.FINE, "validation failed", ex);
			if ( m_WizardDescr != null ) {
				m_WizardDescr.putProperty("WizardPanel_errorMessage", ex.getLocalizedMessage());
			}
		}
		return ( result );
	}

	@Override
	public void addChangeListener( ChangeListener lstr ) {
		m_ChangeSupport.addChangeListener( lstr );
	}

	@Override
	public void removeChangeListener( ChangeListener lstr ) {
		m_ChangeSupport.removeChangeListener( lstr );
	}

	class VTypesListPropChgListener implements PropertyChangeListener {
		@Override
		public void propertyChange( PropertyChangeEvent evt ) {
			// Fires for any property change on the selected-elements list, so listeners can
			// re-query isValid.
			m_ChangeSupport.fireChange();
		}
	}

}
