/*
 * Categories of parts; a part may belong to several, tested through isPartType.
 */
package de.telranix.pasw.programming;

/**
 * Définiert alle existirenden Baustein Typen
 * 
 */
public enum PartType {
    Start,
    Final,
    In,
    Out,
    Processing,
    Grouping,
    FinalLoop,
    Math,
    Boolean,
    Comparators,
    Schaltuhr,
    Counter,
    Comment,
    Assistant
}
