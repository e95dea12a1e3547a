/*
 * Rewrites three JSON arrays held in the project's plugin configuration: energy contracts, their
 * conditions, and the assignments of contracts to devices. apply calls migrate. migrate first
 * rewrites each contract's medium and default price unit, updating that contract's conditions as
 * it goes. Only afterwards does it deduplicate assignments by the contracts' rewritten media. Each
 * step reads a whole configuration string, edits the parsed Jackson tree in place and writes the
 * whole tree back, so later steps see earlier writes. The old-to-new medium lookup is rebuilt by
 * every call to the static generator, and the public static getDefaultPriceReferenceUnitId exposes
 * it.
 */
package de.telranix.pasw.metadata.impl.migration.executor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.metadata.impl.MetadataManager;
import de.telranix.pasw.metadata.impl.migration.IMetadataMigrationDao;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Pair;

/**
 * This executor will migrate the energyContracts to 9.1.80.
 * <br><br>
 * The old mediumIds need to be mapped to new mediumIds and a default PriceReferenceUnitId.
 * NewMediumIds and defaultPriceReferenceUnitIds are mapped using
 * {@link #genOldMediumId2NewMediumAndMeasurementReferenceUnitId()}.
 * <br><br>
 * In the energyContract conditions, the useGrossCalorificValue fields need to be migrated to
 * shouldUseGrossCalorificValue. Moreover, grossCalorificValue and netCalorificValue get a
 * grossCalorificValueBaseUnitId and netCalorificValueBaseUnitId respectively.
 * <br><br>
 * For energyContractAssignments, duplicates (for each deviceId and medium) need to be removed.
 */
