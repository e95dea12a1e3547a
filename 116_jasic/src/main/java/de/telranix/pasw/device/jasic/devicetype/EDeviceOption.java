package de.telranix.pasw.device.jasic.devicetype;

/** The device type options which are among others (BSD) especially needed by
 * value converters */
public enum EDeviceOption {

    /* Indicate that the device have the Quality Core calculation
     * functionality */
    QualityCore,

    /* Indicate that the device have the new Quality Core calculation
     * functionality */
    QualityCore2,

    /* Indicate that the device does have a graphical display */
    Graphical,

    /* Indicate that this device is dedicated for I_Diff L5 isolated residual
     * current monitoring */
    OPTION_IDiff_L5,

    /* Indicate that this device is dedicated for I_Diff L6 isolated residual
     * current monitoring */
    OPTION_IDiff_L6,

    /* Use 4 quadrant calculation for energies and source information */
    ENERGY_FOURQUADRANT,

    /* Use 4 quadrant calculation for energies but let the device deliver the
     * source information directly */
    ENERGY_FOURQUADRANT2,

    /* Device receives time sync. signals from GPS Master device and with
     * fallback */
    TIMESYNC_BY_GPS_WITH_FALLBACK,

    /* Device has the ability to record transients and events and to read the
     * recorded data from the record headers and samples */
    TRANSIENTS_AND_EVENTS,

    /* Device supports event type rapid voltage change (EN50160) */
    EVENTTYPE_RAPID_VOLTAGE_CHANGE,

    /* Support of transient custom triggers and event custom triggers */
    CUSTOM_TRIGGERS,

    /* device works internally only with U_VLN as reference, not with U_VLL */
    USES_ONLY_VLN_AS_REFERENCE,

    /* See javadoc for this flag in DeviceTypeVersionInfo. */
    TEMPLATE_VERSION_INFO_AS_FLOAT

}
