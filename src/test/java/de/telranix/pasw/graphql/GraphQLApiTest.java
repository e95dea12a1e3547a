/*
 * Runs GraphQL queries and mutations in-process against the schema from
 * GraphQLConfigurationProvider, and calls services, helpers, filters and DAOs directly, all on the
 * main project of GraphQLTestServer. startMainProject builds one shared GraphQL instance before
 * any test; execute runs a query through it, and data asserts the result has no errors before
 * returning its data map. Some tests sign in as admin before mutating, and some delete in a
 * finally block what they create through DAOs, so that counts asserted in other tests stay as
 * expected.
 */
package de.telranix.pasw.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.IpAddressHelper;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.EValueKind;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeFilter;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeHelper;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.CreatePrimitiveColumnInput;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.PushDeviceListColumnAssignmentInput;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.SetDeviceListColumnAssignmentsInput;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.SetDeviceListColumnAssignmentsInputColumnUpsert;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.SetDeviceListColumnAssignmentsService;
import de.telranix.pasw.graphql.service.deviceList.sorting.DeviceListSortingService;
import de.telranix.pasw.graphql.service.deviceList.sorting.PushDeviceListSortingInput;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceIpAddressOrHostnameFilterService;
import de.telranix.pasw.graphql.service.keyPerformanceIndicator.IServiceKpi;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.FirmwareUpgradeJob;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.FirmwareUpgradeJobFilter;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.FirmwareUpgradeJobReducer;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicator;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicatorBuilder;
import de.telranix.pasw.graphql.servlet.GraphQLConfigurationProvider;
import de.telranix.pasw.kpi.project.api.jaxb.EOperator;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbAbstractExpression;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbConstant;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbOperator;
import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.costCenter.ICostCenterDao;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.ICustomBooleanMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.ICustomStringMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.deviceList.IDeviceListDao;
import de.telranix.pasw.metadata.api.entity.energyContract.IEnergyContractDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;
import de.telranix.pasw.metadata.impl.entity.costCenter.PersistedCostCenter;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.assignment.PersistedCustomBooleanMetadataAssignment;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.assignment.PersistedCustomStringMetadataAssignment;
import de.telranix.pasw.metadata.impl.entity.costCenterAssignment.PersistedCostCenterAssignment;
import de.telranix.pasw.metadata.impl.entity.deviceList.PersistedDeviceList;
import de.telranix.pasw.metadata.spi.IMetadataManager;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

import graphql.ExecutionResult;
import graphql.GraphQLError;
import graphql.GraphQL;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingEnvironmentImpl;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLSchema;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The GraphQL API in-process: the schema built from the annotated classes, executed against the
 * main project of {@link GraphQLTestServer}.
 */
public class GraphQLApiTest {

    /**
     * Built once in startMainProject and used by execute for every query.
     */
    private static GraphQL g_GraphQL;

    @BeforeClass
    public static void startMainProject() throws Exception {
        // Fails the whole class early if the main project's metadata manager is not initialized,
        // since the schema and DAOs below work on it.
        assertTrue(GraphQLTestServer.mainProject().getLookup().lookup(IMetadataManager.class).isInitialized());
        GraphQLSchema schema = GraphQLConfigurationProvider.getInstance().getConfiguration()
                .getInvocationInputFactory().getSchemaProvider().getSchema();
        g_GraphQL = GraphQL.newGraphQL(schema).build();
    }

