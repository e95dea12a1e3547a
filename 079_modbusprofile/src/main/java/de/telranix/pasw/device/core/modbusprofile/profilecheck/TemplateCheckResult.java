package de.telranix.pasw.device.core.modbusprofile.profilecheck;

import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 *
 * Class for storing results of a conversion
 */
public class TemplateCheckResult {
    /**
     * The error states from the conversion.
     */
    private final Optional<Set<TemplateErrorState<Xmlmodbusvaluepacket>>> m_Errors;
    /**
     * Set of all involved packets, collected in the constructor
     */
    private final Set<Xmlmodbusvaluepacket> m_InvolvedPackets;

    /**
     * Constructor
     * @param errs The error set
     */
    public TemplateCheckResult(Set<TemplateErrorState<Xmlmodbusvaluepacket>> errs) {
        // A null set becomes an empty Optional, and all getters then report no errors. A non-null
        // set is held by reference.
        m_Errors = Optional.ofNullable(errs);
        Set<Xmlmodbusvaluepacket> involvedPackets = new HashSet<>();
        // Involved packets are collected once here, so later changes to the error set are not
        // reflected.
        m_Errors.ifPresent(errSet
                -> errSet.stream()
                .map(err -> err.getValuePackets())
                .forEach(packets -> involvedPackets.addAll(packets)));
        m_InvolvedPackets = involvedPackets;
    }

    /**
     * Gets the error sets. May be empty
     * @return
     */
    public Optional<Set<TemplateErrorState<Xmlmodbusvaluepacket>>> getErrors() {
        return m_Errors;
    }

    /**
     * Will return a set containing all xmlmodbusvaluepackets that are
     * contained in the errors.
     *
     * @return A Set of
     * {@link Xmlmodbusvaluepacket} or an empty Set in the case of no error
     * state
     */
    public Set<Xmlmodbusvaluepacket> getInvolvedPackets() {
        return m_InvolvedPackets;
    }

    /**
     * Returns a string with a list of the error messages
     *
     * @return The error text or empty if no errors exist
     */
    public Optional<String> getErrorText() {
         // Empty both for a null and for an empty set. Each message sits on its own line prefixed
         // " - ", in the set's iteration order.
         return m_Errors
                 .filter(errList -> !errList.isEmpty())
                 .map(errList -> errList.stream()
                         .map(TemplateErrorState::getErrorMessage)
                         .map(text -> String.format(" - %s", text))
                         .collect(Collectors.joining("\n"))
                    );
    }

    /**
     * Gives a plain version of {@link #getErrorText()}
     * @return A plain list of the errors or empty if no errors
     * occured.
     */
    public Optional<String> getLogErrorText() {
        return m_Errors
                 .filter(errList -> !errList.isEmpty())
                 .map(errList -> errList.stream()
                 .map(TemplateErrorState::getLogErrorMessage)
                 .map(text -> String.format(" - %s", text))
                 .collect(Collectors.joining("\n")));
    }
}
