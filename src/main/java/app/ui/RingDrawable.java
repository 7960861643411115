/*
 * Display container with two circles, both created with only a size and a colour. The outer one is
 * coloured by selection state; the inner one takes the palette colour at index and is smaller by
 * the stack offset. With header offset 60 and stack offset 4, the outer value is 30 and the inner
 * 26, leaving a 4-wide band of the outer colour.
 */
package app.ui;

import app.graphics.CircleShape;
import app.graphics.Color;
import app.graphics.DisplayContainer;
import java.util.List;

public final class RingDrawable extends DisplayContainer {


    private final CircleShape outerCircle;

    private final CircleShape innerCircle;

    public RingDrawable(boolean isSelected, int index) {
        super();
        Color outerColor;
        // Unselected gives an opaque white outer colour, so a white ring frames the inner circle.
        if (isSelected) {
            outerColor = CardTheme.INSTANCE.getAccentColor();
        } else {
            outerColor = new Color();
        }
        this.outerCircle = new CircleShape(this,
                BoardLayout.INSTANCE.getHeaderOffset() * 0.5f,
                outerColor);
        List paletteColors = CardTheme.INSTANCE.getPalette();
        // index goes straight into the palette List, so a value outside it throws
        // IndexOutOfBoundsException, and the cast expects Color entries.
        Color innerColor = (Color)paletteColors.get(index);
        CircleShape innerShape = new CircleShape(this, BoardLayout.INSTANCE.getHeaderOffset() * 0.5f - BoardLayout.INSTANCE.getStackOffset(), innerColor);
        this.innerCircle = innerShape;
    }

}