    @Test
    public void costCentersAreCreatedAndQueried() {
        // The result nests as createCostCenter, then costCenter, then the requested fields.
        Map<String, Object> created = data(execute("mutation { createCostCenter(input: {label: \"Hall 1\", color: \"#4574A7\"}) { costCenter { id label color } } }"));
        assertEquals("Hall 1", ((Map<?, ?>) ((Map<?, ?>) created.get("createCostCenter")).get("costCenter")).get("label"));
        // A second center without a colour, used below to check ordering.
        execute("mutation { createCostCenter(input: {label: \"Office\"}) { costCenter { id } } }");

        // a label is unique, and a colour is a HEX colour
        assertTrue(execute("mutation { createCostCenter(input: {label: \"Hall 1\"}) { costCenter { id } } }").getErrors().get(0).getMessage().contains("already exists"));
        // "blue" is not a HEX colour, so the mutation reports an error instead of creating a
        // center.
        assertFalse(execute("mutation { createCostCenter(input: {label: \"Hall 2\", color: \"blue\"}) { costCenter { id } } }").getErrors().isEmpty());

        // Only two centers exist because both the duplicate label and the invalid colour were
        // rejected; LABEL_ASC puts "Hall 1" before "Office".
        List<?> all = (List<?>) data(execute("{ costCenters(orderBy: [LABEL_ASC]) { label color } }")).get("costCenters");
        assertEquals(2, all.size());
        assertEquals("Hall 1", ((Map<?, ?>) all.get(0)).get("label"));
        assertEquals("Office", ((Map<?, ?>) all.get(1)).get("label"));

        // custom string metadata assignments are kept apart from the cost centers
        ICustomStringMetadataAssignmentDao assignments = DaoHelper.getDao(ICustomStringMetadataAssignmentDao.class);
        assertEquals(0, assignments.readAllEntries().size());
        // The count of two holds only while no other test leaves a cost center behind.
        assertEquals(2, DaoHelper.getDao(ICostCenterDao.class).readAllEntries().size());
    }

    @Test
    public void anAssignmentKeepsItsCostCenterWhenOnlyThePercentageChanges() {
        ICostCenterDao costCenters = DaoHelper.getDao(ICostCenterDao.class);
        // Created through the DAO and deleted in the finally block, so the count of two in
        // costCentersAreCreatedAndQueried is unaffected.
        String hall = costCenters.createEntry(PersistedCostCenter.builder().label("Hall 9").build()).id();
        try {
            // An assignment of 100 percent of the new center to device "P/1".
            String assignment = DaoHelper.getDao(ICostCenterAssignmentDao.class).createEntry(PersistedCostCenterAssignment.builder()
                    .costCenterId(hall).assignObjectType(EAssignObjectType.DEVICE).assignObjectId("P/1").percentage(100.0).build()).id();
            // The patch repeats the existing costCenterId together with the new percentage, so
            // only the percentage changes.
            Map<String, Object> updated = data(execute("mutation { updateCostCenterAssignment(input: {id: \"" + assignment + "\", patch: {costCenterId: \""
                    + hall + "\", percentage: 50.0}}) { costCenterAssignment { percentage } } }"));
            // The percentage comes back as a Double, hence the comparison with 50.0.
            assertEquals(50.0, ((Map<?, ?>) ((Map<?, ?>) updated.get("updateCostCenterAssignment")).get("costCenterAssignment")).get("percentage"));
        } finally {
            costCenters.deleteEntry(hall);
        }
    }

    @Test
    public void measurementTreeRootWithoutIdIsAllValues() {
        // No id argument is given, so the roots start at the node with id "AllValues".
        List<?> roots = (List<?>) data(execute("{ MeasurementTreeNode { id } }")).get("MeasurementTreeNode");
        assertEquals("AllValues", ((Map<?, ?>) roots.get(0)).get("id"));
    }

    @Test
    public void anUnknownMeasurementValueTypeIdGivesNoType() {
        // An unknown id gives an empty list, with no error, as data checks.
        assertEquals(List.of(), data(execute("{ measurementValueTypes(filter: {idIs: \"NoSuchValue/Overall\"}) { id } }")).get("measurementValueTypes"));
    }

