package app.ui;

import app.graphics.CircleShape;
import app.graphics.Color;
import app.graphics.DisplayContainer;
import java.util.List;
import y9.n_2;

/**
 * Two concentric circles: an outer one in the selection colour and an inner one taken from the
 * palette.
 */
public final class RingDrawable extends DisplayContainer {


    private final CircleShape outerCircle;

    private final CircleShape innerCircle;

    public RingDrawable(boolean isSelected, int index) {
        super();
        Color outerColor;
        // Unselected gives a zero-alpha outer colour, so only the inner circle shows.
        if (isSelected) {
            outerColor = CardTheme.instance.getAccentColor();
        } else {
            // Never reached, since isSelected is already false on this branch.
            if (isSelected) {
                throw new n_2();
            }

            outerColor = new Color(0, 0, 0, 0.0F, 15, null);
        }
        this.outerCircle = new CircleShape(this,
                BoardLayout.INSTANCE.getHeaderOffset() * 0.5f,
                outerColor);
        List paletteColors = CardTheme.instance.getPalette();
        // The index must lie within the palette size, or get throws IndexOutOfBoundsException.
        Color innerColor = (Color)paletteColors.get(index);
        // Inner radius is the stack offset smaller than the outer one, so a ring of that width
        // stays visible. Example: header offset 60 and stack offset 4 give radii 30 and 26.
        CircleShape innerShape = new CircleShape(this, BoardLayout.INSTANCE.getHeaderOffset() * 0.5f - BoardLayout.INSTANCE.getStackOffset(), innerColor);
        this.innerCircle = innerShape;
    }

}
