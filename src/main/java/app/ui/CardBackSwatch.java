/*
 * Display container holding two texture sprites placed at (0, 0). One is the shared card
 * background and the other is the card back chosen by index from CardAssets. Both get the same
 * tint, chosen by whether the card is light.
 */
package app.ui;

import app.graphics.Color;
import app.graphics.DisplayContainer;
import app.graphics.TextureRegion;
import app.graphics.TextureSprite;

public final class CardBackSwatch extends DisplayContainer {

    private final TextureSprite leftBar;

    private final TextureSprite rightBar;

    public CardBackSwatch(boolean isLightCard, int index) {
        super();
        DisplayContainer parent = this;
        TextureSprite sprite = new TextureSprite(parent, 0.0F, 0.0F, CardAssets.INSTANCE.getCardBackground());
        this.leftBar = sprite;
        parent = this;
        // index selects one entry of getCardBacks(), and the cast expects that entry to be a
        // TextureRegion.
        sprite = new TextureSprite(parent, 0.0F, 0.0F, (TextureRegion)CardAssets.INSTANCE.getCardBacks().get(index));
        this.rightBar = sprite;
        Color leftColor;
        // Light cards get opaque white, which leaves them untinted, and dark cards an opaque grey
        // tint.
        if (isLightCard) {
            leftColor = new Color();
        } else {
            leftColor = new Color(128, 128, 128, 1f);
        }

        this.leftBar.setColor(leftColor);

        Color rightColor;
        // Same choice as the first colour, but a new Color object is built in each branch, so the
        // two sprites are never handed the same instance.
        if (isLightCard) {
            rightColor = new Color();
        } else {
            rightColor = new Color(128, 128, 128, 1f);
        }

        this.rightBar.setColor(rightColor);
    }

}
