// Stand-in for the crash SDK's strategy settings (com.tencent.feedback.eup.CrashStrategyBean),
// with the one member this project sets.
package com.tencent.feedback.eup;

public class CrashStrategyBean {

    private boolean merged = true;

    /** Whether repeats of the same crash are stored once. */
    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public boolean isMerged() {
        return merged;
    }
}
