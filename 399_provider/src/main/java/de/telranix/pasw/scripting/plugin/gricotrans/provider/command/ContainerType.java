package de.telranix.pasw.scripting.plugin.gricotrans.provider.command;

/**
 * What a CommandContainer carries: a command text, one kind of transfer data, the collector's
 * proof of identity, the secret key of the data or a file.
 */
public enum ContainerType {
    COMMAND,
    RECORD,
    EVENT,
    TRANSIENT,
    SEQUENCE,
    FLAG,
    AUTHENTICATION,
    KEY,
    FILE
}
