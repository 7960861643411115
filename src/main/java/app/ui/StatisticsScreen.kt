/*
 * Shows the four StatisticsPage instances side by side inside a scroller that the user drags
 * sideways, with one pair of GameMode flags per page. Touch events move scroller.x and clamp it.
 * On release, snapToPage picks the selected page from the drag distance, tweens the scroller so
 * that page is centred, and recolors the indicator dots. resize lays out the pages and dots and
 * recentres on selectedIndex. applyPending rebinds every page's data, shows only the selected page
 * and sets the dot colors.
 */
package app.ui

import android.content.Context
import app.graphics.CircleShape
import app.graphics.DisplayContainer
import app.graphics.GameEvent
import app.graphics.GameEngine
import app.graphics.TouchEvent
import app.graphics.TouchPhase
import app.graphics.Tween
import app.graphics.Easing
import kotlin.math.floor

/** Carousel that displays all statistic pages and snaps on drag.
 */
class StatisticsScreen(context: Context) : BaseView(context) {
    private val scroller = DisplayContainer()
    private val pages = ArrayList<StatisticsPage>()
    private val indicators = ArrayList<CircleShape>()
    private var selectedIndex = 0

    /**
     * touchStartX is the scroller position when the touch began, so snapToPage can measure the
     * whole drag. touchLastX is the previous finger x, used for incremental moves.
     */
    private var touchStartX = 0f
    private var touchLastX = 0f

    /**
     * Returns true for any touch event and false for everything else.
     */
    private fun scroll(event: GameEvent): Boolean {
        var ret = false
        if (event is TouchEvent) {
            when (event.phase) {
                TouchPhase.BEGUN -> {
                    touchStartX = scroller.x
                    touchLastX = event.x
                }
                TouchPhase.MOVED -> {
                    // While dragging, the scroller moves by floored steps. The release step adds
                    // the unfloored remainder of the last delta.
                    scroller.x += floor(event.x - touchLastX)
                    touchLastX = event.x
                }
                TouchPhase.ENDED, TouchPhase.CANCELED -> {
                    scroller.x += event.x - touchLastX
                    touchLastX = event.x
                }
            }

            // Keeps scroller.x between these two bounds after every touch phase, including the
            // final one before snapping.
            val minX = GameEngine.instance.stage.fittedWidth - scroller.width * 0.5f
            if (scroller.x < minX) scroller.x = minX
            val maxX = scroller.width * 0.5f
            if (scroller.x > maxX) scroller.x = maxX

            if (event.phase == TouchPhase.ENDED || event.phase == TouchPhase.CANCELED) {
                snapToPage()
            }
            ret = true
        }
        return ret
    }

    private fun snapToPage() {
        val dragDistance = scroller.x - touchStartX
        // A drag of more than 80 units to the left moves to the next page unless the last page is
        // already selected. More than 80 to the right moves back unless the first page is
        // selected. Shorter drags keep the same page and only recentre it. For example, a drag of
        // -120 on page 1 selects page 2.
        if (dragDistance < -80f && selectedIndex < pages.size - 1) {
            selectedIndex += 1
        } else if (dragDistance > 80f) {
            if (selectedIndex > 0) selectedIndex -= 1
        }

        val target = pages[selectedIndex]
        // The tween moves the scroller so the target page's centre lands at half the fitted width.
        // The dot colors change only once the tween finishes.
        GameEngine.instance.transitions.add(Tween(scroller, 100L, 0L, endLeft = -target.x + GameEngine.instance.stage.fittedWidth * 0.5f, transitionFunction = Easing.OUT_QUAD, onFinish = {
            for (i in indicators.indices) {
                val dot = indicators[i]
                dot.setColor(if (i == selectedIndex) CardTheme.accentColor else CardTheme.warningBackground)
            }
        }))
    }

    /**
     * Makes every page visible again when shown, undoing the hiding done in onHide.
     */
    override fun onShow() {
        super.onShow()
        for (page in pages) {
            page.isVisible = true
        }
    }

    override fun resize() {
        super.resize()
        val spacing = BoardLayout.innerSpacing
        val dotStart = GameEngine.instance.stage.offsetX - spacing * 2f - BoardLayout.outerSpacing * 1.5f
        for (i in pages.indices) {
            val page = pages[i]
            page.layoutContent()
            // Pages are laid out at page.width spacing, starting at minus twice the fitted width.
            // For example, with a fitted width and page width of 400, page 0 is centred at -600
            // and page 1 at -200.
            page.x = -GameEngine.instance.stage.fittedWidth * 4 * 0.5f + page.width * i + page.width * 0.5f
            val dot = indicators[i]
            // Dots are spaced evenly from dotStart and sit innerPadding above the bottom inset.
            dot.x = dotStart + (spacing + BoardLayout.outerSpacing) * i + dot.width * 0.5f
            dot.y = GameEngine.instance.stage.fittedHeight - GameEngine.instance.stage.insetBottom - BoardLayout.innerPadding - dot.height * 0.5f
        }
        // Recentres on the selected page, because the page positions may have just changed.
        scroller.x = -pages[selectedIndex].x + GameEngine.instance.stage.fittedWidth * 0.5f
        scroller.y = GameEngine.instance.stage.offsetY
    }

    override fun onHide() {
        super.onHide()
        for (i in pages.indices) {
            // When the screen is left, this hides every page except the selected one.
            pages[i].isVisible = i == selectedIndex
        }
    }

    /**
     * Jumps the scroller to the selected page without a tween and rebinds every page. Only the
     * selected page stays visible until onShow reveals the rest.
     */
    override fun applyPending() {
        super.applyPending()
        for (i in pages.indices) {
            val page = pages[i]
            if (i == selectedIndex) {
                scroller.x = -page.x + GameEngine.instance.stage.fittedWidth * 0.5f
            }
            page.isVisible = i == selectedIndex
            page.bindData()
        }
        for (i in indicators.indices) {
            val dot = indicators[i]
            dot.setColor(if (i == selectedIndex) CardTheme.accentColor else CardTheme.warningBackground)
        }
    }

    init {
        scroller.addListener("touch") { e -> scroll(e) }
        addChild(scroller)

        for (i in 0 until 4) {
            // For i from 0 to 3 this gives the flags (true, true), (false, true), (true, false)
            // and (false, false).
            val mode = GameStorage.GameMode(i % 2 == 0, i == 0 || i == 1)
            val page = StatisticsPage(scroller, context, mode)
            pages.add(page)

            val dot = CircleShape(this, BoardLayout.innerSpacing * 0.5f, CardTheme.accentColor)
            indicators.add(dot)
        }

        // resize indexes both pages and indicators, so it has to run after both lists are filled.
        resize()
    }
}
