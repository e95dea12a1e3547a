/*
 * Resolves the update-cost-center mutation by reading the stored entry, validating the patch,
 * merging it over the stored values and writing the result back. Checks run in order: the entry
 * must exist, a changed label must not already be in use, and a supplied color must be a valid hex
 * color. The first failing check returns its error with no data and nothing written. On success,
 * the merged entry is mapped to the GraphQL type for the response.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.ColorHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterHelper;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.CostCenterAlreadyExistsGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.InvalidColorFormatGraphQLError;
import de.telranix.pasw.metadata.api.entity.costCenter.ICostCenterDao;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;
import de.telranix.pasw.metadata.impl.entity.costCenter.PersistedCostCenter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.Optional;

public class UpdateCostCenterResolver implements DataFetcher<DataFetcherResult<UpdateCostCenter.Output>> {

    private final static CostCenterHelper HELPER = new CostCenterHelper();

    @Override
    public DataFetcherResult<UpdateCostCenter.Output> get(DataFetchingEnvironment env) throws Exception {
        UpdateCostCenter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateCostCenter.Input.class);
        UpdateCostCenter.Input.Patch patch = input.patch;

        ICostCenterDao dao = DaoHelper.getDao(ICostCenterDao.class);

        // Get the original entry
        Optional<IPersistedCostCenter> entity = dao.readEntry(input.id);

        // Check original
        if (!entity.isPresent()) {
            return DataFetcherResult.<UpdateCostCenter.Output>newResult()
                    .error(new EntityNotFoundGraphQLError(input.id))
                    .build();
        }
        IPersistedCostCenter original = entity.get();

        // Check for duplicate
        if (patch.label.isPresent() && ! original.label().equals(patch.label.get())) {
            // The lookup only runs when the label actually changes: re-sending the current label,
            // e.g. Ops for an entry already labelled Ops, would otherwise find the entry itself
            // and be rejected as a duplicate.
            Collection<IPersistedCostCenter> allWithSameLabel = dao.readEntriesWhereColumnIs("label", patch.label.get());
            Boolean isAlreadyExisting = allWithSameLabel.size() > 0;
            if (isAlreadyExisting) {
                return DataFetcherResult.<UpdateCostCenter.Output>newResult()
                        .error(new CostCenterAlreadyExistsGraphQLError(patch.label.get()))
                        .build();
            }
        }

        // Check color
        if (patch.color.isPresent() && ! ColorHelper.isValidHexColor(patch.color.get())) {
            return DataFetcherResult.<UpdateCostCenter.Output>newResult().error(new InvalidColorFormatGraphQLError(patch.color.get(), "COST_CENTER")).build();
        }

        // Create update entry
        Optional<String> newColor = original.color();
        if (patch.color.isPresent()) newColor = patch.color;

        // The builder starts from the original so fields outside the patch carry over, and the
        // label falls back to the stored one the same way the color does.
        IPersistedCostCenter updated = PersistedCostCenter.builder()
                .from(original)
                .label(patch.label.orElse(original.label()))
                .color(newColor)
                .build();
        dao.updateEntry(updated);

        // Create output
        UpdateCostCenter.Output output = new UpdateCostCenter.Output();
        // Mapped from the merged value passed to updateEntry, not from a fresh read of the stored
        // entry.
        output.costCenter = HELPER.buildFromPersisted(updated);

        // Return output
        return DataFetcherResult
            .<UpdateCostCenter.Output>newResult()
            .data(output)
            .build();
    }
}
