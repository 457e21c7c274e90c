package com.welrotec.mfs.mwsdk.dcm;

/** State of a digitized card and the number of payments its keys still allow. */
public class DigitalizedCardStatus {
    private final DigitalizedCardState state;
    private final int numberOfPaymentsLeft;

    public DigitalizedCardStatus(DigitalizedCardState state, int numberOfPaymentsLeft) {
        this.state = state;
        this.numberOfPaymentsLeft = numberOfPaymentsLeft;
    }

    public DigitalizedCardState getState() { return state; }
    public int getNumberOfPaymentsLeft() { return numberOfPaymentsLeft; }

    public boolean needsReplenishment() {
        return numberOfPaymentsLeft < 3;
    }

    @Override
    public String toString() {
        return state + "(" + numberOfPaymentsLeft + ")";
    }
}
