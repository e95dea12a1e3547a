/*
 * Identity configuration item of a device that also acts as its own item factory. The constructor
 * keeps the device and fills missing values from the identity stored on it. validate requires a
 * name of 1 to 255 characters and a description no longer than 255 characters.
 */
package de.telranix.pasw.device.umg801.configuration.identity;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;

public class Identity extends BaseIdentity implements IConfigItemFactory<IIdentity> {

	private final static int NAME_LIMIT_MAX = 255;
	private final static int NAME_LIMIT_MIN = 1;
	private final static int MAXLENGTH_DEVICEDESCRIPTION = 255;
	private final IDevice m_Device;

	public Identity(IDevice device) {
		super(device);
		// The field must be assigned before setDefaults runs, because setDefaults passes it to
		// IdentitySaver.
		m_Device = device;
		setDefaults();
	}

	public Class<IIdentity> getConfigClass() {
		return IIdentity.class;
	}

	@Override
	public IIdentity getItem() {
		return this;
	}

	@Override
	public boolean validate() {
		// &= evaluates both checks even when the name check has already failed, so problems with
		// both values can be reported.
		boolean result = CheckTools.validateStringValueLength(getName(), NAME_LIMIT_MIN, NAME_LIMIT_MAX, true);
		// The restriction message is formatted with the limit, so it shows 255.
		result &= checkStringElement(getDescription(), MAXLENGTH_DEVICEDESCRIPTION, Bundle.Configuration_Identity_DescriptionTooLong(), String.format(Bundle.Configuration_Identity_DevDescrRstrctns(), MAXLENGTH_DEVICEDESCRIPTION));
		return result;
	}

	public void setDefaults() {
		// A blank name counts as missing, while a description counts as missing only when it is
		// null; an empty description is kept.
		boolean longNameNotSet = getName().getValue() == null || getName().getValue().trim().isEmpty();
		boolean descriptionNotSet = getDescription().getValue() == null;
		// fall back to the identity stored on the device when name or description is missing
		if (longNameNotSet || descriptionNotSet) {
			// Values loaded from the device are applied through setDefaultValue.
			IdentitySaver.loadIdentityUsingShortName(m_Device, this, Element::setDefaultValue);
		}
	}
}