public class MetadataMigrationExecutor_2024_07_17_1200__energyContracts
        extends AbstractMetadataMigrationExecutor
        implements IMetadataMigrationExecutor {

    /**
     * Namespace passed to getPluginConfiguration; all three configuration names below are read and
     * written inside it.
     */
    private static final String PLUGINCONFIG_NAMESPACE = "Metadata";
    private static final String VERSION = "2024_07_17_1200__energyContracts";
    private static final String DESCRIPTION
            = "Migrate energyContracts to 9.1.80.";
    private static final Logger LOGGER = Logger.getLogger(
            MetadataMigrationExecutor_2024_07_17_1200__energyContracts.class.getName());

    /**
     * Keys of the three JSON documents; each document is parsed as a top-level array of objects.
     */
    private static final String CONFIG_NAME_ENERGY_CONTRACTS = "energyContracts";
    private static final String CONFIG_NAME_ENERGY_CONTRACT_ASSIGNMENTS
            = "energyContractAssignments";
    private static final String CONFIG_NAME_ENERGY_CONTRACT_CONDITIONS
            = "energyContractConditions";

    private final IMetadataMigrationDao metadataMigrationDao;
    /**
     * Source and sink of all three documents; every step reads a full document as a string and
     * writes the full document back.
     */
    private final IPluginConfiguration pluginConfiguration;
    /**
     * One Jackson mapper shared by every read and write of this executor.
     */
    private final ObjectMapper mapper;

    public MetadataMigrationExecutor_2024_07_17_1200__energyContracts(
            MetadataManager manager) {
        // Dependencies are resolved when the executor is constructed, so a missing DAO fails with
        // IllegalStateException before apply can run.
        this.metadataMigrationDao
                = manager.lookupDaoForInternal(
                IMetadataMigrationDao.class)
                .orElseThrow(() -> new IllegalStateException(
                        "Could not load MetadataMigrationDao"));
        // The plugin configuration is reached by lookups from project to IDatabaseManager to
        // IDatabase, then by namespace.
        Project project = manager.getProject();
        IDatabaseManager dbManager
                = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbManager.getLookup().lookup(IDatabase.class);
        pluginConfiguration
                = db.getPluginConfiguration(PLUGINCONFIG_NAMESPACE);
        mapper = new ObjectMapper();
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    public Logger getLogger() {
        return LOGGER;
    }

    @Override
    public IMetadataMigrationDao getMetadataMigrationDao() {
        return this.metadataMigrationDao;
    }

    @Override
    public void apply() {
        // Elapsed time is measured in epoch milliseconds and handed to applyTeardown together with
        // the success flag, on both the normal and the failing path.
        long start = Instant.now().toEpochMilli();
        try {
            migrate();
            applyTeardown(true, Instant.now().toEpochMilli() - start);
        } catch (Exception ex) {
            applyTeardown(false, Instant.now().toEpochMilli() - start);
            // Rethrowing the caught Exception needs no throws clause because migrate lets only
            // unchecked exceptions escape; teardown has already been reported as failed.
            throw ex;
        }
    }

    private void migrate() {
        // Order matters: the cleanup reads the contracts already written by migrateEnergyContracts
        // and groups them by new mediumId. For example, a Gas_Wh contract and a GasConsumption_m3
        // contract then both count as medium Gas.
        try {
            migrateEnergyContracts();
            cleanupEnergyContractAssignments();
        } catch (StorageException | JsonProcessingException e) {
            // Checked storage and JSON errors are wrapped here. Unchecked ones, such as a
            // DateTimeParseException from an effectiveFrom value, pass through unchanged to apply.
            throw new RuntimeException(e);
        }
    }

    private void migrateEnergyContracts()
            throws StorageException, JsonProcessingException {
        // Keys are old mediumIds; first is the new mediumId and second the measurement reference
        // unit.
        Map<String, Pair<String, String>> map =
                genOldMediumId2NewMediumAndMeasurementReferenceUnitId();
        JsonNode jsonRoot = mapper.readTree(
                pluginConfiguration.getConfiguration(CONFIG_NAME_ENERGY_CONTRACTS));

        // Iterating the root visits its array elements; each must be a JSON object, otherwise the
        // cast throws ClassCastException.
        for (JsonNode contractJsonNode : jsonRoot) {
            ObjectNode contractNode = (ObjectNode) contractJsonNode;
            // The contract's old mediumId is looked up as text; for example Diesel_l yields the
            // pair (Diesel, Volume:l).
            Pair<String, String> newMediumMap = map.get(contractNode
                    .get("mediumId")
                    .asText()
            );
            // The old id is overwritten in the tree, so after the write below only the new id
            // remains stored.
            contractNode.put("mediumId", newMediumMap.first());
            // Gas media get Energy:kWh and all others keep their measurement unit. Diesel_l gives
            // Volume:l; NaturalGas_m3 gives Energy:kWh.
            String defaultPriceReferenceUnitId = getDefaultPriceReferenceUnitId(newMediumMap);
            contractNode.put("defaultPriceReferenceUnitId",
                    defaultPriceReferenceUnitId
            );
            // Conditions receive the measurement unit (second), not the default price unit. For
            // NaturalGas_m3 the conditions get Volume:m^3 while the contract's price unit is
            // Energy:kWh. The conditions document is read and written once per contract.
            migrateEnergyContractCondition(contractNode.get("id").asText(),
                    newMediumMap.second()
            );
        }
        // Contracts are written once, after the loop; each contract's conditions were already
        // written inside it.
        pluginConfiguration.writeConfiguration(CONFIG_NAME_ENERGY_CONTRACTS,
                mapper.writeValueAsString(jsonRoot)
        );
    }

    /**
     * Keeps the date and sets the time of day to midnight: a value ending T14:30:15.5 ends
     * T00:00:00 after formatting. ISO_DATE_TIME prints the zero seconds but omits a zero fraction.
     * Text that does not parse throws DateTimeParseException.
     */
    private String streamlineEffectiveFromDateTimeStrings(String dateTimeString) {
        LocalDateTime ldt =
                LocalDateTime.parse(dateTimeString, DateTimeFormatter.ISO_DATE_TIME)
                        .withHour(0)
                        .withMinute(0)
                        .withSecond(0)
                        .withNano(0);
        return ldt.format(DateTimeFormatter.ISO_DATE_TIME);
    }

    /**
     * Touches only conditions whose energyContractId matches the given contract id; conditions of
     * other contracts are written back unchanged.
     */
    private void migrateEnergyContractCondition(String energyContractId, String calorificValueBaseUnitId)
            throws StorageException, JsonProcessingException {
        String jsonIn = pluginConfiguration.getConfiguration(CONFIG_NAME_ENERGY_CONTRACT_CONDITIONS);
        JsonNode json = mapper.readTree(jsonIn);

        for (JsonNode contractConditionJsonNode : json) {
            ObjectNode contractConditionObjectNode = (ObjectNode) contractConditionJsonNode;
            // Both ids are compared through asText, so a numeric energyContractId still matches a
            // contract id with the same text.
            if (!contractConditionObjectNode.get("energyContractId").asText().equals(energyContractId)) {
                continue;
            }

            // The flag is renamed by copying and then removing. booleanValue yields false when the
            // old field is not a JSON boolean.
            if (contractConditionObjectNode.has("useGrossCalorificValueForCarbonEmission")) {
                contractConditionObjectNode.put(
                        "shouldUseGrossCalorificValueForCarbonEmission",
                        contractConditionObjectNode.get("useGrossCalorificValueForCarbonEmission").booleanValue());
                contractConditionObjectNode.remove("useGrossCalorificValueForCarbonEmission");
            }

            // Same rename for the energy-equivalent flag; when the old field is absent the new one
            // is not created.
            if (contractConditionObjectNode.has("useGrossCalorificValueForEnergyEquivalent")) {
                contractConditionObjectNode.put(
                        "shouldUseGrossCalorificValueForEnergyEquivalent",
                        contractConditionObjectNode.get("useGrossCalorificValueForEnergyEquivalent").booleanValue());
                contractConditionObjectNode.remove("useGrossCalorificValueForEnergyEquivalent");
            }

            // A base unit is set only for a calorific value that exists, and it replaces any base
            // unit already present.
            if (contractConditionObjectNode.has("netCalorificValue")) {
                contractConditionObjectNode.put("netCalorificValueBaseUnitId", calorificValueBaseUnitId);
            }

            if (contractConditionObjectNode.has("grossCalorificValue")) {
                contractConditionObjectNode.put("grossCalorificValueBaseUnitId", calorificValueBaseUnitId);
            }

            // Runs after the base units are set, so it tests the unit just assigned. For a Gas_Wh
            // contract the unit is Energy:kWh, and netCalorificValue becomes 1000.0 whatever it
            // held. textValue is null for a non-text node, which equals rejects.
            if (contractConditionObjectNode.has("netCalorificValueBaseUnitId") &&
                    "Energy:kWh".equals(contractConditionObjectNode.get("netCalorificValueBaseUnitId").textValue())) {
                contractConditionObjectNode.put("netCalorificValue", 1000.0);
            }

            // Same rule for the gross value; under Volume:m^3 or any other unit the stored value
            // is kept.
            if (contractConditionObjectNode.has("grossCalorificValueBaseUnitId") &&
                    "Energy:kWh".equals(contractConditionObjectNode.get("grossCalorificValueBaseUnitId").textValue())) {
                contractConditionObjectNode.put("grossCalorificValue", 1000.0);
            }

            // effectiveFrom must be an ISO date-time string; a non-text node gives a null
            // textValue, which the parse rejects.
            if (contractConditionObjectNode.has("effectiveFrom")) {
                String effectiveFrom = contractConditionObjectNode.get("effectiveFrom").textValue();
                contractConditionObjectNode.put("effectiveFrom", streamlineEffectiveFromDateTimeStrings(effectiveFrom));
            }
        }

        // The whole conditions array is written, including the unmatched conditions carried over
        // unchanged.
        pluginConfiguration.writeConfiguration(CONFIG_NAME_ENERGY_CONTRACT_CONDITIONS,
                mapper.writeValueAsString(json));
    }

    /**
     * EnergyContractAssignments should not assign more than one energyContract
     * for each deviceId (for each medium).
     * Only the first assignment per (deviceId, mediumId) pair is kept,
     * duplicates are sorted out.
     */
    private void cleanupEnergyContractAssignments()
            throws StorageException, JsonProcessingException {
        // Reads the contracts as written by migrateEnergyContracts, so the mediumIds here are
        // already the new ones.
        JsonNode jsonContracts = mapper.readTree(
                pluginConfiguration.getConfiguration(CONFIG_NAME_ENERGY_CONTRACTS));
        //Convert mediumIds from the contracts into a map that maps energyContractIds to
        //mediumIds. The implicit assumption here is that they have all already been migrated.
        Map<String, String> energyContractId2MediumMap = new HashMap<>();
        // A later contract with an id already seen overwrites the earlier entry.
        for (JsonNode contract : jsonContracts) {
            String contractId = contract.get("id").asText();
            String mediumId = contract.get("mediumId").asText();
            energyContractId2MediumMap.put(contractId, mediumId);
        }

        // Holds each (deviceId, new mediumId) pair already kept; the set relies on Pair's value
        // equality.
        Set<Pair<String, String>> deviceIdMediumIdSet = new HashSet<>();
        // The assignments root must be a JSON array, both for this cast and for the in-place
        // rebuild below.
        ArrayNode json = (ArrayNode)
                mapper.readTree(pluginConfiguration.getConfiguration(CONFIG_NAME_ENERGY_CONTRACT_ASSIGNMENTS));
        List<JsonNode> remainingAssignments = new ArrayList<>();
        // Array order decides which assignment survives. With (d1,c1), (d1,c2), (d2,c1), where c1
        // and c2 are both of medium Gas, the kept list is (d1,c1), (d2,c1).
        for (JsonNode assignmentValue : json) {
            String deviceId = assignmentValue.get("deviceId").asText();
            String energyContractId = assignmentValue.get("energyContractId").asText();
            //A duplicate must have the same (deviceId, medium) pair.
            //Thus, it can be checked whether the pair is already in
            //deviceIdMediumIdSet, and if so, the assignment will be skipped.
            Pair<String, String> deviceIdMediumPair = Pair.of(deviceId,
                    energyContractId2MediumMap.get(energyContractId)
            );
            // A device assigned to contracts of different media keeps all of those assignments,
            // because the pairs differ.
            if (!deviceIdMediumIdSet.contains(deviceIdMediumPair)) {
                deviceIdMediumIdSet.add(deviceIdMediumPair);
                remainingAssignments.add(assignmentValue);
            }
        }
        // Rebuilds the same ArrayNode from the kept nodes, preserving their original relative
        // order.
        json.removeAll();
        json.addAll(remainingAssignments);

        pluginConfiguration.writeConfiguration(CONFIG_NAME_ENERGY_CONTRACT_ASSIGNMENTS,
                mapper.writeValueAsString(json));
    }

    /**
     * The default price reference unit that this migration gives a contract of the old mediumId;
     * contracts created with an old mediumId get the same.
     */
    public static String getDefaultPriceReferenceUnitId(String oldMediumId) {
        // Builds the full map on every call and delegates to the private overload. For example,
        // Water_G_UK resolves to (Water, Volume:Imp.gal) and returns Volume:Imp.gal.
        return getDefaultPriceReferenceUnitId(genOldMediumId2NewMediumAndMeasurementReferenceUnitId().get(oldMediumId));
    }

    /**
     * Decides by the new mediumId alone. Gas sub groups always get Energy:kWh whatever their
     * measurement unit, so LiquidGas_kg gives Energy:kWh rather than Mass:kg; any other medium
     * returns its measurement unit.
     */
    private static String getDefaultPriceReferenceUnitId(Pair<String, String> newMedium) {
        return isNewMediumSubGroupGas(newMedium.first()) ? "Energy:kWh" : newMedium.second();
    }

    /**
     * Checks whether the new mediumId belongs to one of the gas sub groups.
     *
     * @param newMediumId new mediumId (maybe). It is checked whether this new mediumId is gas.
     * @return {@code true} if the new mediumId belongs to one of the gas sub groups, {@code false}
     * otherwise.
     */
    private static boolean isNewMediumSubGroupGas(String newMediumId) {
        // Exact, case-sensitive match against new ids produced by the map; old ids such as Gas_Wh
        // are not in the set.
        return Set.of("Biogas", "Gas", "LiquidGas", "NaturalGas", "NaturalGasHighGas", "NaturalGasLowGas")
                .contains(newMediumId);
    }

    /**
     * Generates a map that maps old energyContract mediumIds to the new mediumId and
     * the reference unit, which is no longer encoded in the mediumId.
     *
     * @return map that maps old mediumIds to a pair of new mediumId and referenceUnitId.
     */
    private static Map<String, Pair<String, String>> genOldMediumId2NewMediumAndMeasurementReferenceUnitId() {
        // Each entry maps an old id to a new mediumId and a measurement unit. In the entries
        // below, _G_UK maps to Volume:Imp.gal, _G_US to Volume:US liq.gal, _l to Volume:l, _m3 and
        // _Nm3 to Volume:m^3, _kg to Mass:kg and _Wh to Energy:kWh. Each _Intvl id maps exactly
        // like its base id.
        Map<String, Pair<String, String>> map = new HashMap<>();
        // Shared unit strings keep every entry of one unit identical; Energy:kWh must equal the
        // literal tested in getDefaultPriceReferenceUnitId and in the condition rewrite.
        String energyKWh = "Energy:kWh";
        String volumeImpGal = "Volume:Imp.gal";
        String volumeLiter = "Volume:l";
        String volumeUsLiqGal = "Volume:US liq.gal";
        String volumeM3 = "Volume:m^3";
        String massKg = "Mass:kg";
        //electricity
        map.put("ActiveEnergyConsumed", Pair.of("ActiveEnergyConsumed", energyKWh));
        map.put("ActiveEnergyConsumed_Intvl", Pair.of("ActiveEnergyConsumed", energyKWh));
        map.put("ActiveEnergySupplied", Pair.of("ActiveEnergySupplied", energyKWh));
        map.put("ActiveEnergySupplied_Intvl", Pair.of("ActiveEnergySupplied", energyKWh));
        //Biodiesel
        map.put("Biodiesel_G_UK", Pair.of("Biodiesel", volumeImpGal));
        map.put("Biodiesel_G_UK_Intvl", Pair.of("Biodiesel", volumeImpGal));
        map.put("Biodiesel_G_US", Pair.of("Biodiesel", volumeUsLiqGal));
        map.put("Biodiesel_G_US_Intvl", Pair.of("Biodiesel", volumeUsLiqGal));
        map.put("Biodiesel_l", Pair.of("Biodiesel", volumeLiter));
        map.put("Biodiesel_l_Intvl", Pair.of("Biodiesel", volumeLiter));
        map.put("Biodiesel_Wh", Pair.of("Biodiesel", energyKWh));
        map.put("Biodiesel_Wh_Intvl", Pair.of("Biodiesel", energyKWh));
        //Bioethanol
        map.put("Bioethanol_G_UK", Pair.of("Bioethanol", volumeImpGal));
        map.put("Bioethanol_G_UK_Intvl", Pair.of("Bioethanol", volumeImpGal));
        map.put("Bioethanol_G_US", Pair.of("Bioethanol", volumeUsLiqGal));
        map.put("Bioethanol_G_US_Intvl", Pair.of("Bioethanol", volumeUsLiqGal));
        map.put("Bioethanol_l", Pair.of("Bioethanol", volumeLiter));
        map.put("Bioethanol_l_Intvl", Pair.of("Bioethanol", volumeLiter));
        map.put("Bioethanol_Wh", Pair.of("Bioethanol", energyKWh));
        map.put("Bioethanol_Wh_Intvl", Pair.of("Bioethanol", energyKWh));
        //Diesel
        map.put("Diesel_G_UK", Pair.of("Diesel", volumeImpGal));
        map.put("Diesel_G_UK_Intvl", Pair.of("Diesel", volumeImpGal));
        map.put("Diesel_G_US", Pair.of("Diesel", volumeUsLiqGal));
        map.put("Diesel_G_US_Intvl", Pair.of("Diesel", volumeUsLiqGal));
        map.put("Diesel_l", Pair.of("Diesel", volumeLiter));
        map.put("Diesel_l_Intvl", Pair.of("Diesel", volumeLiter));
        map.put("Diesel_Wh", Pair.of("Diesel", energyKWh));
        map.put("Diesel_Wh_Intvl", Pair.of("Diesel", energyKWh));

        //Ethanol
        map.put("Ethanol_G_UK", Pair.of("Ethanol", volumeImpGal));
        map.put("Ethanol_G_UK_Intvl", Pair.of("Ethanol", volumeImpGal));
        map.put("Ethanol_G_US", Pair.of("Ethanol", volumeUsLiqGal));
        map.put("Ethanol_G_US_Intvl", Pair.of("Ethanol", volumeUsLiqGal));
        map.put("Ethanol_l", Pair.of("Ethanol", volumeLiter));
        map.put("Ethanol_l_Intvl", Pair.of("Ethanol", volumeLiter));
        map.put("Ethanol_Wh", Pair.of("Ethanol", energyKWh));
        map.put("Ethanol_Wh_Intvl", Pair.of("Ethanol", energyKWh));

        //Fuel
        map.put("Fuel_G_UK", Pair.of("Fuel", volumeImpGal));
        map.put("Fuel_G_UK_Intvl", Pair.of("Fuel", volumeImpGal));
        map.put("Fuel_G_US", Pair.of("Fuel", volumeUsLiqGal));
        map.put("Fuel_G_US_Intvl", Pair.of("Fuel", volumeUsLiqGal));
        map.put("Fuel_l", Pair.of("Fuel", volumeLiter));
        map.put("Fuel_l_Intvl", Pair.of("Fuel", volumeLiter));
        map.put("Fuel_Wh", Pair.of("Fuel", energyKWh));
        map.put("Fuel_Wh_Intvl", Pair.of("Fuel", energyKWh));

        //Gasoline
        map.put("Gasoline_G_UK", Pair.of("Gasoline", volumeImpGal));
        map.put("Gasoline_G_UK_Intvl", Pair.of("Gasoline", volumeImpGal));
        map.put("Gasoline_G_US", Pair.of("Gasoline", volumeUsLiqGal));
        map.put("Gasoline_G_US_Intvl", Pair.of("Gasoline", volumeUsLiqGal));
        map.put("Gasoline_l", Pair.of("Gasoline", volumeLiter));
        map.put("Gasoline_l_Intvl", Pair.of("Gasoline", volumeLiter));
        map.put("Gasoline_Wh", Pair.of("Gasoline", energyKWh));
        map.put("Gasoline_Wh_Intvl", Pair.of("Gasoline", energyKWh));
        //Kerosene
        map.put("Kerosene_G_UK", Pair.of("Kerosene", volumeImpGal));
        map.put("Kerosene_G_UK_Intvl", Pair.of("Kerosene", volumeImpGal));
        map.put("Kerosene_G_US", Pair.of("Kerosene", volumeUsLiqGal));
        map.put("Kerosene_G_US_Intvl", Pair.of("Kerosene", volumeUsLiqGal));
        map.put("Kerosene_l", Pair.of("Kerosene", volumeLiter));
        map.put("Kerosene_l_Intvl", Pair.of("Kerosene", volumeLiter));
        map.put("Kerosene_Wh", Pair.of("Kerosene", energyKWh));
        map.put("Kerosene_Wh_Intvl", Pair.of("Kerosene", energyKWh));
        //Biogas
        map.put("Biogas_m3", Pair.of("Biogas", volumeM3));
        map.put("Biogas_m3_Intvl", Pair.of("Biogas", volumeM3));
        map.put("Biogas_Wh", Pair.of("Biogas", energyKWh));
        map.put("Biogas_Wh_Intvl", Pair.of("Biogas", energyKWh));
        //Gas
        map.put("Gas_Wh", Pair.of("Gas", energyKWh));
        map.put("Gas_Wh_Intvl", Pair.of("Gas", energyKWh));
        // Several old ids collapse into one new medium: Gas_Wh, GasConsumption_l and
        // GasConsumption_m3 all become Gas, differing only in unit.
        map.put("GasConsumption_l", Pair.of("Gas", volumeLiter));
        map.put("GasConsumption_l_Intvl", Pair.of("Gas", volumeLiter));
        map.put("GasConsumption_m3", Pair.of("Gas", volumeM3));
        map.put("GasConsumption_m3_Intvl", Pair.of("Gas", volumeM3));

        //LiquidGas
        map.put("LiquidGas_G_UK", Pair.of("LiquidGas", volumeImpGal));
        map.put("LiquidGas_G_UK_Intvl", Pair.of("LiquidGas", volumeImpGal));
        map.put("LiquidGas_G_US", Pair.of("LiquidGas", volumeUsLiqGal));
        map.put("LiquidGas_G_US_Intvl", Pair.of("LiquidGas", volumeUsLiqGal));
        // LiquidGas_kg keeps Mass:kg as measurement unit, but its default price unit becomes
        // Energy:kWh because LiquidGas is a gas sub group.
        map.put("LiquidGas_kg", Pair.of("LiquidGas", massKg));
        map.put("LiquidGas_kg_Intvl", Pair.of("LiquidGas", massKg));
        map.put("LiquidGas_l", Pair.of("LiquidGas", volumeLiter));
        map.put("LiquidGas_l_Intvl", Pair.of("LiquidGas", volumeLiter));
        map.put("LiquidGas_Wh", Pair.of("LiquidGas", energyKWh));
        map.put("LiquidGas_Wh_Intvl", Pair.of("LiquidGas", energyKWh));

        //NaturalGas
        map.put("NaturalGas_m3", Pair.of("NaturalGas", volumeM3));
        map.put("NaturalGas_m3_Intvl", Pair.of("NaturalGas", volumeM3));
        map.put("NaturalGas_Wh", Pair.of("NaturalGas", energyKWh));
        map.put("NaturalGas_Wh_Intvl", Pair.of("NaturalGas", energyKWh));
        //NaturalGasHighGas
        map.put("NaturalGasHighGas_m3", Pair.of("NaturalGasHighGas", volumeM3));
        map.put("NaturalGasHighGas_m3_Intvl", Pair.of("NaturalGasHighGas", volumeM3));
        map.put("NaturalGasHighGas_Wh", Pair.of("NaturalGasHighGas", energyKWh));
        map.put("NaturalGasHighGas_Wh_Intvl", Pair.of("NaturalGasHighGas", energyKWh));
        //NaturalGasLowGas
        map.put("NaturalGasLowGas_m3", Pair.of("NaturalGasLowGas", volumeM3));
        map.put("NaturalGasLowGas_m3_Intvl", Pair.of("NaturalGasLowGas", volumeM3));
        map.put("NaturalGasLowGas_Wh", Pair.of("NaturalGasLowGas", energyKWh));
        map.put("NaturalGasLowGas_Wh_Intvl", Pair.of("NaturalGasLowGas", energyKWh));
        //BrownCoal
        map.put("BrownCoal_kg", Pair.of("BrownCoal", massKg));
        map.put("BrownCoal_kg_Intvl", Pair.of("BrownCoal", massKg));
        map.put("BrownCoal_Wh", Pair.of("BrownCoal", energyKWh));
        map.put("BrownCoal_Wh_Intvl", Pair.of("BrownCoal", energyKWh));

        //SolidFuel
        map.put("SolidFuel_kg", Pair.of("SolidFuel", massKg));
        map.put("SolidFuel_kg_Intvl", Pair.of("SolidFuel", massKg));
        map.put("SolidFuel_Wh", Pair.of("SolidFuel", energyKWh));
        map.put("SolidFuel_Wh_Intvl", Pair.of("SolidFuel", energyKWh));

        //StoneCoal
        map.put("StoneCoal_kg", Pair.of("StoneCoal", massKg));
        map.put("StoneCoal_kg_Intvl", Pair.of("StoneCoal", massKg));
        map.put("StoneCoal_Wh", Pair.of("StoneCoal", energyKWh));
        map.put("StoneCoal_Wh_Intvl", Pair.of("StoneCoal", energyKWh));

        //Wood
        map.put("Wood_kg", Pair.of("Wood", massKg));
        map.put("Wood_kg_Intvl", Pair.of("Wood", massKg));
        map.put("Wood_Wh", Pair.of("Wood", energyKWh));
        map.put("Wood_Wh_Intvl", Pair.of("Wood", energyKWh));

        //WoodPellet
        map.put("WoodPellet_kg", Pair.of("WoodPellet", massKg));
        map.put("WoodPellet_kg_Intvl", Pair.of("WoodPellet", massKg));
        map.put("WoodPellet_Wh", Pair.of("WoodPellet", energyKWh));
        map.put("WoodPellet_Wh_Intvl", Pair.of("WoodPellet", energyKWh));
        //CompressedAir
        map.put("CompressedAir_l", Pair.of("CompressedAir", volumeLiter));
        map.put("CompressedAir_l_Intvl", Pair.of("CompressedAir", volumeLiter));
        map.put("CompressedAir_m3", Pair.of("CompressedAir", volumeM3));
        map.put("CompressedAir_m3_Intvl", Pair.of("CompressedAir", volumeM3));
        map.put("CompressedAir_Wh", Pair.of("CompressedAir", energyKWh));
        map.put("CompressedAir_Wh_Intvl", Pair.of("CompressedAir", energyKWh));
        //CompressedAirNormConsumption
        map.put("CompressedAirNormConsumption_Nm3", Pair.of("CompressedAirNormConsumption", volumeM3));
        map.put("CompressedAirNormConsumption_Nm3_Intvl", Pair.of("CompressedAirNormConsumption", volumeM3));

        //Cooling
        map.put("Cooling", Pair.of("Cooling", energyKWh));
        map.put("Cooling_Intvl", Pair.of("Cooling", energyKWh));

        //DistrictCooling
        map.put("DistrictCooling_Wh", Pair.of("DistrictCooling", energyKWh));
        map.put("DistrictCooling_Wh_Intvl", Pair.of("DistrictCooling", energyKWh));

        //DistrictHeating
        map.put("DistrictHeating_Wh", Pair.of("DistrictHeating", energyKWh));
        map.put("DistrictHeating_Wh_Intvl", Pair.of("DistrictHeating", energyKWh));

        //GeothermalEnergy
        map.put("GeothermalEnergy_Wh", Pair.of("GeothermalEnergy", energyKWh));
        map.put("GeothermalEnergy_Wh_Intvl", Pair.of("GeothermalEnergy", energyKWh));

        //HeatQuantity
        map.put("HeatQuantity_Wh", Pair.of("HeatQuantity", energyKWh));
        map.put("HeatQuantity_Wh_Intvl", Pair.of("HeatQuantity", energyKWh));

        // BasicFuels
        // ---------------------------
        //FuelOil
        map.put("FuelOil_G_UK", Pair.of("FuelOil", volumeImpGal));
        map.put("FuelOil_G_UK_Intvl", Pair.of("FuelOil", volumeImpGal));
        map.put("FuelOil_G_US", Pair.of("FuelOil", volumeUsLiqGal));
        map.put("FuelOil_G_US_Intvl", Pair.of("FuelOil", volumeUsLiqGal));
        map.put("FuelOil_l", Pair.of("FuelOil", volumeLiter));
        map.put("FuelOil_l_Intvl", Pair.of("FuelOil", volumeLiter));
        map.put("FuelOil_Wh", Pair.of("FuelOil", energyKWh));
        map.put("FuelOil_Wh_Intvl", Pair.of("FuelOil", energyKWh));
        //HeatingOil
        map.put("HeatingOil_G_UK", Pair.of("HeatingOil", volumeImpGal));
        map.put("HeatingOil_G_UK_Intvl", Pair.of("HeatingOil", volumeImpGal));
        map.put("HeatingOil_G_US", Pair.of("HeatingOil", volumeUsLiqGal));
        map.put("HeatingOil_G_US_Intvl", Pair.of("HeatingOil", volumeUsLiqGal));
        map.put("HeatingOil_l", Pair.of("HeatingOil", volumeLiter));
        map.put("HeatingOil_l_Intvl", Pair.of("HeatingOil", volumeLiter));
        map.put("HeatingOil_Wh", Pair.of("HeatingOil", energyKWh));
        map.put("HeatingOil_Wh_Intvl", Pair.of("HeatingOil", energyKWh));
        //LightOil
        map.put("LightOil_G_UK", Pair.of("LightOil", volumeImpGal));
        map.put("LightOil_G_UK_Intvl", Pair.of("LightOil", volumeImpGal));
        map.put("LightOil_G_US", Pair.of("LightOil", volumeUsLiqGal));
        map.put("LightOil_G_US_Intvl", Pair.of("LightOil", volumeUsLiqGal));
        map.put("LightOil_l", Pair.of("LightOil", volumeLiter));
        map.put("LightOil_l_Intvl", Pair.of("LightOil", volumeLiter));
        map.put("LightOil_Wh", Pair.of("LightOil", energyKWh));
        map.put("LightOil_Wh_Intvl", Pair.of("LightOil", energyKWh));

        // Hydrogen
        map.put("Hydrogen_kg", Pair.of("Hydrogen", massKg));
        map.put("Hydrogen_kg_Intvl", Pair.of("Hydrogen", massKg));
        map.put("Hydrogen_l", Pair.of("Hydrogen", volumeLiter));
        map.put("Hydrogen_l_Intvl", Pair.of("Hydrogen", volumeLiter));
        map.put("Hydrogen_m3", Pair.of("Hydrogen", volumeM3));
        map.put("Hydrogen_m3_Intvl", Pair.of("Hydrogen", volumeM3));
        map.put("Hydrogen_Wh", Pair.of("Hydrogen", energyKWh));
        map.put("Hydrogen_Wh_Intvl", Pair.of("Hydrogen", energyKWh));

        // LubricantFluids
        //CoolingLubricant
        map.put("CoolingLubricantConsumption_m3", Pair.of("CoolingLubricant", volumeM3));
        map.put("CoolingLubricantConsumption_m3_Intvl", Pair.of("CoolingLubricant", volumeM3));
        //Lubricant
        map.put("Lubricant_G_UK", Pair.of("Lubricant", volumeImpGal));
        map.put("Lubricant_G_UK_Intvl", Pair.of("Lubricant", volumeImpGal));
        map.put("Lubricant_G_US", Pair.of("Lubricant", volumeUsLiqGal));
        map.put("Lubricant_G_US_Intvl", Pair.of("Lubricant", volumeUsLiqGal));
        map.put("Lubricant_kg", Pair.of("Lubricant", massKg));
        map.put("Lubricant_kg_Intvl", Pair.of("Lubricant", massKg));
        map.put("Lubricant_l", Pair.of("Lubricant", volumeLiter));
        map.put("Lubricant_l_Intvl", Pair.of("Lubricant", volumeLiter));
        map.put("Lubricant_Wh", Pair.of("Lubricant", energyKWh));
        map.put("Lubricant_Wh_Intvl", Pair.of("Lubricant", energyKWh));

        // WaterFamilie
        //CoolingWater
        map.put("CoolingWater_G_UK", Pair.of("CoolingWater", volumeImpGal));
        map.put("CoolingWater_G_UK_Intvl", Pair.of("CoolingWater", volumeImpGal));
        map.put("CoolingWater_G_US", Pair.of("CoolingWater", volumeUsLiqGal));
        map.put("CoolingWater_G_US_Intvl", Pair.of("CoolingWater", volumeUsLiqGal));
        map.put("CoolingWater_l", Pair.of("CoolingWater", volumeLiter));
        map.put("CoolingWater_l_Intvl", Pair.of("CoolingWater", volumeLiter));
        map.put("CoolingWater_Wh", Pair.of("CoolingWater", energyKWh));
        map.put("CoolingWater_Wh_Intvl", Pair.of("CoolingWater", energyKWh));
        map.put("CoolingWaterConsumption_m3", Pair.of("CoolingWater", volumeM3));
        map.put("CoolingWaterConsumption_m3_Intvl", Pair.of("CoolingWater", volumeM3));
        //DrinkingWater
        map.put("DrinkingWater_G_UK", Pair.of("DrinkingWater", volumeImpGal));
        map.put("DrinkingWater_G_UK_Intvl", Pair.of("DrinkingWater", volumeImpGal));
        map.put("DrinkingWater_G_US", Pair.of("DrinkingWater", volumeUsLiqGal));
        map.put("DrinkingWater_G_US_Intvl", Pair.of("DrinkingWater", volumeUsLiqGal));
        map.put("DrinkingWater_l", Pair.of("DrinkingWater", volumeLiter));
        map.put("DrinkingWater_l_Intvl", Pair.of("DrinkingWater", volumeLiter));
        map.put("DrinkingWater_m3", Pair.of("DrinkingWater", volumeM3));
        map.put("DrinkingWater_m3_Intvl", Pair.of("DrinkingWater", volumeM3));
        //Hot Water
        map.put("HotWater_G_UK", Pair.of("HotWater", volumeImpGal));
        map.put("HotWater_G_UK_Intvl", Pair.of("HotWater", volumeImpGal));
        map.put("HotWater_G_US", Pair.of("HotWater", volumeUsLiqGal));
        map.put("HotWater_G_US_Intvl", Pair.of("HotWater", volumeUsLiqGal));
        map.put("HotWater_l", Pair.of("HotWater", volumeLiter));
        map.put("HotWater_l_Intvl", Pair.of("HotWater", volumeLiter));
        map.put("HotWater_Wh", Pair.of("HotWater", energyKWh));
        map.put("HotWater_Wh_Intvl", Pair.of("HotWater", energyKWh));
        map.put("HotWaterConsumption_m3", Pair.of("HotWater", volumeM3));
        map.put("HotWaterConsumption_m3_Intvl", Pair.of("HotWater", volumeM3));
        //Water
        map.put("Water_G_UK", Pair.of("Water", volumeImpGal));
        map.put("Water_G_UK_Intvl", Pair.of("Water", volumeImpGal));
        map.put("Water_G_US", Pair.of("Water", volumeUsLiqGal));
        map.put("Water_G_US_Intvl", Pair.of("Water", volumeUsLiqGal));
        map.put("WaterConsumption_l", Pair.of("Water", volumeLiter));
        map.put("WaterConsumption_l_Intvl", Pair.of("Water", volumeLiter));
        map.put("WaterConsumption_m3", Pair.of("Water", volumeM3));
        map.put("WaterConsumption_m3_Intvl", Pair.of("Water", volumeM3));

        // LiquidsGroup
        //DiverseFluids
        map.put("DiverseFluidsConsumption_m3", Pair.of("DiverseFluids", volumeM3));
        map.put("DiverseFluidsConsumption_m3_Intvl", Pair.of("DiverseFluids", volumeM3));
        //Fluid
        map.put("Fluid_G_UK", Pair.of("Fluid", volumeImpGal));
        map.put("Fluid_G_UK_Intvl", Pair.of("Fluid", volumeImpGal));
        map.put("Fluid_G_US", Pair.of("Fluid", volumeUsLiqGal));
        map.put("Fluid_G_US_Intvl", Pair.of("Fluid", volumeUsLiqGal));
        map.put("Fluid_kg", Pair.of("Fluid", massKg));
        map.put("Fluid_kg_Intvl", Pair.of("Fluid", massKg));
        map.put("Fluid_l", Pair.of("Fluid", volumeLiter));
        map.put("Fluid_l_Intvl", Pair.of("Fluid", volumeLiter));
        map.put("Fluid_Wh", Pair.of("Fluid", energyKWh));
        map.put("Fluid_Wh_Intvl", Pair.of("Fluid", energyKWh));
        // A new map is returned on each call, so callers may change it without affecting other
        // calls.
        return map;
    }
}
