/*
 * Resolves User fields under several kinds of parent. The list fetcher returns every user at the
 * root query, or the users of a SecurityRealm parent. The shared reducer then narrows and orders
 * that list by the default query arguments. The nested fetchers look up one user by the parent's
 * createdByUserId: Single fails when none is found, OptionalSingle gives an empty result instead,
 * and Current returns the current user only at the root. All fetchers share one static retriever,
 * and any parent they do not handle raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.user;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.dashboard.Dashboard;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTax;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.securityRealm.SecurityRealm;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;

/**
 * Fetcher for user lists; the result is the retrieved list after the reducer has applied the
 * default query arguments to it.
 */
public class UserResolver implements DataFetcher<List<User>> {
	/**
	 * Static instances shared by the list fetcher and all three nested fetcher classes, so none of
	 * them creates its own.
	 */
	private static final UserReducer REDUCER = new UserReducer();
	private static final UserRetriever RETRIEVER = new UserRetriever();

	@Override
	public List<User> get(DataFetchingEnvironment env) throws Exception {
		// The arguments are read before the parent is checked, so they are parsed even when the
		// call ends in UnsupportedSourceException.
		IDefaultQueryArgs<EUserOrderBy, UserFilter> defaultArgs
			= ArgumentHelper.getDefaultQueryArguments(env, UserFilter.class);

		Object source = env.getSource();
		// The root-query test comes first, so a top-level users query never reaches the source
		// type checks.
		if (EnvironmentHelper.isParentTypeRootQuery(env)) {
			List<User> users = RETRIEVER.getAll();
			return REDUCER.reduceListByDefaultArgs(users, defaultArgs);
		}
		else if (source instanceof SecurityRealm) {
			String securityRealmId = ((SecurityRealm) source).id;
			// Only users of the realm whose id the parent carries are fetched, so the reducer
			// works on that smaller list.
			List<User> users = RETRIEVER.getAllBySecurityRealmId(securityRealmId);
			return REDUCER.reduceListByDefaultArgs(users, defaultArgs);
		}
		else {
			throw new UnsupportedSourceException(env);
		}
	}

	/**
	 * Fetcher for parents whose creator must exist: a missing user raises IllegalStateException
	 * naming the parent type, instead of yielding no value.
	 */
	public static class Single implements DataFetcher<User> {
		@Override
		public User get(DataFetchingEnvironment env) throws Exception {
			Object source = env.getSource();
			if (source instanceof HierarchyNode hierarchyNode) {
				return RETRIEVER.getById(hierarchyNode.createdByUserId)
					.orElseThrow(() -> new IllegalStateException("Unable to find User for HierarchyNode."));
			}
			else if (source instanceof HierarchyDirectory hierarchyDirectory) {
				return RETRIEVER.getById(hierarchyDirectory.createdByUserId)
					.orElseThrow(() -> new IllegalStateException("Unable to find User for HierarchyDirectory."));
			}
			else if (source instanceof Dashboard dashboard) {
				return RETRIEVER.getById(dashboard.createdByUserId)
					.orElseThrow(() -> new IllegalStateException("Unable to find User for Dashboard."));
			}
			else {
				throw new UnsupportedSourceException(env);
			}
		}
	}

	/**
	 * Same creator lookup for device-list and energy-contract parents, but an unknown creator id
	 * just gives an empty Optional, so the field resolves to no user without an error.
	 */
	public static class OptionalSingle implements DataFetcher<Optional<User>> {
		@Override
		public Optional<User> get(DataFetchingEnvironment env) throws Exception {
			Object source = env.getSource();
			if (source instanceof DeviceList deviceList) {
				return RETRIEVER.getById(deviceList.createdByUserId);
			}
			else if (source instanceof EnergyContract energyContract) {
				return RETRIEVER.getById(energyContract.createdByUserId);
			}
			else if (source instanceof EnergyContractDeviceAssignment contractDeviceAssignment) {
				return RETRIEVER.getById(contractDeviceAssignment.createdByUserId);
			}
			else if (source instanceof EnergyContractCondition contractCondition) {
				return RETRIEVER.getById(contractCondition.createdByUserId);
			}
			else if (source instanceof EnergyContractConditionTariff contractTariff) {
				return RETRIEVER.getById(contractTariff.createdByUserId);
			}
			else if (source instanceof EnergyContractConditionFee contractFee) {
				return RETRIEVER.getById(contractFee.createdByUserId);
			}
			else if (source instanceof EnergyContractConditionTax contractTax) {
				return RETRIEVER.getById(contractTax.createdByUserId);
			}
			else {
				throw new UnsupportedSourceException(env);
			}
		}
	}

	/**
	 * Gives the user that the retriever reports as current, and only when the field sits on the
	 * root query; under any other parent it throws.
	 */
	public static class Current implements DataFetcher<Optional<User>> {
		@Override
		public Optional<User> get(DataFetchingEnvironment env) throws Exception {
			env.getSource();
			if (EnvironmentHelper.isParentTypeRootQuery(env)) {
				return RETRIEVER.getCurrent();
			}
			else {
				throw new UnsupportedSourceException(env);
			}
		}
	}
}
