package app.ui;

/**
 * isOpened is mutable yet part of equals and hashCode, so changing it on an item held in a hash
 * set or map key makes lookups miss it.
 */
public final class CardItem {
    private int index;

    private boolean isOpened;

    public final int getIndex() {
        return this.index;
    }

    public final boolean isOpened() {
        return this.isOpened;
    }

    public final void setOpened(boolean opened) {
        isOpened = opened;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when both index and opened state match.
        if (this != other) {
            if (other instanceof CardItem) {
                CardItem otherItem = (CardItem)other;
                if (this.index != otherItem.index) {
                    return false;
                } else {
                    if (this.isOpened == otherItem.isOpened) {
                        return true;
                    }

                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: index 3 and opened gives 93 + 1 = 94.
        int indexHash = this.index * 31;
        int openedHash = (this.isOpened ? 1 : 0);
        return indexHash + openedHash;
    }

    @Override
    public String toString() {
        return "CardItem(index=" + this.index + ", isOpened=" + this.isOpened + ")";
    }

    public CardItem(int cardIndex, boolean opened) {
        super();
        this.index = cardIndex;
        this.isOpened = opened;
    }
}
