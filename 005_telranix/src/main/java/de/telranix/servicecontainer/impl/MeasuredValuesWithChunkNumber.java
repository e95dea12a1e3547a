/*
 * Carries one fetched series while Device deduplicates and merges chunks: its value type key, its
 * values and the chunk number it was fetched under. toMeasuredValues drops the chunk number to
 * form the public result.
 */
package de.telranix.servicecontainer.impl;

import de.telranix.servicecontainer.api.HistoricalValueType;
import de.telranix.servicecontainer.api.MeasuredValues;
import de.telranix.servicecontainer.api.Value;

import java.util.List;

public class MeasuredValuesWithChunkNumber {
    /**
     * Package-private fields that Device reads directly.
     */
    final HistoricalValueType historicalValueType;
    /**
     * Held by reference, not copied; Device.concatChunks appends to it, and those changes show in
     * toMeasuredValues, equals and hashCode.
     */
    final List<Value> values;
    /**
     * 0 for a whole-range fetch, 1 and up for one-day chunks.
     */
    final int chunkNumber;

    public MeasuredValues toMeasuredValues() {
        return new MeasuredValues(historicalValueType, values);
    }

    public MeasuredValuesWithChunkNumber(HistoricalValueType historicalValueType, List<Value> values, int chunkNumber) {
        this.historicalValueType = historicalValueType;
        this.values = values;
        this.chunkNumber = chunkNumber;
    }

    public HistoricalValueType getHistoricalValueType() {
        return this.historicalValueType;
    }

    public List<Value> getValues() {
        return this.values;
    }

    public int getChunkNumber() {
        return this.chunkNumber;
    }

    /**
     * Equal when chunk number, value type and values list all match. Device's removeAll relies on
     * this, so two entries with the same key, chunk and values are removed together.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MeasuredValuesWithChunkNumber)) return false;
        final MeasuredValuesWithChunkNumber other = (MeasuredValuesWithChunkNumber) o;
        if (!other.canEqual(this)) return false;
        if (this.getChunkNumber() != other.getChunkNumber()) return false;
        final Object this$historicalValueType = this.getHistoricalValueType();
        final Object other$historicalValueType = other.getHistoricalValueType();
        if (this$historicalValueType == null ? other$historicalValueType != null : !this$historicalValueType.equals(other$historicalValueType))
            return false;
        final Object this$values = this.getValues();
        final Object other$values = other.getValues();
        if (this$values == null ? other$values != null : !this$values.equals(other$values)) return false;
        return true;
    }

    /**
     * Lets a subclass refuse equality with this class, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MeasuredValuesWithChunkNumber;
    }

    public int hashCode() {
        // Folds chunk number, type and values with factor 59, using 43 for null; chunk 0 gives 59
        // after the first step.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getChunkNumber();
        final Object $historicalValueType = this.getHistoricalValueType();
        result = result * PRIME + ($historicalValueType == null ? 43 : $historicalValueType.hashCode());
        final Object $values = this.getValues();
        result = result * PRIME + ($values == null ? 43 : $values.hashCode());
        return result;
    }

    public String toString() {
        return "MeasuredValuesWithChunkNumber(historicalValueType=" + this.getHistoricalValueType() + ", values=" + this.getValues() + ", chunkNumber=" + this.getChunkNumber() + ")";
    }
}
