/*
 * Holds a device's traits as a hash set. withMoreTraits returns an extended copy and leaves this
 * set unchanged. toLookup passes the set through LegacyTraitHandler.withLegacyTraits and wraps the
 * result in a fixed NetBeans Lookup.
 */
package de.telranix.pasw.device.core.api.traits;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public final class DeviceTraitSet extends HashSet<IDeviceTrait> {

	public DeviceTraitSet(Collection<IDeviceTrait> initialContents) {
		super(initialContents);
	}

	@SafeVarargs
	public final <E extends IDeviceTrait> DeviceTraitSet withMoreTraits(E... moreTraits) {
		var ret = new DeviceTraitSet(this);
		// List.of throws NullPointerException if any trait is null.
		ret.addAll(List.of(moreTraits));
		return ret;
	}

	public Lookup toLookup() {
		return Lookups.fixed(LegacyTraitHandler.withLegacyTraits(this));
	}

	public static DeviceTraitSet of(IDeviceTrait... traits) {
		return new DeviceTraitSet(Arrays.asList(traits));
	}
}
