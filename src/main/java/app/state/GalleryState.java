/*
 * Value object for a gallery position, made of an item index and a scroll offset, stored in a
 * StateStore as a State. equals and hashCode both depend on exactly these two ints, so equal
 * states always hash alike.
 */
package app.state;

public final class GalleryState implements StateStore.State {
    private final int visibleItemIndex;
    private final int scrollOffset;

    public GalleryState(int visibleItemIndex, int scrollOffset) {
        this.visibleItemIndex = visibleItemIndex;
        this.scrollOffset = scrollOffset;
    }


    public final int getScrollOffset() {
        return this.scrollOffset;
    }


    public final int getVisibleItemIndex() {
        return this.visibleItemIndex;
    }


    @Override
    public boolean equals(Object other) {
        // A reference to itself returns true at once. Otherwise only a GalleryState with the same
        // index and offset is equal, so null or any other type gives false.
        if (this != other) {
            if (other instanceof GalleryState) {
                GalleryState otherState = (GalleryState) other;
                if (this.visibleItemIndex == otherState.visibleItemIndex) {
                    if (this.scrollOffset == otherState.scrollOffset) {
                        return true;
                    }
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
        // Index times 31 plus offset, so index 2 with offset 5 gives 67. Distinct pairs can still
        // share a hash: (0, 31) and (1, 0) both give 31.
        return this.visibleItemIndex * 31 + this.scrollOffset;
    }


    @Override
    public String toString() {
        return "GalleryState(visibleItemIndex=" + this.visibleItemIndex + ", scrollOffset=" + this.scrollOffset + ")";
    }

}
