package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition;

/**
 * Holds the energy contract condition entry id and the id of its energy contract condition.
 */
public interface IEnergyContractConditionEntry {

    String id();

    /**
     * A single id, so each entry belongs to exactly one energy contract condition.
     */
    String energyContractConditionId();
}
