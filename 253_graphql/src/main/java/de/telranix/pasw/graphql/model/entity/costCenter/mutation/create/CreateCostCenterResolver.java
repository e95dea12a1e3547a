/*
 * Resolves the create-cost-center mutation. It reads the input argument and rejects the request
 * when a cost center with the same label already exists or when the supplied color is not a valid
 * hex color. Otherwise it persists a new entry and returns it mapped to the GraphQL type. Each
 * rejection is returned as an error inside the DataFetcherResult with no data, so nothing is
 * written in those cases.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.ColorHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterHelper;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.CostCenterAlreadyExistsGraphQLError;
import de.telranix.pasw.graphql.model.error.InvalidColorFormatGraphQLError;
import de.telranix.pasw.metadata.api.entity.costCenter.ICostCenterDao;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;
import de.telranix.pasw.metadata.impl.entity.costCenter.PersistedCostCenter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;

public class CreateCostCenterResolver implements DataFetcher<DataFetcherResult<CreateCostCenter.Output>> {

    /**
     * One helper instance is shared by every call and maps persisted entries to the GraphQL
     * CostCenter type.
     */
    private final static CostCenterHelper HELPER = new CostCenterHelper();

    @Override
    public DataFetcherResult<CreateCostCenter.Output> get(DataFetchingEnvironment env) throws Exception {
        CreateCostCenter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateCostCenter.Input.class);

        ICostCenterDao dao = DaoHelper.getDao(ICostCenterDao.class);

        // Check for duplicate
        Collection<IPersistedCostCenter> allWithSameLabel = dao.readEntriesWhereColumnIs("label", input.label);
        // Any stored row with exactly this label counts as a duplicate, so the label check runs
        // before anything is validated or written.
        Boolean isAlreadyExisting = allWithSameLabel.size() > 0;
        if (isAlreadyExisting) {
            return DataFetcherResult.<CreateCostCenter.Output>newResult()
                    .error(new CostCenterAlreadyExistsGraphQLError(input.label))
                    .build();
        }

        // Check color
        if (input.color.isPresent() &&  ! ColorHelper.isValidHexColor(input.color.get())) {
            // Only checked when a color was given; an absent color skips validation and is stored
            // as empty.
            return DataFetcherResult.<CreateCostCenter.Output>newResult().error(new InvalidColorFormatGraphQLError(input.color.get(), "COST_CENTER")).build();
        }

        // Create the entry
        IPersistedCostCenter entry = PersistedCostCenter.builder()
                .label(input.label)
                .color(input.color)
                .build();
        dao.createEntry(entry);

        // Create output
        CreateCostCenter.Output output = new CreateCostCenter.Output();
        // Built from the same entry passed to createEntry, so the response carries the values that
        // were written.
        output.costCenter = HELPER.buildFromPersisted(entry);

        return DataFetcherResult
            .<CreateCostCenter.Output>newResult()
            .data(output)
            .build();
    }
}
