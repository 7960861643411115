/*
 * Shows a row of three icons for a game mode: a fixed center icon flanked by textures picked from
 * the mode's isOne and isTime flags. The constructor builds the sprites and attaches the panel to
 * its parent. Assigning mode swaps the side textures, re-spaces them and marks the panel dirty.
 */
package app.ui

import app.graphics.DisplayContainer
import app.graphics.TextureSprite
import app.ui.GameStorage.GameMode

class ModePanel(parent: DisplayContainer?, mode: GameMode): DisplayContainer() {
    private val leftLabel: TextureSprite
    private val rightLabel: TextureSprite
    private val centerLabel: TextureSprite

    var mode: GameMode = mode
        set(value) {
            // Assigning the current mode returns early, with no texture swap or dirty mark.
            if(field != value) {
                field = value

                leftLabel.setTexture(if (value.isOne) CardAssets.oneCardIcon else CardAssets.threeCardIcon)
                rightLabel.setTexture(if (field.isTime) CardAssets.timeIcon else CardAssets.scoreIcon)

                // Each side icon sits half the center width plus radius plus half its own width
                // from the origin, e.g. center 40, radius 8, left icon 30 gives x = -20 - 8 - 15 =
                // -43.
                leftLabel.x = -centerLabel.width * 0.5f - BoardLayout.radius - leftLabel.width * 0.5f
                rightLabel.x = centerLabel.width * 0.5f + BoardLayout.radius + rightLabel.width * 0.5f

                setDirty(true)
            }
        }

    init {
        leftLabel = TextureSprite(this, if (mode.isOne) CardAssets.oneCardIcon else CardAssets.threeCardIcon)
        rightLabel = TextureSprite(this, if (mode.isTime) CardAssets.timeIcon else CardAssets.scoreIcon)
        centerLabel = TextureSprite(this, CardAssets.addIcon)
        this.parent = parent
        parent?.addChild(this)
        // Same spacing as the setter; this must follow centerLabel's creation because both
        // formulas read its width.
        leftLabel.x = -centerLabel.width * 0.5f - BoardLayout.radius - leftLabel.width * 0.5f
        rightLabel.x = centerLabel.width * 0.5f + BoardLayout.radius + rightLabel.width * 0.5f
    }
}
