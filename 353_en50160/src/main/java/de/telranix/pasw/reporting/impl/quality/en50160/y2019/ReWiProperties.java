/*
 * Gives the base report-properties class the report year and a preview image. Every instance
 * shares one static image.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2019;

import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.quality.en50160.AbstractReWiProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;

/**
 * Rewi-Properties für dem ReWi Report Spannungsqualitäts Report nach EN50160
 *
 *
 */
public class ReWiProperties extends AbstractReWiProperties {

    public static final int YEAR = 2020;

    /**
     * The path takes getBranding() once, when the class loads, so the branding value at that
     * moment fixes the preview image for all instances.
     */
    private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/quality/en50160/images/Spannungsqualitaetsreport-EN50160_" + getBranding() + ".png");

    public ReWiProperties(IReportCreatorServiceProvider rcsp) {
        super(rcsp);
    }

    @Override
    public Image getPreview() {
        return IMAGE;
    }

    @Override
    protected int getYear() {
        // The base class is given 2020 as the year.
        return YEAR;
    }
}
