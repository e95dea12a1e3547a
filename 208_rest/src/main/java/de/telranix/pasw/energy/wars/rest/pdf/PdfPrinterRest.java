/*
 * Answers GET pdfCreator/print/{dashboardId} by handing the path value to PdfPrinterExt as the URL
 * to load, running print and returning the file as an attachment named dashboard.pdf. The file's
 * content is not checked, so an empty file is sent when printing was skipped or did not finish.
 */
package de.telranix.pasw.energy.wars.rest.pdf;

import de.telranix.pasw.energy.api.annotations.LoggedIn;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

/**
 * Creates pdf of a dashboard
 *
 */
@Path("pdfCreator")
@LoggedIn
public class PdfPrinterRest {
    
    @GET
    @Path("/print/{dashboardId}")
    @Produces("application/pdf")
    public Response getPdf(@PathParam("dashboardId") String dashboardId) throws Exception {

        //LOGGING
        String className = PdfPrinterRest.class.getName();
        Logger log = Logger.getLogger(className);
        // The FINER check is taken once and reused, so the entry and exit logs always appear
        // together or not at all.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if(isLevelFinerLoggable) {
            log.entering(className, "getPdf", new Object[]{dashboardId});
        }
        PdfPrinterExt printer = new PdfPrinterExt();
        printer.setUrl(dashboardId);        
        File pdf = printer.print();
        Response.ResponseBuilder response = Response.ok(pdf);
        response.header("Content-Disposition", "attachment; filename="+"dashboard.pdf");
        //LOGGING
        if(isLevelFinerLoggable) {
            log.exiting(className, "pdf[size]:", pdf.length());
        }
        
        return response.build();
    }

}