    @Test
    public void anEnergyValueWithoutCategoriesIsKeptByItsCalcMode() {
        // no categories, and a lookup that hands out the value itself as its Interval calc mode
        Object value = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IValue.class, IEnergyCalcMode.class},
                (p, m, a) -> m.getName().equals("getMode") ? IEnergyCalcMode.Mode.Interval : m.getName().equals("lookup") ? Optional.of(p) : List.of());
        // getMode returns Interval, lookup returns the proxy itself as its IEnergyCalcMode, and
        // every other method returns an empty list, which leaves the value without categories.
        assertTrue(EValueKind.EnergyValues.filter().test((IValue) value));
    }

    @Test
    public void measurementValueTypeFilterChecksTheMediumAndContractFlags() {
        MeasurementValueType type = new MeasurementValueType();
        // All four flags start false, so each filter below has a flag to reject.
        type.isMedium = type.isEnergySource = type.isAuxiliaryMaterial = type.isAssignableToEnergyContract = false;
        MeasurementValueTypeFilter medium = new MeasurementValueTypeFilter(), source = new MeasurementValueTypeFilter(),
                auxiliary = new MeasurementValueTypeFilter(), contract = new MeasurementValueTypeFilter();
        // Each filter demands exactly one of the four flags to be true.
        medium.isMediumIs = source.isEnergySourceIs = auxiliary.isAuxiliaryMaterialIs = contract.isAssignableToEnergyContractIs = Optional.of(true);
        for (MeasurementValueTypeFilter filter : List.of(medium, source, auxiliary, contract)) {
            // Each filter alone rejects the type, so every one of the four flags is checked.
            assertFalse(new MeasurementValueTypeHelper().getInputFilterPredicate(filter).test(type));
        }
    }

    @Test
    public void columnsOfADeviceListKeepTheirOrder() {
        String list = deviceList("List");
        DeviceListColumnService columns = new DeviceListColumnService();
        DeviceListColumnAssignmentService assignments = new DeviceListColumnAssignmentService();
        List<String> ids = new ArrayList<>();
        for (EPrimitiveDeviceListColumnProperty property : List.of(EPrimitiveDeviceListColumnProperty.NAME,
                EPrimitiveDeviceListColumnProperty.SERIAL_NUMBER, EPrimitiveDeviceListColumnProperty.DESCRIPTION)) {
            // One primitive column per property; each push appends, so the assignments take
            // positions in push order, as the next assertion confirms.
            String column = columns.createPrimitiveColumn(CreatePrimitiveColumnInput.builder().property(property).build()).id();
            ids.add(assignments.push(PushDeviceListColumnAssignmentInput.builder().deviceListId(list).deviceListColumnId(column).build()).id());
        }
        String name = ids.get(0), serial = ids.get(1), description = ids.get(2);
        assertEquals(List.of(name, serial, description), order(assignments, list));

        // With true and a target, description moves in front of name: [name, serial, description]
        // becomes [description, name, serial].
        assignments.moveColumnAssignment(description, true, Optional.of(name));
        assertEquals(List.of(description, name, serial), order(assignments, list));
        // With false and no target, description moves to the end, restoring [name, serial,
        // description].
        assignments.moveColumnAssignment(description, false, Optional.empty());
        assertEquals(List.of(name, serial, description), order(assignments, list));
        // Setting serial to position 0 shifts the others down: [serial, name, description].
        assignments.update(serial, Optional.of(0));
        assertEquals(List.of(serial, name, description), order(assignments, list));

        // the column types resolve through the schema's interface
        List<?> queried = (List<?>) data(execute("{ deviceListColumnAssignments(orderBy: [POSITION_ASC]) { position column { __typename ... on PrimitiveDeviceListColumn { property } } } }")).get("deviceListColumnAssignments");
        assertEquals("SERIAL_NUMBER", ((Map<?, ?>) ((Map<?, ?>) queried.get(0)).get("column")).get("property"));
        assertEquals("PrimitiveDeviceListColumn", ((Map<?, ?>) ((Map<?, ?>) queried.get(0)).get("column")).get("__typename"));

        // removing a column also removes its sorting and the orphaned column, and closes the gap
        DeviceListSortingService sortings = new DeviceListSortingService();
        // A sorting on the name assignment, which the deletion below must remove too.
        sortings.push(PushDeviceListSortingInput.builder().deviceListColumnAssignmentId(name).order(EDeviceListSortingOrder.ASC).build());
        // The column id is read before the deletion, since the assignment is gone afterwards.
        String nameColumn = assignments.getById(name).get().deviceListColumnId();
        assignments.deleteById(name);
        assertTrue(sortings.getByDeviceListColumnAssignmentId(name).isEmpty());
        assertTrue(columns.getById(nameColumn).isEmpty());
        // Before the deletion serial held 0, name 1 and description 2; afterwards the two left are
        // renumbered to 0 and 1.
        assertEquals(List.of(0, 1), assignments.getAllByDeviceListId(list).stream().map(IPersistedDeviceListColumnAssignment::position).sorted().collect(Collectors.toList()));

        // setting the columns keeps the listed one, adds a new one, unassigns the rest
        String serialColumn = assignments.getById(serial).get().deviceListColumnId();
        // The first upsert has no column id and creates an ICON column; the second refers to the
        // existing serial column; description is not listed and is unassigned.
        new SetDeviceListColumnAssignmentsService().setDeviceListColumnAssignments(SetDeviceListColumnAssignmentsInput.builder()
                .deviceListId(list)
                .addColumnUpserts(SetDeviceListColumnAssignmentsInputColumnUpsert.builder().type(EDeviceListColumnType.PRIMITIVE)
                        .createColumnInput(CreatePrimitiveColumnInput.builder().property(EPrimitiveDeviceListColumnProperty.ICON).build()).build())
                .addColumnUpserts(SetDeviceListColumnAssignmentsInputColumnUpsert.builder().type(EDeviceListColumnType.PRIMITIVE)
                        .columnId(serialColumn)
                        .createColumnInput(CreatePrimitiveColumnInput.builder().property(EPrimitiveDeviceListColumnProperty.SERIAL_NUMBER).build()).build())
                .build());
        List<IPersistedDeviceListColumnAssignment> after = new ArrayList<>(assignments.getAllByDeviceListId(list));
        after.sort(Comparator.comparing(IPersistedDeviceListColumnAssignment::position));
        // Two assignments remain: ICON at position 0 and serial at 1, so positions follow the
        // order of the upserts.
        assertEquals(2, after.size());
        assertEquals(serialColumn, after.get(1).deviceListColumnId());
        assertEquals(EPrimitiveDeviceListColumnProperty.ICON, columns.getMetaForPrimitiveColumn(columns.getById(after.get(0).deviceListColumnId()).get()).property());
    }

    @Test
    public void ipAddressRanges() throws Exception {
        // Only dotted IPv4 text counts as an address; a hostname and the IPv6 loopback do not.
        assertTrue(IpAddressHelper.isStringIpAddress("192.168.1.10"));
        assertFalse(IpAddressHelper.isStringIpAddress("umg96.local"));
        assertFalse(IpAddressHelper.isStringIpAddress("::1"));
        assertTrue(IpAddressHelper.isLowerIpIsSmallerThanUpperIp("10.0.0.255", "10.0.1.0"));
        // Equal addresses are not smaller, so the comparison is strict.
        assertFalse(IpAddressHelper.isLowerIpIsSmallerThanUpperIp("10.0.1.0", "10.0.1.0"));
        assertTrue(IpAddressHelper.checkIPv4IsInRangeByConvertingToInt("192.168.1.200", "192.168.1.1", "192.168.1.200"));
        assertFalse(IpAddressHelper.checkIPv4IsInRangeByConvertingToInt("192.168.2.1", "192.168.1.1", "192.168.1.200"));
    }

    @Test
    public void energyContractsWithConditionsAndTariffs() throws Exception {
        GraphQLTestServer.signIn("admin");
        // Each mutation returns the new contract's id, dug out by the id helper.
        String gas = id(data(execute("mutation { createEnergyContract(input: {name: \"Gas 2027\", currency: \"EUR\", color: \"#3366cc\", mediumId: \"Gas_Wh\"}) { energyContract { id } } }")), "createEnergyContract", "energyContract");
        String water = id(data(execute("mutation { createEnergyContract(input: {name: \"Water\", currency: \"EUR\", color: \"#00aaff\", mediumId: \"WaterConsumption_m3\"}) { energyContract { id } } }")), "createEnergyContract", "energyContract");
        // the price reference unit, as the migration of older contracts gives it
        IEnergyContractDao contracts = DaoHelper.getDao(IEnergyContractDao.class);
        // The unit follows the contract's medium: gas gets an energy unit, water a volume unit.
        assertEquals("Energy:kWh", contracts.readEntry(gas).get().defaultPriceReferenceUnitId());
        assertEquals("Volume:m^3", contracts.readEntry(water).get().defaultPriceReferenceUnitId());

        // A condition with two tariffs, HT and NT, and one percentage tax.
        String condition = id(data(execute("mutation { createEnergyContractCondition(input: {energyContractId: \"" + gas + "\", effectiveFrom: \"2027-01-01T00:00:00\", "
                + "tariffs: [{name: \"HT\", price: 0.12}, {name: \"NT\", price: 0.08}], taxes: [{name: \"VAT\", price: 19.0, taxReferencePeriod: PROCENTUAL}]}) { energyContractCondition { id } } }")), "createEnergyContractCondition", "energyContractCondition");
        // A third tariff, Peak, on the same condition, so it lists three tariffs below.
        data(execute("mutation { createEnergyContractConditionTariff(input: {energyContractConditionId: \"" + condition + "\", name: \"Peak\", price: 0.2}) { energyContractConditionTariff { id } } }"));
        // An unknown condition id is rejected with a "does not exist" message.
        assertTrue(execute("mutation { createEnergyContractConditionTariff(input: {energyContractConditionId: \"no-such-condition\", name: \"X\", price: 1.0}) { energyContractConditionTariff { id } } }")
                .getErrors().get(0).getMessage().contains("does not exist"));

        // a condition whose eleventh tax cannot be created is not kept
        assertTrue(execute("mutation { createEnergyContractCondition(input: {energyContractId: \"" + gas + "\", effectiveFrom: \"2028-01-01T00:00:00\", taxes: ["
                + "{name: \"T\", price: 1.0, taxReferencePeriod: PROCENTUAL} ".repeat(11) + "]}) { energyContractCondition { id } } }").getErrors().get(0).getMessage().contains("maximum"));

        // NAME_ASC puts "Gas 2027" before "Water", so the first entry is the gas contract.
        List<?> listed = (List<?>) data(execute("{ energyContracts(orderBy: [NAME_ASC]) { name conditions { tariffs { name price } taxes { name } } } }")).get("energyContracts");
        assertEquals(2, listed.size());
        List<?> conditions = (List<?>) ((Map<?, ?>) listed.get(0)).get("conditions");
        // Only the first condition survives, because the one with eleven taxes was rejected.
        assertEquals(1, conditions.size());
        assertEquals(3, ((List<?>) ((Map<?, ?>) conditions.get(0)).get("tariffs")).size());
        assertEquals(1, ((List<?>) ((Map<?, ?>) conditions.get(0)).get("taxes")).size());
    }

    @Test
    public void deviceListFilterStaysWithItsList() {
        String a = deviceList("List A"), b = deviceList("List B");
        // Creating a filter for list A returns the filter's id.
        String filter = id(data(execute("mutation { upsertDeviceListDeviceFilter(input: {deviceListId: \"" + a + "\"}) { deviceListDeviceFilter { id } } }")), "upsertDeviceListDeviceFilter", "deviceListDeviceFilter");
        // the id of list A's filter does not move that filter to list B
        assertFalse(execute("mutation { upsertDeviceListDeviceFilter(input: {id: \"" + filter + "\", deviceListId: \"" + b + "\"}) { deviceListDeviceFilter { id } } }").getErrors().isEmpty());
        // The filter still points at list A after the rejected upsert.
        assertEquals(a, new DeviceListDeviceFilterService().getById(filter).deviceListId());
    }

    @Test
    public void ipAddressFilterIsSwitchedOff() throws Exception {
        GraphQLTestServer.signIn("admin");
        String list = deviceList("Hall");
        // The nested IP filter is created together with the device filter.
        String filter = id(data(execute("mutation { upsertDeviceListDeviceFilter(input: {deviceListId: \"" + list + "\", "
                + "ipAddressOrHostnameFilter: {isActive: true, lowerIp: \"10.0.0.1\", upperIp: \"10.0.0.9\"}}) { deviceListDeviceFilter { id } } }")), "upsertDeviceListDeviceFilter", "deviceListDeviceFilter");
        DeviceListDeviceIpAddressOrHostnameFilterService ips = new DeviceListDeviceIpAddressOrHostnameFilterService();
        // The device filter has just this one IP filter, so the first one is taken.
        String ip = ips.getAllByDeviceListDeviceFilterId(filter).iterator().next().id();
        // An upsert by id with isActive false updates the existing IP filter instead of creating
        // another.
        data(execute("mutation { upsertDeviceListDeviceIpAddressOrHostnameFilter(input: {id: \"" + ip + "\", isActive: false, lowerIp: \"10.0.0.1\", upperIp: \"10.0.0.9\"}) { deviceIpAddressOrHostnameFilter { id } } }"));
        assertFalse(ips.getById(ip).isActive());
    }

    @Test
    public void anIpAddressFilterIsNotDeletedWithoutAUser() throws Exception {
        GraphQLTestServer.signIn("admin");
        String list = deviceList("Gate");
        String filter = id(data(execute("mutation { upsertDeviceListDeviceFilter(input: {deviceListId: \"" + list + "\", "
                + "ipAddressOrHostnameFilter: {isActive: true, lowerIp: \"10.0.0.1\", upperIp: \"10.0.0.9\"}}) { deviceListDeviceFilter { id } } }")), "upsertDeviceListDeviceFilter", "deviceListDeviceFilter");
        DeviceListDeviceIpAddressOrHostnameFilterService ips = new DeviceListDeviceIpAddressOrHostnameFilterService();
        String ip = ips.getAllByDeviceListDeviceFilterId(filter).iterator().next().id();
        // a request's subject with no one logged in
        ThreadContext.bind(new Subject.Builder(new DefaultSecurityManager()).buildSubject());
        try {
            assertTrue(execute("mutation { deleteDeviceListDeviceIpAddressOrHostnameFilter(input: {id: \"" + ip
                    + "\", columnFilterType: IP_ADDRESS_AND_HOSTNAME}) { __typename } }").getErrors().stream().anyMatch(e -> "Permission denied.".equals(e.getMessage())));
        } finally {
            // Restores the admin sign-in for the later tests, even when the assertion fails.
            GraphQLTestServer.signIn("admin");
        }
        // The IP filter is still there after the rejected delete.
        assertEquals(1, ips.getAllByDeviceListDeviceFilterId(filter).size());
    }

    @Test
    public void aDeviceListsItsCustomMetadataAssignments() throws Exception {
        Device device = new Device();
        device.id = "P/7";
        // The resolvers get only this environment: a Device with id "P/7" as source and a parent
        // type named Device.
        DataFetchingEnvironment env = DataFetchingEnvironmentImpl.newDataFetchingEnvironment().source(device)
                .parentType(GraphQLObjectType.newObject().name("Device").build()).build();
        ICustomBooleanMetadataAssignmentDao booleans = DaoHelper.getDao(ICustomBooleanMetadataAssignmentDao.class);
        ICustomStringMetadataAssignmentDao strings = DaoHelper.getDao(ICustomStringMetadataAssignmentDao.class);
        // One boolean and one string assignment for the same device and metadata id.
        String b = booleans.createEntry(PersistedCustomBooleanMetadataAssignment.builder().metadataId("m")
                .assigneeType(ECustomMetadataAssigneeType.DEVICE).assigneeId("P/7").value(true).build()).id();
        String s = strings.createEntry(PersistedCustomStringMetadataAssignment.builder().metadataId("m")
                .assigneeType(ECustomMetadataAssigneeType.DEVICE).assigneeId("P/7").value("x").build()).id();
        try {
            // Each resolver returns only assignments of its own kind, one each.
            assertEquals(1, new CustomBooleanMetadataAssignmentResolver().get(env).size());
            assertEquals(1, new CustomStringMetadataAssignmentResolver().get(env).size());
        } finally {
            // Both are deleted so that the zero count of string assignments in
            // costCentersAreCreatedAndQueried holds.
            booleans.deleteEntry(b);
            strings.deleteEntry(s);
        }
    }

    @Test
    public void customStringMetadataListsItsAssignments() {
        data(execute("mutation { createCustomStringMetadata(input: {name: \"Room\"}) { customStringMetadata { id } } }"));
        List<?> all = (List<?>) data(execute("{ customStringMetadatas { assignments { id } } }")).get("customStringMetadatas");
        // Metadata without assignments gives an empty list rather than null.
        assertEquals(List.of(), ((Map<?, ?>) all.get(0)).get("assignments"));
    }

    @Test
    public void numberValueAndFirmwareJobDeviceFilters() {
        CustomNumberMetadataAssignment five = new CustomNumberMetadataAssignment();
        five.value = 5.0;
        CustomNumberMetadataAssignmentFilter byValue = new CustomNumberMetadataAssignmentFilter();
        byValue.valueIs = Optional.of("5");
        // The filter text "5" matches the stored 5.0, although Double.toString gives "5.0".
        assertTrue(new CustomNumberMetadataAssignmentHelper().getInputFilterPredicate(byValue, e -> true).test(five));

        FirmwareUpgradeJob job = new FirmwareUpgradeJob();
        job.id = job.deviceId = "P/1";
        FirmwareUpgradeJobFilter byDevice = new FirmwareUpgradeJobFilter();
        byDevice.deviceIdIs = Optional.of("P/2");
        // A job on device P/1 does not match deviceIdIs "P/2".
        assertFalse(new FirmwareUpgradeJobReducer().getInputFilterPredicate(byDevice, e -> true).test(job));
        byDevice.deviceIdIs = Optional.empty();
        byDevice.deviceIdIsIn = Optional.of(List.of("P/2"));
        // Nor does it match deviceIdIsIn, whose list leaves out P/1.
        assertFalse(new FirmwareUpgradeJobReducer().getInputFilterPredicate(byDevice, e -> true).test(job));
    }

    @Test
    public void kpiFormulaKeepsItsGrouping() {
        JaxbKPI jaxb = new JaxbKPI();
        jaxb.setName("Cost");
        // The tree for (1 + 2) * 3: a multiplication whose first operand is an addition.
        jaxb.setExpression(operator(EOperator.MULTIPLICATION, operator(EOperator.ADDITION, constant(1), constant(2)), constant(3)));
        KeyPerformanceIndicator kpi = KeyPerformanceIndicatorBuilder.buildFromServiceKpi(new IServiceKpi() {
            public Integer deviceId() { return 7; }
            public String projectName() { return "Main"; }
            public JaxbKPI jaxbKpi() { return jaxb; }
        });
        // Operands get the letters A, B and C in order, and the addition keeps its parentheses
        // inside the multiplication.
        assertEquals("(A + B) * C", kpi.formula);
        // The resolved formula writes each constant as a double, so 1 shows as 1.0.
        assertEquals("(1.0 + 2.0) * 3.0", kpi.resolvedFormula);
    }

    /**
     * The operands are copied into an ArrayList, so the operator's list can still be changed
     * later.
     */
    private static JaxbOperator operator(EOperator op, JaxbAbstractExpression... operands) {
        JaxbOperator ret = new JaxbOperator();
        ret.setOperator(op);
        ret.setOperands(new ArrayList<>(List.of(operands)));
        return ret;
    }

    private static JaxbConstant constant(double value) {
        JaxbConstant ret = new JaxbConstant();
        // Names each constant after its value, such as "c1.0" for 1.
        ret.setName("c" + value);
        ret.setValue(value);
        return ret;
    }

    private static String deviceList(String name) {
        // Creates a public, not deleted list through the DAO, with an empty time interval, and
        // returns its id.
        return DaoHelper.getDao(IDeviceListDao.class).createEntry(PersistedDeviceList.builder()
                .name(name).isPublic(true).isDeleted(false).timeIntervalStart("").timeIntervalEnd("")
                .shouldContainAllDevices(false).createdByUserId("user").createdAt("now").build()).id();
    }

    private static String id(Map<String, Object> data, String mutation, String entity) {
        // Reads data[mutation][entity]["id"], the shape every create and upsert mutation here
        // returns.
        return (String) ((Map<?, ?>) ((Map<?, ?>) data.get(mutation)).get(entity)).get("id");
    }

    private static List<String> order(DeviceListColumnAssignmentService assignments, String list) {
        // The ids of a list's column assignments ordered by position, used to check moves and
        // updates.
        return assignments.getAllByDeviceListId(list).stream()
                .sorted(Comparator.comparing(IPersistedDeviceListColumnAssignment::position))
                .map(IPersistedDeviceListColumnAssignment::id)
                .collect(Collectors.toList());
    }

    private static ExecutionResult execute(String query) {
        return g_GraphQL.execute(query);
    }

    private static Map<String, Object> data(ExecutionResult result) {
        // The failure message lists every error message, so a failing query shows why it failed.
        assertTrue(result.getErrors().stream().map(GraphQLError::getMessage).collect(Collectors.toList()).toString(), result.getErrors().isEmpty());
        return result.getData();
    }
}
