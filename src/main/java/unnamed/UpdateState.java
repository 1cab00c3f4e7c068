/*
 * WebUpdater's saved state (web/state.json): the channel, whether it was just switched, the build
 * on trial with its start count (0 and 0 when none) and the blacklisted builds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class UpdateState {
    public boolean beta;
    public boolean switched;
    public long trialBuilt;
    public int trialStarts;
    public List<Long> bad;

    public UpdateState() {
        this(false, false, 0L, 0, new ArrayList<>());
    }

    public UpdateState(boolean beta, boolean switched, long trialBuilt, int trialStarts, List<Long> bad) {
        this.beta = beta;
        this.switched = switched;
        this.trialBuilt = trialBuilt;
        this.trialStarts = trialStarts;
        this.bad = bad;
    }
}
