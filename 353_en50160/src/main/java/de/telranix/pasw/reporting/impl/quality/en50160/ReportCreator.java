/*
 * Registers the EN50160 quality report with the platform lookup as a report creator service. It
 * gives the fixed unique name, a 2011 title and description, and an always-licensed flag. Each
 * createReport or getReWiProperties call returns a new object, while the icon is loaded once when
 * the class is initialized.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.EReportType;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReportCreatorServiceProvider.class)
public class ReportCreator implements IReportCreatorServiceProvider {

   private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/quality/en50160/images/dataexport.png");
   /**
    * Package-visible so other classes here can refer to the same identifier.
    */
   static final String UNIQUE_NAME = "EN50160";

   public String getUniqueName() {
      return UNIQUE_NAME;
   }

   @Override
   public String getName() {
      return Bundle.EN50160_2011_Title();
   }

   @Override
   public String getDescription() {
      return AbstractReWiProperties.getDescriptionTextForYear(2011);
   }

   public IReport createReport() {
      return new EN50160Report();
   }

   public Image getIcon() {
      return IMAGE;
   }

   public EReportType getReportType() {
      return EReportType.QUALITY;
   }

   public boolean isLicensed() {
      return true;
   }

   public IDataExportProperties getReWiProperties() {
      return new ReWiProperties(this);
   }

}
