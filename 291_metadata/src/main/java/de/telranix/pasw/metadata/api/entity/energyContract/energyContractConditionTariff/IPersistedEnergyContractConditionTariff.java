package de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

/**
 * Represents an energy contract condition tariff.
 *
 */
public interface IPersistedEnergyContractConditionTariff extends IAbstractPersistedEntity {

    /**
     * Name of energyContractConditionTariff.
     */
    public String name();

    /**
     * Price (unit cost)
     */
    public Double price();

    /**
     * (Optional) id of the timePeriod of this tariff.
     */
    public Optional<String> timePeriodId();

    /**
     * Id of the energyContractCondition.
     */
    public String energyContractConditionId();

    /**
     * Id of the user who created this energyContractConditionTariff.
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
