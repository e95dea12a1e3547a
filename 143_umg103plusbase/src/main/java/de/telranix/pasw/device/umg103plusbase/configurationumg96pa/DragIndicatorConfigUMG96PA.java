/*
 * Supplies the UMG96PA limits to the range hooks of DragIndicatorConfig: boundary time from 0 to
 * 255, and interval length from 0x3C (60) to 0xFFFF (65535). Each getter returns its constant
 * unchanged, so changing a limit only means changing the constant.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.device.umg103plusbase.configuration.DragIndicatorConfig;

/**
 * Drag indicator settings with the limits of the UMG96PA family.
 */
public class DragIndicatorConfigUMG96PA extends DragIndicatorConfig {

    private static final int MIN_LENGTH_INTERVAL = 0x3C;
    private static final int MAX_LENGTH_INTERVAL = 0xFFFF;
    private static final int MIN_BOUNDARYTIME = 0;
    private static final int MAX_BOUNDARYTIME = 255;

    @Override
    protected int getMinBoundaryTime() {
        return MIN_BOUNDARYTIME;
    }

    @Override
    protected int getMaxBoundaryTime() {
        return MAX_BOUNDARYTIME;
    }

    @Override
    protected int getMinLengthInterval() {
        return MIN_LENGTH_INTERVAL;
    }

    @Override
    protected int getMaxLengthInterval() {
        return MAX_LENGTH_INTERVAL;
    }
}
