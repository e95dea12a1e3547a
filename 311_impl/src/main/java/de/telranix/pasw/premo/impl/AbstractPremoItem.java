/*
 * Declares the immutable sync item whose generated class PremoItem is used for JSON in both
 * directions. Type and last-seen time are auxiliary, so equality, hash code and toString depend
 * only on the fingerprint.
 */
package de.telranix.pasw.premo.impl;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.EPremoItemType;
import de.telranix.pasw.premo.api.IPremoItem;

import java.time.Instant;

import org.immutables.value.Value;

@JsonSerialize(as = PremoItem.class)
@JsonDeserialize(as = PremoItem.class)
@TelranixAbstractStyle
@Value.Immutable
public abstract class AbstractPremoItem implements IPremoItem {

    @Override
    @Value.Auxiliary
    public abstract EPremoItemType getType();
    
    @Override
    @Value.Default
    @Value.Auxiliary
    public long getLastSeenMilliUTC() {
        // Evaluated once, when an instance is built without a last-seen time (including JSON
        // lacking that field), so the build moment is fixed as the timestamp.
        return Instant.now().toEpochMilli();
    }
}
