/*
 * Builds a round icon button on top of Clickable by filling the four empty containers it passes to
 * the superclass. The label container gets the icon sprite. Each of the normal, pressed and
 * disabled containers gets an outer circle with a smaller circle drawn over it. The large flag
 * picks which BoardLayout sizes set the outer radius and the ring gap, and all three state
 * containers share the same two radii.
 */
package app.ui

import app.graphics.CircleShape
import app.graphics.Clickable
import app.graphics.DisplayContainer
import app.graphics.TextureRegion
import app.graphics.TextureSprite

class Button(parent: DisplayContainer?, icon: TextureRegion, large: Boolean) : Clickable(
    parent,
    label = DisplayContainer(),
    pressedSprite = DisplayContainer(),
    normalSprite = DisplayContainer(),
    backgroundDisabled = DisplayContainer()
) {
    init {
        val normalGroup1 = label as DisplayContainer
        TextureSprite(normalGroup1, icon).apply {
            setColor(CardTheme.brownText)
            normalGroup1.addChild(this)
        }
        // This is an identity check, so only that exact ads icon region gets a second sprite in
        // the accent color layered over it.
        if (icon === CardAssets.adsIcon) {
            TextureSprite(normalGroup1, CardAssets.line45Icon).apply {
                setColor(CardTheme.accentColor)
                normalGroup1.addChild(this)
            }
        }

        // The outer radius is half the chosen size, and the inner circle is smaller by the gap,
        // which leaves a ring of the outer color. For example, a size of 40 and a gap of 4 give
        // radii 20 and 16.
        val radius1 = (if (large) BoardLayout.panelWidth else BoardLayout.headerOffset) * 0.5f
        val gap = if (large) BoardLayout.borderWidth else BoardLayout.stackOffset
        val radius2 = radius1 - gap

        val hoverGroup1 = normalSprite as DisplayContainer
        hoverGroup1.addChild(CircleShape(hoverGroup1, radius1, CardTheme.accentColor))
        hoverGroup1.addChild(CircleShape(hoverGroup1, radius2, CardTheme.warningBackground))

        // Both circles use the accent color here, so the pressed state shows as one solid disc
        // with no visible ring.
        val activeGroup1 = pressedSprite as DisplayContainer
        activeGroup1.addChild(CircleShape(activeGroup1, radius1,CardTheme.accentColor))
        activeGroup1.addChild(CircleShape(activeGroup1, radius2, CardTheme.accentColor))

        val disabledGroup1 = backgroundDisabled as DisplayContainer
        disabledGroup1.addChild(CircleShape(disabledGroup1, radius1,CardTheme.accentColor))
        disabledGroup1.addChild(CircleShape(disabledGroup1, radius2, CardTheme.warningBackground))

    }
}
