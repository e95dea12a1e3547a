package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

/**
 * This wrapper encapsulates several variable count numbers.
 */
class FlatVariableInfo {

    private long records;
    private long graphRecords;
    private long historicalRecords = 0;

    /**
     * All three counts start at zero, so a fresh instance is a neutral start for summing with
     * addVariableValues.
     */
    public FlatVariableInfo() {
        records = 0;
        graphRecords = 0;
    }

    public long getRecords() {
        return records;
    }

    public void setRecords(final long records) {
        this.records = records;
    }

    public long getGraphRecords() {
        return graphRecords;
    }

    public void setGraphRecords(final long graphRecords) {
        this.graphRecords = graphRecords;
    }

    public long getHistoricalRecords() {
        return historicalRecords;
    }

    public void setHistoricalRecords(final long historicalRecords) {
        this.historicalRecords = historicalRecords;
    }

    /**
     * This method add the number of configured variables of the given wrapper to the number
     * of existing variables of this wrapper
     *
     * @param variableInfo Wrapper used for add variable amounts to {@code this}
     */
    public void addVariableValues(final FlatVariableInfo variableInfo) {
        // The sums are plain long additions with no overflow check. A null argument throws
        // NullPointerException before any count changes.
        this.records += variableInfo.getRecords();
        this.graphRecords += variableInfo.getGraphRecords();
        this.historicalRecords += variableInfo.getHistoricalRecords();
    }
}
