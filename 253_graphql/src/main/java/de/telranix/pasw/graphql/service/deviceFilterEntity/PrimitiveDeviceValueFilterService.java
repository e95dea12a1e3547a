/*
 * Serves primitive device value filters, which carry a value besides the active flag and column
 * filter type. It reads, deletes, creates and updates them, creates them in bulk from a list of
 * inputs, and resolves the filters a device filter entity references. Bulk creation turns each
 * input into a create call and collects the new ids. getFiltersByDeviceFilterEntity reads ids from
 * one of the entity's lists, converts each hit through the shared helper and flattens the results.
 * Missing ids raise MissingResourceException on direct reads and deletes but are skipped when an
 * entity's lists are resolved.
 */
package de.telranix.pasw.graphql.service.deviceFilterEntity;

import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceFilterEntity;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.EPrimitiveDeviceValueFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilterFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilterHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert.UpsertPrimitiveDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert.UpsertPrimitiveDeviceValueFilterInput;
import de.telranix.pasw.metadata.api.EColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceValueFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceValueFilterDao;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceValueFilter;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.stream.Collectors;

public class PrimitiveDeviceValueFilterService {

	/**
	 * A single helper instance, shared by all service instances, builds GraphQL models from
	 * persisted value filters and applies query args.
	 */
	static final PrimitiveDeviceValueFilterHelper HELPER = new PrimitiveDeviceValueFilterHelper();

	private IPrimitiveDeviceValueFilterDao getDao() {
		return DaoHelper.getDao(IPrimitiveDeviceValueFilterDao.class);
	}

	/**
	 * The message text matches the one for plain primitive filters; only the value filter class
	 * name given as the resource class tells the two apart.
	 */
	public  static MissingResourceException getMissingEntityException(final String id) {
		return new MissingResourceException("The primitive device filter '" + id + "' does not exist.", PersistedPrimitiveDeviceValueFilter.class.getName(), id);
	}

	public IPersistedPrimitiveDeviceValueFilter getById(final String id) {
		return getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
	}

	public boolean deleteById(final String id) {
		// The read comes first so a missing id throws MissingResourceException before deleteEntry
		// is called.
		getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
		return getDao().deleteEntry(id);
	}

	public IPersistedPrimitiveDeviceValueFilter update(final IPersistedPrimitiveDeviceValueFilter original, final UpsertPrimitiveDeviceValueFilterInput input) {

		// Unlike the plain primitive update, this one also overwrites columnFilterType and value
		// from the input; other fields come from the original, and createdAt is reset to now.
		final PersistedPrimitiveDeviceValueFilter filter = PersistedPrimitiveDeviceValueFilter.builder()
			.from(original)
			.isActive(input.getIsActive())
			.columnFilterType(input.getColumnFilterType())
			.createdByUserId(input.getCreatedByUserId())
			.createdAt(Instant.now().toString())
			.value(input.getValue())
			.build();

		final IPersistedPrimitiveDeviceValueFilter ret = getDao().updateEntry(filter);

		return ret;
	}

	public IPersistedPrimitiveDeviceValueFilter create(final UpsertPrimitiveDeviceValueFilterInput input) {

		// No from() base here, so only the active flag, column type, value, creator and createdAt
		// are set on the new filter.
		final PersistedPrimitiveDeviceValueFilter filter = PersistedPrimitiveDeviceValueFilter.builder()
			.isActive(input.getIsActive())
			.columnFilterType(input.getColumnFilterType())
			.value(input.getValue())
			.createdByUserId(input.getCreatedByUserId())
			.createdAt(Instant.now().toString())
			.build();
	
		final IPersistedPrimitiveDeviceValueFilter ret = getDao().createEntry(filter);

		return ret;
	}

	/**
	 * Creates one stored filter per input, in input order, all with the given column filter type
	 * and currentUserId as creator, and returns the new ids in the same order. An empty list
	 * yields an empty list with no DAO calls. An exception from one create stops the stream, and
	 * filters created before it are not removed here.
	 */
	public final List<String> createPrimitiveValueFiltersFromInputList(final List<UpsertPrimitiveDeviceValueFilter.Input> inputList,EColumnFilterType columnFilterType, final String currentUserId){
		return inputList.stream()
			.map(input -> {
				// isActive and value come from the list element, while the user id and column type
				// come from the method arguments.
				final UpsertPrimitiveDeviceValueFilterInput newPrimitiveDeviceFilter = new UpsertPrimitiveDeviceValueFilterInput(input.isActive, input.value, currentUserId, columnFilterType);
				final IPersistedPrimitiveDeviceValueFilter created = create(newPrimitiveDeviceFilter);
				return created.id();
			}).collect(Collectors.toList());

	}

	public final List<PrimitiveDeviceValueFilter> getFiltersByDeviceFilterEntity(
			final DeviceFilterEntity deviceFilterEntity,
			final IDefaultQueryArgs<EPrimitiveDeviceValueFilterOrderBy, PrimitiveDeviceValueFilterFilter> defaultArgs, 
			final String childQueryDefinition) throws MissingPersistedReferenceException {

		final IPrimitiveDeviceValueFilterDao dao;

		// Fetched once into a final local so the lambda below can capture it, and every readEntry
		// uses the same DAO.
		dao = DaoHelper.getDao(IPrimitiveDeviceValueFilterDao.class);

		final List<String> filterIds = new ArrayList<>();

		// Only projectFilters or deviceTypeFilters select an id list; any other child query name
		// yields an empty result.
		if(childQueryDefinition.equals("projectFilters")){
			filterIds.addAll(deviceFilterEntity.projectFilterIdList);
		}
		if (childQueryDefinition.equals("deviceTypeFilters")) {
			filterIds.addAll(deviceFilterEntity.deviceTypeFilterIdList);
		}
		
		// Each id is read on its own, so reduceListByDefaultArgs receives one-element or empty
		// lists. For ids [a, b] with a missing, the result holds at most the model for b.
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
