/*
 * Saves comparator settings to the device, choosing between two saver variants. The factory reads
 * the firmware release from the save parameters and returns SaverComparatorsExtended when the
 * device and release meet the COMPARATORS_EXTENDED feature condition; otherwise it returns this
 * class. This class only supplies the value-spec helper taken from the save parameters, and
 * AbstractSaverComparators uses it for the saving itself.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverComparators;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import org.openide.util.Lookup;

public class SaverComparators extends AbstractSaverComparators
{
	/**
	 * Factory to get instances of the IItemSaver
	 */
	private static class SaverFactory implements IItemSaverFactory<IComparatorConfiguration_SubComparators>
	{
		@Override
		public Class<IComparatorConfiguration_SubComparators> getItemClass()
		{
			return IComparatorConfiguration_SubComparators.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
		{
			// May be null when the firmware release container holds no release; that null is
			// passed on to the feature check.
			Float fwRelease = getFwRelease(saveParameters);
			if (FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.COMPARATORS_EXTENDED, fwRelease)) {
				// The extended variant gets the same save parameters.
				return new SaverComparatorsExtended(saveParameters);
			}
			return new SaverComparators(saveParameters);
		}

		private static Float getFwRelease(Lookup saveParameters) {
			// Requires an IFirmwareReleaseContainer in the save parameters; if lookup returns
			// null, the chained call throws a NullPointerException.
			return saveParameters.lookup(IFirmwareReleaseContainer.class)
					.getFirmwareRelease()
					.orElse(null);

		}
	}

	private final IValueSpecHelper m_ValueSpecHelper;

	/**
	 * C'tor only for the Fabric.
	 */
	private SaverComparators(Lookup saveParameters)
	{
		// Lookup returns null when no IValueSpecHelper was registered.
		m_ValueSpecHelper = saveParameters.lookup(IValueSpecHelper.class);
	}

	/**
	 * Get the Fabric for this Saver.
	 */
	public static IItemSaverFactory<IComparatorConfiguration_SubComparators> getFactory()
	{
		return new SaverFactory();
	}

	@Override
	protected IValueSpecHelper getValueSpecHelper()
	{
		// Gives the base class the helper captured at construction.
		return m_ValueSpecHelper;
	}

}
