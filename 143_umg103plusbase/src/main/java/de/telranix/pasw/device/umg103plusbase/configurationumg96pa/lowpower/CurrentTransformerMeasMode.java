package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower;

/**
 * The measurement mode of the base device including all supported adapter devices
 */
public enum CurrentTransformerMeasMode implements ICurrentTransformerMeasMode {

    /**
     * All core devises without any adapter are DEFAULT mode
     */
    DEFAULT,
    /**
     * All core devices with a LOW POWER (VX) adapter are LOW POWER mode
     */
    LOW_POWER,
    /**
     * ROGOWSKY devices
     */
    ROGOWSKY;
}
