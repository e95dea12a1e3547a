/*
 * Maps each supported device kind to the exact unique-name string its device information reports,
 * and groups those kinds into sets. DeviceFilterHelper compares a device's unique name with
 * getUniqueName() using Objects.equals, so a match depends only on the string and not on the
 * constant name. The sets are passed whole to its filter and isAnyOf methods.
 */
package de.telranix.pasw.database.devices;

import java.util.EnumSet;

/**
 * @deprecated use other services from {@link org.openide.util.Lookup#lookup(Class)} instead.
 *             This enum has become obsolete with the introduction of the new device api and new
 *             device related services like {@link IDeviceInformationService}
 */
@Deprecated(since = "9.1.80")
public enum DeviceFilter {
    /**
     * Matching is exact and case-sensitive: a device reporting 800-CT8-A is matched by
     * UMG801_CT8Module, while 800-CT8-a matches no constant.
     */
    Virtual("Virtual Device"),
    DataInput("extern-values-device"),
    KPI("KPI Device"),
    VMP("VMP Device"),
    RESTClientDevice("RestClientDevice"),
    REST_Input("Manual value input"),
    UMG801("UMG801"),
    UMG800("UMG800"),
    UMG801_BaseModule("UMG801BaseModule"),
    UMG801_CT8Module("800-CT8-A"),
    UMG801_CT8LPModule("800-CT8-LP"),
    UMG801_CT24Module("800-CT24-LP"),
    UMG801_CT12SVDModule("800-CT12-SVD"),
    UMG801_DI14Module("800-DI14"),
    UMG800_VM("800-VM"),
    UMG801_Measurement_Group("UMG801 Measurement Group"),
    RCM201_ROGO("RCM201ROGO"),
    OPC_UA("Generic OPC-UA client"),
    OPC_UA_Group("Generic OPC-UA client Group"),
    GENERIC_MODBUS("Generic modbus device"),
    EMD485_P3("EMD485_P3"),
    EMD485_CT3("EMD485_CT3"),
    UMG806_LP("UMG806-LP"),
    UMG806("UMG806"),
    UMG96EL("UMG96EL");

    /**
     * isPhysicalDevice reports false for a device matching any of these six, and
     * filterOutAllVirtualDevices removes them all.
     */
    public static EnumSet<DeviceFilter> VIRTUALS = EnumSet.of(Virtual, DataInput, KPI, RESTClientDevice, REST_Input, VMP);
    public static EnumSet<DeviceFilter> ROOT_DEVICES_800X = EnumSet.of(UMG800, UMG801);
    public static EnumSet<DeviceFilter> OPC_UAS = EnumSet.of(OPC_UA, OPC_UA_Group);
    public static EnumSet<DeviceFilter> UMG806_DEVICES = EnumSet.of(UMG806, UMG806_LP);
    public static EnumSet<DeviceFilter> UMG801_MEASUREMENTGROUPS = EnumSet.of(UMG801_Measurement_Group);

    public static EnumSet<DeviceFilter> UMG801_SUBMODULES_AND_MEASUREGROUPS = EnumSet.of(UMG801_BaseModule, UMG801_CT8Module, UMG801_Measurement_Group, UMG801_CT24Module, UMG801_CT12SVDModule, UMG801_DI14Module, UMG801_CT8LPModule, UMG800_VM);
    /**
     * Same members as the UMG801 set above plus OPC_UA_Group, so OPC-UA groups are also dropped
     * when this set filters.
     */
    public static EnumSet<DeviceFilter> HIERARCHICAL_SUBMODULES_AND_MEASUREGROUPS = EnumSet.of(UMG801_BaseModule, UMG801_CT8Module, UMG801_CT8LPModule, UMG801_CT24Module, UMG801_CT12SVDModule, UMG801_DI14Module, UMG801_Measurement_Group, UMG800_VM, OPC_UA_Group);
    public static EnumSet<DeviceFilter> HIERARCHICAL_DEVICE_PARTS_WITHOUT_DATA = EnumSet.of(
            UMG801, UMG800, UMG801_CT8Module, UMG801_CT8LPModule, UMG801_CT24Module, UMG801_CT12SVDModule,
            UMG800_VM, OPC_UA, RCM201_ROGO, EMD485_CT3, EMD485_P3);

    /**
     * Despite the name, it holds the UMG801 and UMG800 roots and leaves out UMG801_BaseModule.
     */
    public static EnumSet<DeviceFilter> UMG801_SUBMODULES_AND_MEASUREGROUPS_WITHOUT_BASEMODULE =
        EnumSet.of(UMG801, UMG800, UMG801_CT8Module, UMG801_CT8LPModule, UMG801_CT24Module, UMG801_CT12SVDModule, UMG801_DI14Module, UMG800_VM, UMG801_Measurement_Group);

    /**
     * Set at construction, this is the only state a constant carries.
     */
    private final String m_UniqueName;

    DeviceFilter(String uName) {
        m_UniqueName = uName;
    }

    /**
     * @deprecated prefer {@link org.openide.util.Lookup#lookup(Class)} instead.
     */
    @Deprecated(since = "9.1.80")
    public String getUniqueName() {
        return m_UniqueName;
    }
}
