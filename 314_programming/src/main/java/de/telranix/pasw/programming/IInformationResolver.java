/*
 * Answers device questions for parts. It covers value types and their Basic names, the counts and
 * Basic names of digital inputs and outputs, register names, recording flag values, and the
 * charset of program text.
 */
package de.telranix.pasw.programming;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.charset.Charset;

public interface IInformationResolver {
    ValueType requestValueType();
    void showSelectTree();
    int requestNrDigitalInputs();
    String requestBasicnameDigitalInput(int nr);
    int requestNrDigitalOutputs();
    String requestBasicnameDigitalOutput(int nr);
    String regNrToBasicname(int nr);
    String vTypeToBasicname(ValueType vType);
    ValueType findValueType(String name);
    int getRecordAverageFlag();
    int getRecordMaxFlag();
    int getRecordMinFlag();
    int getRecordSampleFlag();
    int getCloseTimesFlag();
    Charset getProgrammCharset();
}
