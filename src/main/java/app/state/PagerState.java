/*
 * Value object holding the pager's current page index, stored in a StateStore as a State. Equality
 * and hash depend only on that index.
 */
package app.state;

public final class PagerState implements StateStore.State {
    private final int currentPageIndex;

    public PagerState(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }


    public final int getCurrentPageIndex() {
        return this.currentPageIndex;
    }


    /**
     * Identity returns true first. Any other object must be a PagerState with the same index, so
     * null and other types return false.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PagerState) {
                PagerState otherState = (PagerState) other;
                if (this.currentPageIndex == otherState.currentPageIndex) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    @Override
    public int hashCode() {
        // The index itself serves as the hash, so equal states hash alike.
        return this.currentPageIndex;
    }


    @Override
    public String toString() {
        return "PagerState(currentPageIndex=" + this.currentPageIndex + ")";
    }
}
