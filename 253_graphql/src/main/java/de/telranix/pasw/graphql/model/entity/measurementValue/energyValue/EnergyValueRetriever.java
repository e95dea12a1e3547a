/*
 * Builds one EnergyValue per criterion by loading the device's information and computing the value
 * over the requested time periods through EnergyValueCalculation. When a medium name is given, it
 * also adds consumption cost, carbon dioxide emission and emission cost. Each of those three
 * extras looks up the device's energy contract for that medium, resolves the energy source from
 * the criterion's valueId and the unit of the contract's own medium, then hands the arithmetic to
 * the calculation service. A missing contract yields an empty result. Both service instances are
 * static and shared by all retrievers.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.model.entity.energySource.EnergySource;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValueCriterion;
import de.telranix.pasw.graphql.model.entity.medium.IMedium;
import de.telranix.pasw.graphql.model.entity.medium.MediumHelper;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractService;
import de.telranix.pasw.graphql.service.measurementValue.energyValue.EnergyValueCalculation;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;

import java.math.BigDecimal;
import java.util.Optional;

public class EnergyValueRetriever {

    private static final EnergyContractService ENERGY_CONTRACT_SERVICE = new EnergyContractService();

    private static final EnergyValueCalculation ENERGY_VALUE_CALCULATION_SERVICE = new EnergyValueCalculation();

    /**
     * Requires criterion.mediumName to be present, since it is read with get(), and the medium
     * found for valueId must be an EnergySource or the cast fails. The contract unit comes from
     * the contract's medium rather than the criterion, so the calculation receives both the
     * measured source and the contract's unit.
     */
    public Optional<Double> getConsumptionCost(EnergyValueCriterion criterion, DeviceInformation devInfo) throws StorageException {

        Optional<IPersistedEnergyContract> optContract = ENERGY_CONTRACT_SERVICE.getContractForDeviceWithMedium(criterion.deviceId, criterion.mediumName.get());

        if (!optContract.isPresent()) {
            return Optional.empty();
        }
        IPersistedEnergyContract contract = optContract.get();
        Optional<? extends IMedium> optEnergySource = MediumHelper.getEnergySourceByMediumId(criterion.valueId);
        EnergySource energySource = (EnergySource) optEnergySource.get();
        String contractUnit = MediumHelper.getEnergySourceByMediumId(contract.mediumId()).get().unit();

        Optional<BigDecimal> energyValue = ENERGY_VALUE_CALCULATION_SERVICE.calculateConsumptionCostForContract(criterion, devInfo, contract, energySource,
                contractUnit);

        // BigDecimal results are narrowed to double, which can round very long or very precise
        // values.
        return energyValue.isPresent() ? Optional.of(energyValue.get().doubleValue()) : Optional.empty();
    }

    /**
     * Same lookup sequence as getConsumptionCost without the checked exception; only the
     * calculation call differs.
     */
    public Optional<Double> getCarbonDioxideEmission(EnergyValueCriterion criterion, DeviceInformation devInfo) {

        Optional<IPersistedEnergyContract> optContract = ENERGY_CONTRACT_SERVICE.getContractForDeviceWithMedium(criterion.deviceId, criterion.mediumName.get());

        if (!optContract.isPresent()) {
            return Optional.empty();
        }
        IPersistedEnergyContract contract = optContract.get();
        Optional<? extends IMedium> optEnergySource = MediumHelper.getEnergySourceByMediumId(criterion.valueId);
        EnergySource energySource = (EnergySource) optEnergySource.get();
        String contractUnit = MediumHelper.getEnergySourceByMediumId(contract.mediumId()).get().unit();

        Optional<BigDecimal> carbonEmission = ENERGY_VALUE_CALCULATION_SERVICE.calculateCarbonDioxideEmissionForContract(criterion, devInfo, contract,
                energySource, contractUnit);

        return carbonEmission.isPresent() ? Optional.of(carbonEmission.get().doubleValue()) : Optional.empty();
    }

    /**
     * Private variant for the emission cost, with the same preconditions on mediumName and the
     * energy source as the public methods.
     */
    private Optional<Double> getCarbonDioxideEmissionCost(EnergyValueCriterion criterion, DeviceInformation devInfo) {

        Optional<IPersistedEnergyContract> optContract = ENERGY_CONTRACT_SERVICE.getContractForDeviceWithMedium(criterion.deviceId, criterion.mediumName.get());

        if (!optContract.isPresent()) {
            return Optional.empty();
        }
        IPersistedEnergyContract contract = optContract.get();
        Optional<? extends IMedium> optEnergySource = MediumHelper.getEnergySourceByMediumId(criterion.valueId);
        EnergySource energySource = (EnergySource) optEnergySource.get();
        String contractUnit = MediumHelper.getEnergySourceByMediumId(contract.mediumId()).get().unit();

        Optional<BigDecimal> carbonEmission = ENERGY_VALUE_CALCULATION_SERVICE
                .calculateCarbonEmissionCostPerTonneForContract(criterion, devInfo, contract, energySource, contractUnit);

        return carbonEmission.isPresent() ? Optional.of(carbonEmission.get().doubleValue()) : Optional.empty();
    }

    /**
     * Throws the DeviceService missing-entity exception when no device matches deviceId, before
     * any calculation runs.
     */
    public EnergyValue getEnergyValueByEnergyValueCriterion(EnergyValueCriterion criterion) throws StorageException {

        DeviceInformation devInfo = DeviceService.getById(criterion.deviceId).orElseThrow(() -> DeviceService.getMissingEntityException(criterion.deviceId));

        Optional<Double> value = ENERGY_VALUE_CALCULATION_SERVICE.calculateEnergyValueForTimePeriods(criterion, devInfo);

        // Identifying fields and the time range are copied from the criterion unchanged.
        EnergyValue energyValue = new EnergyValue();
        energyValue.deviceId = criterion.deviceId;
        energyValue.valueId = criterion.valueId;
        energyValue.typeId = criterion.typeId;
        energyValue.timePeriodStart = criterion.timePeriodStart;
        energyValue.timePeriodEnd = criterion.timePeriodEnd;
        energyValue.value = value;

        // Without a medium name all three extras stay empty and no contract lookup happens. With
        // one, the contract is looked up three separate times, once per field.
        energyValue.consumptionCost = !criterion.mediumName.isPresent() ? Optional.empty() : getConsumptionCost(criterion, devInfo);
        energyValue.carbonDioxideEmission = !criterion.mediumName.isPresent() ? Optional.empty() : getCarbonDioxideEmission(criterion, devInfo);
        energyValue.carbonDioxideEmissionCost = !criterion.mediumName.isPresent() ? Optional.empty() : getCarbonDioxideEmissionCost(criterion, devInfo);

        return energyValue;
    }
}
