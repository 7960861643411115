/*
 * Display container for a selectable pattern tile. It creates an inner bordered shape, a pattern
 * sprite for indices 1 and 2 only, and an outer bordered shape with a transparent fill whose last
 * colour reflects selection. Every size comes from BoardLayout, and the inner shape takes each
 * measure minus half the stack offset. With bottom height 100, tiny padding 10 and stack offset 8,
 * the inner shape gets 96, 96 and 6, while the outer one gets 100, 100 and 10.
 */
package app.ui;

import app.graphics.BorderedShape;
import app.graphics.Color;
import app.graphics.DisplayContainer;
import app.graphics.TextureSprite;

public final class PatternSwatch extends DisplayContainer {


    private final BorderedShape outerRing;

    private final TextureSprite indicator;

    private final BorderedShape innerRing;

    public PatternSwatch(boolean isSelected, int index) {
        super();

        TextureSprite indicatorDrawable;
        BorderedShape selectedCorners;

        // the six-argument form leaves the last three shape arguments at their defaults
        selectedCorners = new BorderedShape(this, 0, 0, BoardLayout.INSTANCE.getBottomHeight() - BoardLayout.INSTANCE.getStackOffset() * 0.5f,
                BoardLayout.INSTANCE.getBottomHeight() - BoardLayout.INSTANCE.getStackOffset() * 0.5f,
                BoardLayout.INSTANCE.getTinyPadding() - BoardLayout.INSTANCE.getStackOffset() * 0.5f);
        this.innerRing = selectedCorners;
        TextureSprite indicatorSprite;
        // Index 1 picks pattern image 2 and index 2 picks image 3. Every other index, 0 and
        // negatives included, creates no sprite and leaves indicator null.
        switch (index) {
            default -> {
                indicatorDrawable = null;
            }
            case 1 -> {
                indicatorSprite = new TextureSprite(this, CardAssets.INSTANCE.getPatternImage2());
                indicatorDrawable = indicatorSprite;
            }
            case 2 -> {
                indicatorSprite = new TextureSprite(this, CardAssets.INSTANCE.getPatternImage3());
                indicatorDrawable = indicatorSprite;
            }
        }
        this.indicator = indicatorDrawable;

        Color borderColor;
        // Selected cards get the accent border; unselected ones get an opaque white one, so
        // the border still shows.
        if (isSelected) {
            borderColor = CardTheme.INSTANCE.getAccentColor();
        } else {
            borderColor = new Color();
        }

        // The fill is white with alpha 0, so only the last colour shows. The stack offset is
        // passed in full here, where the inner shape only subtracted half of it.
        selectedCorners = new BorderedShape(this, 0, 0, BoardLayout.INSTANCE.getBottomHeight(),
                BoardLayout.INSTANCE.getBottomHeight(),
                BoardLayout.INSTANCE.getTinyPadding(), new Color(255, 255, 255, 0), BoardLayout.INSTANCE.getStackOffset(),
                borderColor);
        this.outerRing = selectedCorners;

        // indicator is null for indices other than 1 and 2, so only a sprite that was actually
        // created is dimmed to alpha 0.5.
        TextureSprite currentIndicator = this.indicator;
        if (currentIndicator != null) {
            currentIndicator.setAlpha(0.5f);
        }

    }

}
