/*
 * Deletes an energy contract condition together with its tariff, fee and tax rows. Each DAO is
 * fetched from DaoHelper. Every child row whose energyContractConditionId column equals the given
 * id is deleted by its own id, and only then is the condition row itself deleted.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.delete;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.energyContractCondition.IEnergyContractConditionDao;
import de.telranix.pasw.metadata.api.entity.energyContractConditionFee.IEnergyContractConditionFeeDao;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IEnergyContractConditionTariffDao;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTax.IEnergyContractConditionTaxDao;

public class DeleteEnergyContractConditionHelper {
    public void deleteEnergyContractConditionWithAllChildren(String energyContractConditionId) {
        IEnergyContractConditionDao conditionDao = DaoHelper.getDao(IEnergyContractConditionDao.class);
        IEnergyContractConditionFeeDao feeDao = DaoHelper.getDao(IEnergyContractConditionFeeDao.class);
        IEnergyContractConditionTariffDao tariffDao = DaoHelper.getDao(IEnergyContractConditionTariffDao.class);
        IEnergyContractConditionTaxDao taxDao = DaoHelper.getDao(IEnergyContractConditionTaxDao.class);
        // Each of the three child types is read and deleted in turn before the parent. This keeps
        // any tariff, fee or tax row from still referencing a condition that has already been
        // removed.
        tariffDao.readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId).forEach(
            tariff -> tariffDao.deleteEntry(tariff.id()));
        feeDao.readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId).forEach(
            fee -> feeDao.deleteEntry(fee.id()));
        taxDao.readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId).forEach(
            tax -> taxDao.deleteEntry(tax.id()));
        // This runs even when no child rows matched, so a condition with no children is still
        // deleted.
        conditionDao.deleteEntry(energyContractConditionId);
    }
}
