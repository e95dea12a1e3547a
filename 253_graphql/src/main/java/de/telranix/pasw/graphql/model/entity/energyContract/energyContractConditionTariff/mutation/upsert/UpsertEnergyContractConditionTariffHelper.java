/*
 * Builds persisted energy contract condition tariff entities for an upsert mutation. It also
 * checks whether a tariff's time period clashes with others of the same condition. createNewTariff
 * builds from the payload plus creator and timestamp, and createUpdatedTariff overlays the payload
 * on the stored tariff loaded by id. checkMandatoryFields returns an error result for the first
 * missing field, or null when all are present. createNewTariff calls get() on name, price and
 * timePeriodId, so those must pass checkMandatoryFields first. tariffWithTimePeriodAlreadyExists
 * reads all tariffs of one condition through the DAO.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.upsert;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IEnergyContractConditionTariffDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTariff.PersistedEnergyContractConditionTariff;

import graphql.execution.DataFetcherResult;

import java.time.Instant;
import java.util.Collection;
import java.util.Optional;

public class UpsertEnergyContractConditionTariffHelper {

    public IPersistedEnergyContractConditionTariff createNewTariff(
            UpsertEnergyContractConditionTariff.Input entity,
            User currentUser) {

        var builder = PersistedEnergyContractConditionTariff.builder();

        UpsertEnergyContractConditionTariff.Input.Payload payload = entity.payload;

        builder.energyContractConditionId(payload.energyContractConditionId);

        builder.name(payload.name.get());

        builder.price(payload.price.get());

        // This throws NoSuchElementException if timePeriodId is empty.
        builder.timePeriodId(payload.timePeriodId.get());

        builder.createdByUserId(currentUser.id());
        builder.createdAt(Instant.now().toString());

        return builder.build();
    }

    /**
     * Requires input.id to name a stored tariff, or a get() throws NoSuchElementException. Name
     * and price fall back to the stored values when the payload omits them.
     */
    public IPersistedEnergyContractConditionTariff createUpdatedTariff(UpsertEnergyContractConditionTariff.Input input) {

        UpsertEnergyContractConditionTariff.Input.Payload payload = input.payload;

        // Retrieve the existing tariff for the given ID in order to modify it
        IEnergyContractConditionTariffDao dao = DaoHelper.getDao(IEnergyContractConditionTariffDao.class);
        Optional<IPersistedEnergyContractConditionTariff> entity = dao.readEntry(input.id.get());

        IPersistedEnergyContractConditionTariff original = entity.get();

        var builder = PersistedEnergyContractConditionTariff.builder().from(original);

        builder.name(payload.name.orElse(original.name()));

        builder.price(payload.price.orElse(original.price()));

        // The payload's timePeriodId is passed through as given, with no fallback to the
        // original's value as name and price have.
        builder.timePeriodId(payload.timePeriodId);

        // Creation fields come unchanged from the original through from(original); only the update
        // time is set.
        builder.lastUpdatedAt(Instant.now().toString());


        return builder.build();
    }

    /**
     * The checks run in the order name, price, timePeriodId, and only the first missing one
     * produces an error.
     */
    public DataFetcherResult<UpsertEnergyContractConditionTariff.Output> checkMandatoryFields(UpsertEnergyContractConditionTariff.Input input) {
        if (input.payload.name.isEmpty()) {
            return DataFetcherResult.<UpsertEnergyContractConditionTariff.Output>newResult()
                    .error(new CustomGraphQLError("Missing mandatory field name in payload"))
                    .build();
        } else if (input.payload.price.isEmpty()) {
            return DataFetcherResult.<UpsertEnergyContractConditionTariff.Output>newResult()
                    .error(new CustomGraphQLError("Missing mandatory field price in payload"))
                    .build();
        } else if (input.payload.timePeriodId.isEmpty()) {
            return DataFetcherResult.<UpsertEnergyContractConditionTariff.Output>newResult()
                    .error(new CustomGraphQLError("Missing mandatory field timePeriodId in payload"))
                    .build();
        }
        return null;
    }

    /**
     * An empty tariffId means a create check; a present one means an update check that excludes
     * that tariff. Take tariffs A with period P1 and B with P2. Updating A to P1 ignores A, and B
     * matches neither P1 nor an empty period, so the result is false. Creating with P2 matches B,
     * so the result is true. If any tariff of the condition has an empty time period, every check
     * returns true, except an update of that tariff itself.
     */
    public boolean tariffWithTimePeriodAlreadyExists(
            Optional<String> tariffId,
            String timePeriodId,
            String energyContractConditionId) {
        IEnergyContractConditionTariffDao dao = DaoHelper.getDao(IEnergyContractConditionTariffDao.class);

        // All tariffs of the condition are loaded and then filtered in memory.
        Collection<IPersistedEnergyContractConditionTariff> tariffs = dao.readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId);

        // In the update branch both tests apply only to tariffs of the condition other than the
        // one with idToBeUpdated.
        if (tariffs.stream().anyMatch(
                tariff -> tariffId
                    .map(idToBeUpdated ->
                        // When updating, conflicts with another tariff that has this time period
                        !tariff.id().equals(idToBeUpdated) && (tariff.timePeriodId().equals(timePeriodId)
                        // ... or with any tariff whose time period is undefined (empty timePeriodId)
                        || tariff.timePeriodId().isEmpty()))
                .orElseGet(() ->
                        // When creating, conflicts with any tariff that has this or an undefined time period
                        tariff.timePeriodId().equals(timePeriodId) || tariff.timePeriodId().isEmpty())
        )) {
            return true;
        }
        return false;
    }
}
