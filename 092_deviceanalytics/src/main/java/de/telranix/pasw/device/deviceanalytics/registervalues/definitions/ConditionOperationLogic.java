/*
 * Immutable value pairing an operator with an unmodifiable copy of condition names.
 * RegisterDefinitionLoader builds it, and evaluateConditionResult checks it against a map from
 * condition name to its evaluated result. of() collapses every empty name list to the shared
 * ALWAYS instance.
 */
package de.telranix.pasw.device.deviceanalytics.registervalues.definitions;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Decides from the evaluated conditions whether a register is evaluated: with AND every named
 * condition must hold, with OR at least one. A name without an evaluated result counts as not
 * holding. Without any names the register is always evaluated.
 */
public final class ConditionOperationLogic {

    public enum Operation {
        AND,
        OR
    }

    /**
     * Shared instance for the no-condition case; its AND operator is never consulted because the
     * name list is empty.
     */
    private static final ConditionOperationLogic ALWAYS = new ConditionOperationLogic(Operation.AND, List.of());

    private final Operation m_Operation;

    private final List<String> m_ConditionNames;

    private ConditionOperationLogic(Operation operation, List<String> conditionNames) {
        m_Operation = Objects.requireNonNull(operation);
        // List.copyOf takes a snapshot, so later changes to the caller's list do not reach this
        // object; it throws on a null name.
        m_ConditionNames = List.copyOf(conditionNames);
    }

    public static ConditionOperationLogic always() {
        return ALWAYS;
    }

    public static ConditionOperationLogic of(Operation operation, List<String> conditionNames) {
        // of(OR, List.of()) also returns ALWAYS, so any empty logic equals always() whatever
        // operator was passed.
        return conditionNames.isEmpty() ? ALWAYS : new ConditionOperationLogic(operation, conditionNames);
    }

    public Operation operation() {
        return m_Operation;
    }

    public List<String> conditionNames() {
        return m_ConditionNames;
    }

    public boolean evaluateConditionResult(Map<String, Boolean> conditionsEvaluated) {
        if (m_ConditionNames.isEmpty()) {
            return true;
        }
        if (m_Operation == Operation.OR) {
            // Boolean.TRUE.equals counts a missing key or a null value as false. Example: for
            // names [a, b] and map {a=false}, OR gives false; adding b=true makes it true.
            return m_ConditionNames.stream().anyMatch(name -> Boolean.TRUE.equals(conditionsEvaluated.get(name)));
        }
        return m_ConditionNames.stream().allMatch(name -> Boolean.TRUE.equals(conditionsEvaluated.get(name)));
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ConditionOperationLogic
            && m_Operation == ((ConditionOperationLogic) another).m_Operation
            && m_ConditionNames.equals(((ConditionOperationLogic) another).m_ConditionNames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Operation, m_ConditionNames);
    }

    @Override
    public String toString() {
        // Example: AND over [a, b] prints as AND[a, b], and always() prints AND[].
        return m_Operation + m_ConditionNames.toString();
    }
}
