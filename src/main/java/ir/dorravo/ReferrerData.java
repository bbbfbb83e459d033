package ir.dorravo;

import ir.dorravo.utils.TimeSpan;

/**
 * The install referrer the Play Store gave, with when the install began and when the referrer was
 * clicked.
 */
public final class ReferrerData {

    public final boolean captured;
    public final TimeSpan installBegin;
    public final TimeSpan installEnd;
    public final String referrer;

    public ReferrerData(boolean captured, TimeSpan installBegin, TimeSpan installEnd, String referrer) {
        this.captured = captured;
        this.installBegin = installBegin;
        this.installEnd = installEnd;
        this.referrer = referrer;
    }
}
