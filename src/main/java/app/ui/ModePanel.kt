package app.ui

import app.graphics.DisplayContainer
import app.graphics.TextureSprite

class ModePanel(parent: DisplayContainer?, mode: GameMode): DisplayContainer() {
    private val leftLabel: TextureSprite
    private val rightLabel: TextureSprite
    private val centerLabel: TextureSprite

    /**
     * Icons and offsets update only on a real change, and dirty is set so the panel is redrawn.
     */
    var mode: GameMode = mode
        set(value) {
            if(field != value) {
                field = value

                leftLabel.texture = if (value.one) CardAssets.getOneCardIcon() else CardAssets.getThreeCardIcon()
                rightLabel.texture = if (field.time) CardAssets.getTimeIcon() else CardAssets.getScoreIcon()

                // Side icons sit on either side of the centre icon, separated by the card radius;
                // the offset uses their own width, so icons of different widths stay evenly
                // spaced.
                leftLabel.x = -centerLabel.width * 0.5f - BoardLayout.CARD_RADIUS - leftLabel.width * 0.5f
                rightLabel.x = centerLabel.width * 0.5f + BoardLayout.CARD_RADIUS + rightLabel.width * 0.5f

                dirty = true
            }
        }

    init {
        leftLabel = TextureSprite(this, if (mode.one) CardAssets.getOneCardIcon() else CardAssets.getThreeCardIcon())
        rightLabel = TextureSprite(this, if (mode.time) CardAssets.getTimeIcon() else CardAssets.getScoreIcon())
        centerLabel = TextureSprite(this, CardAssets.getAddIcon())
        setParent(parent)
        parent?.addChild(this)
        leftLabel.x = -centerLabel.width * 0.5f - BoardLayout.CARD_RADIUS - leftLabel.width * 0.5f
        rightLabel.x = centerLabel.width * 0.5f + BoardLayout.CARD_RADIUS + rightLabel.width * 0.5f
    }
}
