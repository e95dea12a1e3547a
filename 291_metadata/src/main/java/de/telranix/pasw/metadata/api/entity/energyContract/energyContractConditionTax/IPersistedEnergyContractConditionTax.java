package de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax;

import de.telranix.pasw.metadata.api.ETaxReferenceType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

/**
 * Represents an energy contract condition tax.
 *
 */
public interface IPersistedEnergyContractConditionTax extends IAbstractPersistedEntity {

    /**
     * Name of energyContractConditionTax.
     */
    public String name();

    /**
     * Price tax percentage.
     */
    public Double price();

    /**
     * Tax Reference Period
     */
    public ETaxReferenceType taxReferencePeriod();

    /**
     * Id of the energyContractCondition.
     */
    public String energyContractConditionId();

    /**
     * Id of the user who created this energyContractConditionTax.
     */
    public String createdByUserId();

    /**
     * Created timestamp ISO_DATE_TIME.
     */
    public String createdAt();

    /**
     * lastUpdated at timestamp ISO_DATE_TIME.
     */
    public Optional<String> lastUpdatedAt();

}
