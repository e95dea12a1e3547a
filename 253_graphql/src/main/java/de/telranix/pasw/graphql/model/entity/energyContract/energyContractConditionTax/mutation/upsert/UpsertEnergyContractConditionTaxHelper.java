/*
 * Maps upsert-mutation input for energy contract condition taxes onto persisted tax entities.
 * createNewTax fills a new tax from the payload, the current user and the current time.
 * createUpdatedTax fetches the stored tax by id and replaces only the fields the payload supplies.
 * checkMandatoryFields names the first absent required field, or returns null when none is absent.
 * createNewTax reads name, price and taxReferencePeriod with get(), so a payload missing any of
 * them must be stopped by checkMandatoryFields beforehand.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.upsert;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IEnergyContractConditionTaxDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTax.PersistedEnergyContractConditionTax;

import graphql.execution.DataFetcherResult;

import java.time.Instant;
import java.util.Optional;

public class UpsertEnergyContractConditionTaxHelper {

    public IPersistedEnergyContractConditionTax createNewTax(
            UpsertEnergyContractConditionTax.Input entity,
            User currentUser) {

        var builder = PersistedEnergyContractConditionTax.builder();

        UpsertEnergyContractConditionTax.Input.Payload payload = entity.payload;

        // The condition id is set directly from the payload and is not validated here.
        builder.energyContractConditionId(payload.energyContractConditionId);

        builder.name(payload.name.get());

        builder.price(payload.price.get());

        builder.taxReferencePeriod(payload.taxReferencePeriod.get());

        builder.createdByUserId(currentUser.id());
        // The timestamp is ISO-8601 UTC text from Instant.toString, the same format as
        // lastUpdatedAt in updates.
        builder.createdAt(Instant.now().toString());

        return builder.build();
    }

    /**
     * An absent input.id, or an id with no stored tax, makes a get() throw NoSuchElementException.
     * Fields missing from the payload keep their stored values. A payload carrying only name
     * changes the name and leaves price and taxReferencePeriod as stored.
     */
    public IPersistedEnergyContractConditionTax createUpdatedTax(UpsertEnergyContractConditionTax.Input input) {

        UpsertEnergyContractConditionTax.Input.Payload payload = input.payload;

        // Retrieve the existing tax for the given ID in order to modify it
        IEnergyContractConditionTaxDao dao = DaoHelper.getDao(IEnergyContractConditionTaxDao.class);
        Optional<IPersistedEnergyContractConditionTax> entity = dao.readEntry(input.id.get());

        IPersistedEnergyContractConditionTax original = entity.get();

        // Copying the original keeps the condition id, creator and creation time, which the
        // payload cannot change here.
        var builder = PersistedEnergyContractConditionTax.builder().from(original);

        builder.name(payload.name.orElse(original.name()));

        builder.price(payload.price.orElse(original.price()));

        builder.taxReferencePeriod(payload.taxReferencePeriod.orElse(original.taxReferencePeriod()));

        builder.lastUpdatedAt(Instant.now().toString());


        return builder.build();
    }

    /**
     * Fields are tested in the order name, price, taxReferencePeriod, and the result holds one
     * error for the first absent field. A payload lacking price and taxReferencePeriod reports
     * only price.
     */
    public DataFetcherResult<UpsertEnergyContractConditionTax.Output> checkMandatoryFields(UpsertEnergyContractConditionTax.Input input) {
        if (input.payload.name.isEmpty()) {
            return DataFetcherResult.<UpsertEnergyContractConditionTax.Output>newResult()
                    .error(new CustomGraphQLError("Missing mandatory field name in payload"))
                    .build();
        } else if (input.payload.price.isEmpty()) {
            return DataFetcherResult.<UpsertEnergyContractConditionTax.Output>newResult()
                    .error(new CustomGraphQLError("Missing mandatory field price in payload"))
                    .build();
        } else if (input.payload.taxReferencePeriod.isEmpty()) {
            return DataFetcherResult.<UpsertEnergyContractConditionTax.Output>newResult()
                    .error(new CustomGraphQLError("Missing mandatory field taxReferencePeriod in payload"))
                    .build();
        }
        return null;
    }
}
