/*
 * Turns upsert-mutation input into persisted energy contract condition fee entities. createNewFee
 * builds a fresh fee from the payload and stamps the creator and creation time. createUpdatedFee
 * loads the stored fee by id and overlays the payload's non-empty fields. checkMandatoryFields
 * reports the first missing required payload field, or returns null. createNewFee calls get() on
 * name, price and referencePeriod, so its input must first pass checkMandatoryFields.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.upsert;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IEnergyContractConditionFeeDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionFee.PersistedEnergyContractConditionFee;

import graphql.execution.DataFetcherResult;

import java.time.Instant;
import java.util.Optional;

public class UpsertEnergyContractConditionFeeHelper {
    
    public IPersistedEnergyContractConditionFee createNewFee(
            UpsertEnergyContractConditionFee.Input entity,
            User currentUser) {

        var builder = PersistedEnergyContractConditionFee.builder();

        UpsertEnergyContractConditionFee.Input.Payload payload = entity.payload;

        // The condition id is copied directly, unlike the Optional fields below.
        builder.energyContractConditionId(payload.energyContractConditionId);

        builder.name(payload.name.get());

        builder.price(payload.price.get());

        builder.referencePeriod(payload.referencePeriod.get());
        
        // Creation time is stored as the ISO-8601 UTC text produced by Instant.toString.
        builder.createdByUserId(currentUser.id());
        builder.createdAt(Instant.now().toString());

        return builder.build();
    }

    /**
     * Requires input.id to be present and to match a stored fee; otherwise a get() throws
     * NoSuchElementException. from(original) keeps all other attributes, including the condition
     * id and creation fields. A payload with only price set yields the new price with the stored
     * name and referencePeriod.
     */
    public IPersistedEnergyContractConditionFee createUpdatedFee(UpsertEnergyContractConditionFee.Input input) {

        UpsertEnergyContractConditionFee.Input.Payload payload = input.payload;

        // Retrieve the existing fee for the given ID in order to modify it
        IEnergyContractConditionFeeDao dao = DaoHelper.getDao(IEnergyContractConditionFeeDao.class);
        Optional<IPersistedEnergyContractConditionFee> entity = dao.readEntry(input.id.get());

        IPersistedEnergyContractConditionFee original = entity.get();

        var builder = PersistedEnergyContractConditionFee.builder().from(original);

        builder.name(payload.name.orElse(original.name()));

        builder.price(payload.price.orElse(original.price()));

        builder.referencePeriod(payload.referencePeriod.orElse(original.referencePeriod()));

        // Only lastUpdatedAt is stamped here. The creator and creation time stay as copied from
        // the original.
        builder.lastUpdatedAt(Instant.now().toString());


        return builder.build();
    }

    /**
     * The checks run in the order name, price, referencePeriod, and only the first missing field
     * is reported. If both name and price are absent, the result carries only the name error.
     */
    public DataFetcherResult<UpsertEnergyContractConditionFee.Output> checkMandatoryFields(UpsertEnergyContractConditionFee.Input input) {
        if (input.payload.name.isEmpty()) {
            return DataFetcherResult.<UpsertEnergyContractConditionFee.Output>newResult()
                    .error(new CustomGraphQLError("Missing mandatory field name in payload"))
                    .build();
        } else if (input.payload.price.isEmpty()) {
            return DataFetcherResult.<UpsertEnergyContractConditionFee.Output>newResult()
                    .error(new CustomGraphQLError("Missing mandatory field price in payload"))
                    .build();
        } else if (input.payload.referencePeriod.isEmpty()) {
            return DataFetcherResult.<UpsertEnergyContractConditionFee.Output>newResult()
                    .error(new CustomGraphQLError("Missing mandatory field referencePeriod in payload"))
                    .build();
        }
        // A null result means every mandatory field is present.
        return null;
    }
}
