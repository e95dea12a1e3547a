package de.telranix.pasw.device.impl.base.global;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportWithDeviceTag;

import org.openide.util.Lookup;
@ServiceProvider(service = de.telranix.pasw.value.core.legacy.importer.IImportWithDeviceTag.class)

public class ImportWithDeviceTag implements IImportWithDeviceTag {

	/**
	 * Builds a value of the given type, tagged with the device found in the context, if any.
	 * 
	 * @param val the name/value to be wrapped into a named {@link IValue}
	 * @param type type of this value
	 * @param ctx context in which the device is looked up
	 * @return the built value
	 */
	@Override
	public IValue resolve(IValue val, IType type, Lookup ctx)  {
		// Without a device in the context, the value gets the type but no device tag.
		IDevice device = ctx.lookup(IDevice.class);
		IValue ret;
		if (device != null) {
			// the tag factory comes from the default lookup, not from the context
			IDeviceTagFactory dtf = Lookup.getDefault().lookup(IDeviceTagFactory.class);
			// There is no null check, so an unregistered factory throws a NullPointerException
			// here.
			IDeviceTag deviceTag = dtf.getInstance(device);
			ret = ValueBuilder.of(val).type(type).tagged(deviceTag).build();
		} else {
			ret = ValueBuilder.of(val).type(type).build();
		}
		return ret;
	}
	
}
