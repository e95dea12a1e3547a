package de.telranix.pasw.programming;

import java.util.TimeZone;

/**
 * Supplies device-specific data parts need, such as input and output counts and names.
 */
public interface IInformationResolver {
    String[] requestValueType();
    void showSelectTree();
    int requestNrDigitalInputs();
    String requestBasicnameDigitalInput(int nr);
    int requestNrDigitalOutputs();
    String requestBasicnameDigitalOutput(int nr);
    String regNrToBasicname(int nr);
    TimeZone getDisplayTimeZone();
    int getRecordAverageFlag();
    int getRecordMaxFlag();
    int getRecordMinFlag();
    int getRecordSampleFlag();
    int getCloseTimesFlag();
}
