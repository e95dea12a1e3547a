/*
 * Chooses whether chunked values are stored in between or only at the end.
 */
package de.telranix.pasw.device.core.storage.api.storage;

public enum StoringMode
{
    StoreAtEnd,
    StoreInBetween
}
