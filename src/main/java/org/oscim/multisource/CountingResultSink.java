/*
 * Forwards every map element to a wrapped callback and counts the elements that have at least one
 * point.
 */
package org.oscim.multisource;

class CountingResultSink implements QueryCallback {
    private int pendingCount;
    private QueryCallback delegate;

    public CountingResultSink(QueryCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * True only while no forwarded element had points; a single such element makes it false.
     */
    public boolean isComplete() {
        return pendingCount == 0;
    }

    @Override
    public void onResult(org.oscim.core.MapElement result) {
        int count = result.getNumPoints();
        this.delegate.onResult(result);
        if (count > 0)
            pendingCount++;
    }

}
