package de.telranix.pasw.device.pqa.measurements;

/**
 * This class is used whenever we are not able to identify a measurement info string of a {@link FirmwareMeasurementWithNodeIds}
 * and require this to be provided as an information in the exception.
 *
 */
public class MeasurementNotRetrievableException extends Exception {

    /**
     * Checked, so every caller must handle it; the provider's static block catches it to skip one
     * measurement.
     */
    public MeasurementNotRetrievableException(String message) {

        super(message);
    }
}
