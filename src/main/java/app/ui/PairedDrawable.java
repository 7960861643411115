package app.ui;

import app.graphics.Color;
import app.graphics.DisplayContainer;
import app.graphics.TextureRegion;
import app.graphics.TextureSprite;
import y9.n_2;

/**
 * Card face and card back stacked at the origin, both tinted by one light or dark choice.
 */
public final class PairedDrawable extends DisplayContainer {

    private final TextureSprite leftBar;

    private final TextureSprite rightBar;

    public PairedDrawable(boolean isLightCard, int index) {
        super();
        DisplayContainer parent = this;
        TextureSprite sprite = new TextureSprite(parent, 0.0F, 0.0F, CardAssets.INSTANCE.getCardBackground());
        this.leftBar = sprite;
        parent = this;
        // The index must be in range for the card backs list.
        sprite = new TextureSprite(parent, 0.0F, 0.0F, (TextureRegion)CardAssets.INSTANCE.getCardBacks().get(index));
        this.rightBar = sprite;
        Color leftColor;
        // Light cards get a zero-alpha colour and dark cards a zero-alpha grey; the arguments
        // after the alpha are passed the same way as elsewhere in this package.
        if (isLightCard) {
            leftColor = new Color(0, 0, 0, 0.0F, 15, null);
        } else {
            // Never reached, since isLightCard is already false on this branch.
            if (isLightCard) {
                throw new n_2();
            }

            leftColor = new Color(128, 128, 128, 0.0F, 8, null);
        }

        this.leftBar.setColor(leftColor);

        Color rightColor;
        // Uses the same rule as the face tint, so both sprites always match.
        if (isLightCard) {
            rightColor = new Color(0, 0, 0, 0.0F, 15, null);
        } else {
            // Never reached, since isLightCard is already false on this branch.
            if (isLightCard) {
                throw new n_2();
            }

            rightColor = new Color(128, 128, 128, 0.0F, 8, null);
        }

        this.rightBar.setColor(rightColor);
    }

}
