/*
 * Serves primitive device filters to the GraphQL layer: it reads, deletes, creates and updates
 * them through the DAO and resolves the filters referenced by a device filter entity.
 * getFiltersByDeviceFilterEntity picks one of the entity's two id lists by the child query name
 * and reads each id. It converts each hit with the shared helper and applies the default query
 * args to each one-element list before flattening them. Ids with no stored entry are dropped
 * without an error, while getById and deleteById throw MissingResourceException for them.
 */
package de.telranix.pasw.graphql.service.deviceFilterEntity;

import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceFilterEntity;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.EPrimitiveDeviceFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceFilterFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceFilterHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert.UpsertPrimitiveDeviceFilterInput;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceFilterDao;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceFilter;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.stream.Collectors;

public class PrimitiveDeviceFilterService {

	/**
	 * A single helper instance, shared by all service instances, converts persisted filters to the
	 * GraphQL model and applies query args.
	 */
	static final PrimitiveDeviceFilterHelper HELPER = new PrimitiveDeviceFilterHelper();

	private IPrimitiveDeviceFilterDao getDao() {
		return DaoHelper.getDao(IPrimitiveDeviceFilterDao.class);
	}

	public  static MissingResourceException getMissingEntityException(final String id) {
		return new MissingResourceException("The primitive device filter '" + id + "' does not exist.", PersistedPrimitiveDeviceFilter.class.getName(), id);
	}

	public IPersistedPrimitiveDeviceFilter getById(final String id) {
		return getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
	}

	public boolean deleteById(final String id) {
		// The read comes first so a missing id throws MissingResourceException instead of reaching
		// deleteEntry.
		getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
		return getDao().deleteEntry(id);
	}

	public IPersistedPrimitiveDeviceFilter update(final IPersistedPrimitiveDeviceFilter original, final UpsertPrimitiveDeviceFilterInput input) {

		// Copies the original and overwrites only isActive, the creator and createdAt;
		// columnFilterType is not taken from the input here, so it keeps the stored value.
		final PersistedPrimitiveDeviceFilter filter = PersistedPrimitiveDeviceFilter.builder()
			.from(original)
			.isActive(input.getIsActive())
			.createdByUserId(input.getCreatedByUserId())
			.createdAt(Instant.now().toString())
			.build();

		final IPersistedPrimitiveDeviceFilter ret = getDao().updateEntry(filter);

		return ret;
	}

	public IPersistedPrimitiveDeviceFilter create(final UpsertPrimitiveDeviceFilterInput input) {

		// Unlike update, create sets columnFilterType from the input; the built object has no
		// from() base, so unset fields stay at the builder's defaults.
		final PersistedPrimitiveDeviceFilter filter = PersistedPrimitiveDeviceFilter.builder()
			.isActive(input.getIsActive())
			.columnFilterType(input.getColumnFilterType())
			.createdByUserId(input.getCreatedByUserId())
			.createdAt(Instant.now().toString())
			.build();
	
		final IPersistedPrimitiveDeviceFilter ret = getDao().createEntry(filter);

		return ret;
	}

	public final List<PrimitiveDeviceFilter> getFiltersByDeviceFilterEntity(
			final DeviceFilterEntity deviceFilterEntity,
			final IDefaultQueryArgs<EPrimitiveDeviceFilterOrderBy, PrimitiveDeviceFilterFilter> defaultArgs, 
			final String childQueryDefinition) throws MissingPersistedReferenceException {

		final IPrimitiveDeviceFilterDao dao;

		// Fetched once into a final local so the lambda below can capture it and every readEntry
		// in the stream uses the same DAO.
		dao = DaoHelper.getDao(IPrimitiveDeviceFilterDao.class);

		final List<String> filterIds = new ArrayList<>();

		// Only the exact names projectFilters and deviceTypeFilters select a list; any other value
		// leaves filterIds empty, and the method returns an empty list.
		if(childQueryDefinition.equals("projectFilters")){
			filterIds.addAll(deviceFilterEntity.projectFilterIdList);
		}
		if (childQueryDefinition.equals("deviceTypeFilters")) {
			filterIds.addAll(deviceFilterEntity.deviceTypeFilterIdList);
		}
		
		// Optional.stream yields zero or one persisted filter per id, so reduceListByDefaultArgs
		// always sees one-element or empty lists, never the whole result. For ids [a, b, c] with b
		// missing, the result holds at most the models for a and c, in list order.
		return filterIds.stream().
			map(
				filterId -> 
					HELPER.reduceListByDefaultArgs(
						dao
							.readEntry(filterId)
							.stream()
							.map(entity -> HELPER.buildFromPersisted(entity))
							.collect(Collectors.toList()),
							defaultArgs
					)
			)
			.flatMap(Collection::stream)
			.collect(Collectors.toList());
	}

}
