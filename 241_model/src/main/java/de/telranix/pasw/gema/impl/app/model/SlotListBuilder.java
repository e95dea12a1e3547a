package de.telranix.pasw.gema.impl.app.model;

import de.telranix.pasw.gema.core.app.api.model.IJasicRuntimeInfoList;
import de.telranix.pasw.gema.core.app.api.model.ISlot;
import de.telranix.pasw.gema.core.app.api.model.SlotMode;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.model.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Erstellt eine neue Liste von Slots nach dem Installations bzw. Upgrade Workflow
 */
public class SlotListBuilder {

	private final IJasicRuntimeInfoList m_JasicRuntimeInfoList;
	private final int m_MaxSlotNumber;
	
	public SlotListBuilder(IJasicRuntimeInfoList jasicRuntimeInfoList, int maxSlotNumber) {
		m_JasicRuntimeInfoList = jasicRuntimeInfoList;
		m_MaxSlotNumber = maxSlotNumber;
	}

	/**
	 * Candidates are slots that are unused or already held by this app, in input order, and the
	 * first nrSlotsNeeded of them are taken. Example: slot 1 user program, 2 unused, 3 this app, 4
	 * unused; needing 2 gives [2, 3], and slot 4 stays unused.
	 */
	public IJasicRuntimeInfoList doCalculation(App app)
	throws AppManagerException {
		final List<ISlot> slotsBefore = m_JasicRuntimeInfoList.slots();
		// The capacity is only a size hint; the list grows past it if needed.
		ArrayList<Integer> preferrable = new ArrayList<>(m_MaxSlotNumber);
		slotsBefore.stream()
				.filter(slotInfo ->
								SlotFilter.isSlotUnused(slotInfo) ||
								SlotFilter.isUsedBySameApp(slotInfo, app.getId()))
				.map(ISlot::slotNr)
				.forEach(preferrable::add);

		// Anzahl der benötigten Slots bestimmen
		final int nrSlotsNeeded =
			Optional.ofNullable(app.getJasicinfo()).map(App.Jasicinfo::getJasic)
			.map(App.Jasicinfo.Jasic::getFile)
			.map(List::size) // Anzahl jsic-Dateien
			.orElse(0);
	
		// Prüfen ob genug Slots für installation verfügbar?
		if(preferrable.size() < nrSlotsNeeded) {
			// Thrown before any slot is changed, so the runtime info stays as it was. When nothing
			// is needed (no jasic info gives 0), all of this app's slots are released.
			throw new AppManagerException(String.format("Not enough free slots " +
						"(slots avail.: %d needed %d)", preferrable.size(), nrSlotsNeeded));
		}

		// Gibt es mehr Slots als für die Installation benötigt, auf die benötigte
		// Anzahl Begrenzen...
		final List<Integer> slotsPreferred = 
			(preferrable.size() > nrSlotsNeeded)
			?	Collections.unmodifiableList(preferrable.subList(0, nrSlotsNeeded))
			: Collections.unmodifiableList(preferrable);
		
		// Alle Slots dem Pre-Calculation Ergebnis anpassen
		final List<ImmutableSlot> slotsAfter = new ArrayList<ImmutableSlot>(m_MaxSlotNumber);
		// Every input slot appears in the output in the same order. Only usage and app fields can
		// change.
		slotsBefore.stream()
			.map(slotBefore -> transformSlot(slotBefore, app, slotsPreferred))
			.forEach(slotBuilder -> slotsAfter.add(slotBuilder.build()));
		
		// All other runtime info is copied from the input list; only the slots are replaced.
		ImmutableSlotsInfo.Builder slotsInfoBuilder = ImmutableSlotsInfo.builder().from(m_JasicRuntimeInfoList);
		return slotsInfoBuilder.slots(slotsAfter).build();
	}

	private ImmutableSlot.Builder transformSlot(ISlot slotBefore, App app, final List<Integer> preferredSlots) {
		// Starting from the old slot carries its record counters and status over into the new one.
		ImmutableSlot.Builder slotBuilder = ImmutableSlot.builder().from(slotBefore);
		
		final ImmutableSlot.Builder result;
		switch(slotBefore.slotUsage()) {
			case UNUSED:
				result = preferredSlots.contains(slotBefore.slotNr())
								// Slot in der Liste der Slots enthalten, die von
								// den Apps benötigt werden, also App im Slot
								// installieren bzw. vormerken
								? createSlotForThisApp(slotBuilder, app)
								// Slot in Liste der Slots nicht gefunden, also nicht
								// benötigt bei Installation, also Slot nicht anfassen
								: createSlotAsBefore(slotBefore);
			break;
			case USED_BY_USERPROG:
				// Userprogramm wird nicht berührt, also nicht anfassen
				result = createSlotAsBefore(slotBefore);
			break;
			case USED_BY_APP:
				if(SlotFilter.isUsedBySameApp(slotBefore, app.getId())) {
					// Slot wird von dieser App verwendet, also Slot 
					// aktualisieren bzw. freigeben
					result = preferredSlots.contains(slotBefore.slotNr())
						// Slot in der Liste der Slots enthalten, die von
						// den Apps benötigt werden, also evtl. aktualisieren
						? createSlotForThisApp(slotBuilder, app)
						// Slot muss nicht mehr von dieser App genutzt werden
						: releaseSlot(slotBuilder);
				} else {
					// Slot wird von einer anderen App genutzt, dieser also nicht berühren
					result = createSlotAsBefore(slotBefore);
				}
			break;
			default:
				// Initialwert übergeben, dann muss der Slot nicht berührt werden
				result = createSlotAsBefore(slotBefore);
		}

		return result;
	}

	/**
	 * Only the usage changes. The app id and installation folder copied from the old slot stay
	 * set.
	 */
	private static ImmutableSlot.Builder releaseSlot(ImmutableSlot.Builder slotBuilder) {
		return slotBuilder.slotUsage(SlotMode.UNUSED);
	}

	private static ImmutableSlot.Builder createSlotAsBefore(ISlot slotBefore) {
		return ImmutableSlot.builder().from(slotBefore);
	}

	/**
	 * Overwrites usage and both app fields. The record counters and status keep the old slot's
	 * values.
	 */
	private static ImmutableSlot.Builder createSlotForThisApp(ImmutableSlot.Builder slotBuilder, App app) {
		return slotBuilder
				.slotUsage(SlotMode.USED_BY_APP)
				.usedByAppWithId(app.getId())
				.usedByAppWithInstallationFolder(app.getInstallationFolder());
	}

}
