/*
 * Each constant decides which values a report column shows: its tag predicate filters values and
 * drives a filtered loader, and its supplier yields the localized unit text. Values tagged with
 * category DeviceDefined satisfy both predicates, so they can appear under Energy and Power alike.
 */
package de.telranix.pasw.reporting.impl.energyoverview.structures;

import de.telranix.pasw.configurationitems.FilteredIValueLoader;
import de.telranix.pasw.configurationitems.LoadValuesWorker;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

public enum ValueMode {
	
	Energy(() ->  EnergyOverview.getResource("EnergyValuesReport.UnitInfoEnergy"), 
			RelationService.hasTags(TagBuilder.category("consumption"))
			.or(RelationService.hasTags(TagBuilder.intervalValue()))
			.or(RelationService.hasTags(TagBuilder.category("DeviceDefined")))),
	Power(() ->  EnergyOverview.getResource("EnergyValuesReport.UnitInfoPower"),
			RelationService.hasTags(TagBuilder.category("power"))
			.or(RelationService.hasTags(TagBuilder.category("DeviceDefined"))));

	final private Predicate<ITag> m_Tags;
	final private Supplier<String> m_UnitRes;
	
	private ValueMode(Supplier<String> unitRes, Predicate<ITag> tags) {
		m_UnitRes = unitRes;
		m_Tags = tags;
	}
	
	
	public LoadValuesWorker getLoader(final List<DeviceInformation> selDevices) {
		// The loader needs a reference to itself but cannot receive itself before it is built, so
		// an empty holder is passed in and filled right after construction.
		AtomicReference<LoadValuesWorker> atomicReference = new AtomicReference<>();
		final LoadValuesWorker<IValue> valuesLoader = new FilteredIValueLoader(atomicReference,
						selDevices, getTagPredicate());
		atomicReference.set(valuesLoader);
		return valuesLoader;
	}


	public Predicate<ITag> getTagPredicate() {
		return m_Tags;
	}
	
	public String getUnitRes() {
		// The supplier runs on every call, so the resource text is looked up at that moment rather
		// than when the enum loads.
		return m_UnitRes.get();
	}
	
	public boolean isValueTaggedAs(IValue iVal) {
		return getTagPredicate().test(iVal);
	}
}
