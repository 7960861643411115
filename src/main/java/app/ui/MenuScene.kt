/*
 * Menu scene with a title, a play button, two pairs of mode toggles and three corner buttons.
 * Navigation buttons only dispatch a named event from the scene ("Game", "ThemeMenu",
 * "StatisticsMenu", "dadsClick") to whatever listens on it. Toggle clicks flip a flag in
 * GameStorage.currentMode, persist it with saveToPreferences and then resync every toggle through
 * updateToggles. All placement lives in resize, which reads the stage offsets and insets each time
 * it runs.
 */
package app.ui

import android.content.Context
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.TextSprite
import com.andreyrebrik.klondike.R

class MenuScene(context: Context) : BaseView(context) {
    private val title: TextSprite
    private val playButton: Button
    private val threeCardOff: ToggleButton
    private val threeCardOn: ToggleButton
    private val oneCardOn: ToggleButton
    private val oneCardOff: ToggleButton
    private val themeButton: Button
    private val dadsButton: Button
    private val statisticsButton: Button

    init {
        title = TextSprite(this, GameEngine.instance.stage.offsetX, 0f, context.getString(R.string.Klondike), Fonts.regular, BoardLayout.iconSize, CardAssets.dummy, CardTheme.titleColor)
        playButton = Button(this, CardAssets.playIcon, true)
        // Each pair shows opposite states of one flag: threeCardOff and threeCardOn follow isOne,
        // while oneCardOn and oneCardOff follow isTime, so exactly one button of each pair starts
        // selected.
        threeCardOff = ToggleButton(this, CardAssets.threeCardIcon, !GameStorage.currentMode.isOne)
        threeCardOn = ToggleButton(this, CardAssets.oneCardIcon, GameStorage.currentMode.isOne)
        oneCardOn = ToggleButton(this, CardAssets.timeIcon, GameStorage.currentMode.isTime)
        oneCardOff = ToggleButton(this, CardAssets.scoreIcon, !GameStorage.currentMode.isTime)
        themeButton = Button(this, CardAssets.themeIcon, false)
        dadsButton = Button(this, CardAssets.adsIcon, false)
        statisticsButton = Button(this, CardAssets.statisticsIcon, false)
        // dadsButton starts hidden, and getDadsButton is the only way code outside this class can
        // reach it.
        dadsButton.isVisible = false
        // Runs after all children exist, since it positions every one of them.
        resize()
        playButton.addListener("click", ::playClick)
        threeCardOff.addListener("click", ::threeCardClick)
        threeCardOn.addListener("click", ::oneCardClick)
        oneCardOn.addListener("click", ::timeClick)
        oneCardOff.addListener("click", ::scoreClick)
        themeButton.addListener("click", ::themeClick)
        dadsButton.addListener("click", ::dadsClick)
        statisticsButton.addListener("click", ::statisticsClick)
    }

    /**
     * Re-reads both flags instead of flipping buttons locally, so each pair stays mutually
     * exclusive after any handler changes a flag.
     */
    private fun updateToggles() {
        threeCardOn.select(GameStorage.currentMode.isOne)
        threeCardOff.select(!GameStorage.currentMode.isOne)
        oneCardOn.select(GameStorage.currentMode.isTime)
        oneCardOff.select(!GameStorage.currentMode.isTime)
    }

    fun getDadsButton() = dadsButton

    private fun statisticsClick(e: GameEvent): Boolean {
        dispatch(GameEvent(this, "StatisticsMenu"))
        return true
    }

    private fun themeClick(e: GameEvent): Boolean {
        dispatch(GameEvent(this, "ThemeMenu"))
        return true
    }

    private fun threeCardClick(e: GameEvent): Boolean {
        // The guard skips saving and resyncing when the requested mode is already active; the
        // other three mode handlers follow the same pattern.
        if (GameStorage.currentMode.isOne) {
            GameStorage.currentMode.isOne = false
            GameStorage.saveToPreferences(context)
            updateToggles()
        }
        return true
    }

    private fun timeClick(e: GameEvent): Boolean {
        if (!GameStorage.currentMode.isTime) {
            GameStorage.currentMode.isTime = true
            GameStorage.saveToPreferences(context)
            updateToggles()
        }
        return true
    }

    private fun dadsClick(e: GameEvent): Boolean {
        dispatch(GameEvent(this, "dadsClick"))
        return true
    }

    private fun oneCardClick(e: GameEvent): Boolean {
        if (!GameStorage.currentMode.isOne) {
            GameStorage.currentMode.isOne = true
            GameStorage.saveToPreferences(context)
            updateToggles()
        }
        return true
    }

    private fun playClick(e: GameEvent): Boolean {
        dispatch(GameEvent(this, "Game"))
        return true
    }

    private fun scoreClick(e: GameEvent): Boolean {
        if (GameStorage.currentMode.isTime) {
            GameStorage.currentMode.isTime = false
            GameStorage.saveToPreferences(context)
            updateToggles()
        }
        return true
    }

    override fun resize() {
        super.resize()

        val engine = GameEngine.instance
        title.x = engine.stage.offsetX
        // Rows stack downward from the top inset. Each row adds one more rowSpacing plus the
        // heights of the bands above it: first the title, then the play button, then the two
        // toggle rows.
        title.top = engine.stage.insetTop + BoardLayout.rowSpacing
        playButton.x = engine.stage.offsetX
        playButton.top = engine.stage.insetTop + BoardLayout.infoHeight + BoardLayout.rowSpacing * 2f

        threeCardOff.left = engine.stage.offsetX + BoardLayout.cardGap
        threeCardOff.top = engine.stage.insetTop + BoardLayout.infoHeight + BoardLayout.footerHeight + BoardLayout.rowSpacing * 3f
        // The pair is split around offsetX: with a threeCardOff width of 100 and a cardGap of 10,
        // threeCardOff.left is offsetX+10 and threeCardOn.x is offsetX-60. The second row reuses
        // these x values, so the columns line up.
        threeCardOn.x = engine.stage.offsetX - BoardLayout.cardGap - threeCardOff.width * 0.5f
        threeCardOn.y = threeCardOff.y
        oneCardOn.x = threeCardOn.x
        oneCardOn.top = engine.stage.insetTop + BoardLayout.infoHeight + BoardLayout.footerHeight + BoardLayout.topBarHeight + BoardLayout.rowSpacing * 4f
        oneCardOff.x = threeCardOff.x
        oneCardOff.y = oneCardOn.y

        themeButton.right = engine.stage.fittedWidth - engine.stage.insetRight - BoardLayout.innerPadding
        themeButton.bottom = engine.stage.fittedHeight - engine.stage.insetBottom - BoardLayout.innerPadding
        // dadsButton is right-aligned with themeButton and stacked above it, with one extra
        // innerPadding between them.
        dadsButton.right = engine.stage.fittedWidth - engine.stage.insetRight - BoardLayout.innerPadding
        dadsButton.bottom = engine.stage.fittedHeight - engine.stage.insetBottom - BoardLayout.innerPadding * 2 - themeButton.height
        statisticsButton.left = engine.stage.insetLeft + BoardLayout.innerPadding
        // statisticsButton mirrors themeButton in the bottom-left corner and shares its y.
        statisticsButton.y = themeButton.y
    }
}
