/*
 * Lists the measures stored for one device, sorted by the project's value comparator and each
 * carrying a device tag. getForDevice loads historical value types and getExactForDevice loads
 * value descriptions. Both pass an accept-all filter for a single device, then go through the same
 * sort-then-tag pipeline. The comparator is fetched from the project's MasterDataProvider on every
 * call, so the project lookup must hold one that supplies it.
 */
package de.telranix.pasw.project.historcial.provider.hist;

import de.telranix.pasw.configurationitems.ValuesLoaderIValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.measure.api.IHistoricalMeasuresAvailable;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueComparatorRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class IHistoricalMeasuresAvailableImpl implements IHistoricalMeasuresAvailable {

	private static final One2OneInstanceHelper<Project, IHistoricalMeasuresAvailable> HELPER = new One2OneInstanceHelper<>();

	public static IHistoricalMeasuresAvailable oneInstancePerProject(Project project) {
		// HELPER.get receives a factory lambda and decides whether a new instance is built for
		// this project.
		return HELPER.get(project, () -> new IHistoricalMeasuresAvailableImpl(project));
	}

	public Project m_Project;

	IHistoricalMeasuresAvailableImpl(Project project) {
		m_Project = project;
	}

	@Override
	public List<IValue> getForDevice(DeviceInformation di) {
		final Stream<IValue> loadHistoricalValueTypes = ValuesLoaderIValue.loadHistoricalValueTypes(
				Collections.singletonList(di),
				t -> true).stream();
		return setToSortedListWithDeviceTag(loadHistoricalValueTypes, di);
	}

	@Override
	public List<IValue> getExactForDevice(DeviceInformation di) {
		final Stream<IValue> loadedValueDescriptions = ValuesLoaderIValue.loadValueDescriptions(
				Collections.singletonList(di),
				t -> true).stream();
		return setToSortedListWithDeviceTag(loadedValueDescriptions, di);
	}

	public List<IValue> setToSortedListWithDeviceTag(Stream<IValue> loadHistoricalValueTypes, DeviceInformation dev) {
		// Sorting happens before tagging, so the comparator sees values as loaded, some of them
		// without a device tag.
		return sort(loadHistoricalValueTypes).map(v -> addDevTag(dev, v)).collect(Collectors.toList());
	}

	private IValue addDevTag(DeviceInformation dev, IValue value) {
		final Optional<IDeviceTag> optDev = value.lookup(IDeviceTag.class);
		final IValue iValWithDevTag;
		if(optDev.isPresent()) { // has device tag: compare device to be sure
			// This check runs only with assertions enabled; otherwise a value tagged for another
			// device passes through unchanged.
			assert optDev.get().getDevice().equals(dev.getDevice()) : "Device of value type does not match device of device information";
			iValWithDevTag = value;
		} else { // create device tag then create new tagged ivalue
			final IDeviceTagFactory devTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
			final IDeviceTag devtag = devTagFactory.getInstance(dev.getDevice());
			// Builds a new value from the loaded one, with a tag for the information's device.
			iValWithDevTag = ValueBuilder.of(value)
					.tagged(devtag)
					.build();
		}
		return iValWithDevTag;
	}

	/**
	 * Sorts the values with the comparator provided by the project's {@link MasterDataProvider}.
	 */
	private Stream<IValue> sort(Stream<IValue> stream) {
		final AtomicReference<Comparator<IValue>> atomicReference = new AtomicReference<>();
		// The cast makes the method reference a comparator requestor, so the provider's answer
		// lands in the AtomicReference; the reference serves only as a holder for that callback.
		m_Project.getLookup().lookup(MasterDataProvider.class).provide((IValueComparatorRequestor) atomicReference::set);
		// If the provider supplies no comparator, the sort cannot proceed, and the call fails
		// instead of returning an unsorted list.
		if(atomicReference.get() == null) {
			throw new IllegalStateException("IValue Comp not set");
		}

		return stream.sorted(atomicReference.get());
	}

}
