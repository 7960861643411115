package app.ui

import android.app.Activity
import android.content.Context
import app.graphics.DisplayContainer
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.SpriteNode
import app.graphics.TextureSprite
import app.graphics.Tween
import app.graphics.ViewNode
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import java.util.concurrent.TimeUnit

/**
 * The screen controller: it owns the screens and overlays on the stage, switches between them on
 * the events the screens send, and keeps the update loop running while the app is shown.
 */
class GameMenuScreen(context: Context) : ViewNode(context) {
    // Behind everything: the table pattern.
    private val patternLayer = DisplayContainer()
    /**
     * The tiles are kept so that the next pattern change removes exactly the sprites it added.
     */
    private val tiles = mutableListOf<SpriteNode>()
    private val mainMenu = MenuScene(context)
    private val game = SolitaireScreen(context)
    private val win = SolvedScreen(context)
    private val statistics = StatisticsScreen(context)
    private val theme = SettingsScreen(context)
    private val okView = DialogPopup(null, context)
    private val disableAdsAlert = PurchaseDialog(null, context, true)
    private val disableAdsPromoAlert = PurchaseDialog(null, context, false)
    private val loadingView = FlipCard(null, context)
    /**
     * These are brought back up after every screen switch so they stay above the screens.
     */
    private val overlays = listOf(okView, disableAdsAlert, disableAdsPromoAlert, loadingView)
    private var current: BaseView? = null
    /**
     * The last fade-out of a screen. It is kept so that switching back to that screen can cancel
     * it.
     */
    private var fade: Tween? = null
    private var purchasePackage: Package? = null
    private var consentController: AdManager? = null

    init {
        val engine = GameEngine.instance
        // Added first, so it sits under the screens and overlays added later.
        engine.stage.stage.addChild(patternLayer)
        for (overlay in overlays) {
            engine.stage.stage.addChild(overlay)
            // The overlays start hidden; fadeIn and showLoadingView show them.
            overlay.isVisible = false
        }
        // Lays out the overlays and the pattern once, before any resize event arrives.
        dispatchResize(GameEvent(this, "setNeedResize"))

        mainMenu.addListener("Game", GameClickHandler(this))
        mainMenu.addListener("StatisticsMenu", StatisticsMenuClickHandler(this))
        mainMenu.addListener("ThemeMenu", ThemeMenuClickHandler(this))
        mainMenu.addListener("dadsClick", DadsClickHandler(this))
        win.addListener("Game", WinGameClickHandler(this))
        win.addListener("MainMenu", MainMenuClickHandler(this))
        game.addListener("Game", SolitaireGameClickHandler(this))
        game.addListener("MainMenu", SolitaireMainMenuClickHandler(this))
        game.addListener("WinMenu", WinMenuClickHandler(this))
        theme.addListener("GDPR", GdprClickHandler(this))
        okView.addListener("ok", OkClickHandler(this))
        disableAdsAlert.addListener("yes", PurchaseHandler(this))
        disableAdsAlert.addListener("no", CloseAlertHandler(this))
        disableAdsAlert.addListener("restore", RestorePurchasesHandler(this))
        disableAdsPromoAlert.addListener("yes", PromoPurchaseHandler(this))
        disableAdsPromoAlert.addListener("no", PromoCloseAlertHandler(this))
        disableAdsPromoAlert.addListener("restore", PromoRestorePurchasesHandler(this))
        engine.addListener("back", BackClickHandler(this))
        engine.addListener("applicationSuspend", OnSuspendHandler(this))
        engine.addListener("applicationResume", OnResumeHandler(this))
        engine.addListener("applicationResume", ShowPromoHandler(this))
        engine.addListener("backgroundChange", BackgroundChangeHandler(this))
        engine.addListener("patternChange", PatternChangeHandler(this))
        engine.addListener("setNeedRedraw", RedrawHandler(this))
        engine.addListener("setNeedResize", ResizeHandler(this))

        // There is no current screen yet, so no fade is made.
        switchTo(mainMenu, ResetViewAtStart)
        markStarted()

        // Ads stay off until the store tells whether "premium" was bought.
        Purchases.sharedInstance.getCustomerInfoWith(OfferingsFallback(this), PremiumCheckListener(this))
    }

    fun getMainMenu() = mainMenu

    fun getOkView() = okView

    fun getDisableAdsAlert() = disableAdsAlert

    fun getDisableAdsPromoAlert() = disableAdsPromoAlert

    fun getPurchasePackage() = purchasePackage

    fun setPurchasePackage(value: Package?) {
        purchasePackage = value
    }

    /**
     * Ads are on while a consent controller is set.
     */
    fun setConsentController(value: AdManager?) {
        consentController = value
    }

    /**
     * "Game": play from the menu, a new deal after a win, or a restart from the game itself. While
     * ads are on, an interstitial is shown over the game when one is ready.
     */
    fun dispatchStartGame(event: GameEvent): Boolean {
        // The interstitial is shown on the UI thread. The switch below goes ahead without waiting
        // for it.
        consentController?.let { ads -> (context as Activity).runOnUiThread { ads.showInterstitial() } }
        switchTo(game, ResetViewForGame)
        return true
    }

    /**
     * "MainMenu": back to the main menu from the game or the win screen.
     */
    fun dispatchShowMainMenu(event: GameEvent): Boolean {
        switchTo(mainMenu, ResetViewForMainMenu)
        return true
    }

    /**
     * "WinMenu" carries the score; the game sends it again on a resize, while it is shown.
     */
    fun dispatchShowWin(event: GameEvent): Boolean {
        // A repeated "WinMenu" while the win screen is shown changes nothing. Otherwise "score"
        // must be an Int, or the cast throws.
        if (current !== win) {
            win.showResult(event.params["score"] as Int)
            switchTo(win, ResetViewForWin)
        }
        return true
    }

    fun dispatchShowStatistics(event: GameEvent): Boolean {
        switchTo(statistics, ResetViewForStatistics)
        return true
    }

    /**
     * The consent button shows only when there is a consent form to open.
     */
    fun dispatchShowTheme(event: GameEvent): Boolean {
        // The visibility is set before the layout runs.
        theme.consentButton.isVisible = consentController?.consentForm != null
        theme.resize()
        switchTo(theme, ResetViewForTheme)
        return true
    }

    fun dispatchShowConsentOnUi(event: GameEvent): Boolean {
        val activity = context as Activity
        // The controller is read again when the UI thread runs this. If it was cleared in between,
        // no form is shown.
        activity.runOnUiThread { consentController?.let { ads -> ads.consentForm?.show(activity, ads::onConsentFormDismissed) } }
        return true
    }

    /**
     * The ads button: the offer to disable ads.
     */
    fun dispatchShowDisableAds(event: GameEvent): Boolean {
        fadeIn(disableAdsAlert)
        return true
    }

    fun dispatchDismissAlerts(event: GameEvent): Boolean {
        // The event's target must be a SpriteNode, namely the alert that sent it.
        fadeOut(event.target as SpriteNode, HideAlertAction)
        return true
    }

    fun dispatchStartPurchase(event: GameEvent): Boolean {
        // If the offer is not known yet, the tap does nothing but still counts as handled.
        val purchase = purchasePackage ?: return true
        HideOnPurchaseAction(event.target as SpriteNode)
        showLoadingView()
        val activity = context as Activity
        activity.runOnUiThread {
            // The purchase flow needs the Activity and is started on the UI thread.
            Purchases.sharedInstance.purchaseWith(PurchaseParams.Builder(activity, purchase).build(),
                PurchaseErrorListener(this), PurchaseSuccessListener(this))
        }
        return true
    }

    fun dispatchRestorePurchases(event: GameEvent): Boolean {
        HideOnRestoreAction(event.target as SpriteNode)
        showLoadingView()
        (context as Activity).runOnUiThread {
            Purchases.sharedInstance.restorePurchasesWith(RestoreErrorListener(this), RestoreSuccessListener(this))
        }
        return true
    }

    fun dispatchHideLoadingView() {
        // The flip is stopped so it does not keep running while hidden.
        loadingView.cancelAnimations()
        loadingView.isVisible = false
    }

    /**
     * "ok" closes the OK view.
     */
    fun dispatchCloseOkDialog(event: GameEvent): Boolean {
        fadeOut(okView, HideOkViewAction)
        return true
    }

    /**
     * Every fifth return to the app, while ads are on and the offer is known, offers to disable
     * them.
     */
    fun dispatchShowDisableAdsPromo(event: GameEvent): Boolean {
        if (consentController != null && purchasePackage != null) {
            // The fifth return resets the count to 0 and shows the offer. The count is saved on
            // every return so it survives restarts.
            if (++GameStorage.promo >= 5) {
                GameStorage.promo = 0
                fadeIn(disableAdsPromoAlert)
            }
            GameStorage.saveToPreferences(context)
        }
        return false
    }

    /**
     * An open overlay closes first; a screen goes back to the menu, the game only when it has no
     * dialog of its own to close. On the menu the back key is not taken.
     */
    fun dispatchHandleBackAction(event: GameEvent): Boolean {
        // Checked in order: the loading view first, then the OK view, then the two alerts, then
        // the screen.
        when {
            loadingView.isVisible -> dispatchHideLoadingView()
            okView.isVisible -> dispatchCloseOkDialog(event)
            disableAdsAlert.isVisible -> fadeOut(disableAdsAlert, HideAlertAction)
            disableAdsPromoAlert.isVisible -> fadeOut(disableAdsPromoAlert, HideAlertAction)
            // The game leaves only when onBackPressed reports that it had nothing of its own to
            // close.
            current === game -> if (game.onBackPressed()) switchTo(mainMenu, ResetViewForMainMenu)
            current === win -> switchTo(mainMenu, ResetViewForMenuFromWin)
            current === statistics -> switchTo(mainMenu, ResetViewForMenuFromStatistics)
            current === theme -> switchTo(mainMenu, ResetViewForMenuFromTheme)
            else -> return false
        }
        return true
    }

    /**
     * Suspend: the current screen is left (the game saves and its clock stops) and all is saved.
     */
    fun dispatchSuspend(event: GameEvent): Boolean {
        current?.onHide()
        GameStorage.saveToPreferences(context)
        return false
    }

    /**
     * Resume: the retention days reached are kept, the current screen is shown again and the next
     * ad is asked for.
     */
    fun dispatchCheckRetention(event: GameEvent): Boolean {
        // toDays truncates, so 47 hours counts as 1 day. Each flag only goes from false to true.
        val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - GameStorage.firstOpenTime)
        GameStorage.retention1 = GameStorage.retention1 || days >= 1
        GameStorage.retention3 = GameStorage.retention3 || days >= 3
        GameStorage.retention7 = GameStorage.retention7 || days >= 7
        GameStorage.retention30 = GameStorage.retention30 || days >= 30
        GameStorage.retention60 = GameStorage.retention60 || days >= 60
        GameStorage.retention90 = GameStorage.retention90 || days >= 90
        GameStorage.retention120 = GameStorage.retention120 || days >= 120
        GameStorage.retention150 = GameStorage.retention150 || days >= 150
        GameStorage.retention180 = GameStorage.retention180 || days >= 180
        GameStorage.saveToPreferences(context)
        // As in switchTo, pending changes are applied before onShow.
        current?.applyPending()
        current?.onShow()
        consentController?.ensureAdLoaded()
        return false
    }

    /**
     * "backgroundChange": the table takes the saved colour.
     */
    fun dispatchApplyBackground(event: GameEvent): Boolean = CardTheme.handleEvent(event)

    /**
     * "patternChange": tiles the saved pattern over the stage; pattern 0 is none.
     */
    fun dispatchApplyPattern(event: GameEvent): Boolean {
        val stage = GameEngine.instance.stage
        // The old tiles are removed first, so pattern 0 leaves the layer empty.
        tiles.forEach { patternLayer.removeChild(it) }
        tiles.clear()
        val tile = when (GameStorage.pattern) {
            1 -> CardAssets.pattern2
            2 -> CardAssets.pattern3
            else -> return false
        }
        val width = tile.originalWidth / stage.scale
        val height = tile.originalHeight / stage.scale
        // The ranges are inclusive, which adds one row and one column. With a height of 500 and
        // tiles of 120, rows 0 to 4 cover 600.
        for (row in 0..(stage.fittedHeight / height).toInt()) {
            for (column in 0..(stage.fittedWidth / width).toInt()) {
                // Positions are centres, so the first tile's edge sits at 0.
                tiles.add(TextureSprite(patternLayer, (column + 0.5f) * width, (row + 0.5f) * height, tile))
            }
        }
        return false
    }

    /**
     * "setNeedRedraw": the shown screen takes the new card back now; the others when shown next.
     */
    fun dispatchRedraw(event: GameEvent): Boolean {
        current?.redraw()
        return false
    }

    /**
     * "setNeedResize": the screens lay themselves out; the overlays and the pattern follow here.
     */
    fun dispatchResize(event: GameEvent): Boolean {
        val stage = GameEngine.instance.stage
        okView.setTitle("")
        // The self-assignment is kept for the setter it runs on every resize.
        disableAdsAlert.productPackage = disableAdsAlert.productPackage
        disableAdsPromoAlert.productPackage = disableAdsPromoAlert.productPackage
        loadingView.updateLayout()
        for (overlay in overlays) {
            // The overlays are kept centred on the stage at every size.
            overlay.x = stage.centerX
            overlay.y = stage.centerY
        }
        // The pattern is tiled again for the new stage size.
        return dispatchApplyPattern(event)
    }

    private fun showLoadingView() {
        loadingView.refreshParent()
        loadingView.isVisible = true
        loadingView.animateFlip()
    }

    private fun fadeIn(view: SpriteNode) {
        view.refreshParent()
        // Alpha is set to 0 before the view is shown, so it never shows at full alpha.
        view.alpha = 0f
        view.isVisible = true
        // 150 frame units is about nine frames at 60 fps.
        GameEngine.instance.transitions.add(Tween(view, 150, endAlpha = 1f))
    }

    private fun fadeOut(view: SpriteNode, hide: (SpriteNode) -> Unit) {
        // The view stays visible until hide runs at the end of the fade.
        GameEngine.instance.transitions.add(Tween(view, 150, endAlpha = 0f, onFinish = hide))
    }

    /**
     * Hides the current screen, shows next at once and fades the old one out on top of it; the
     * reset callback detaches the old screen when the fade ends. The overlays stay on top.
     */
    private fun switchTo(next: BaseView, reset: (SpriteNode) -> Unit) {
        val prev = current
        // Before the fade is added: leaving a screen may clear the running tweens.
        prev?.onHide()
        // A screen shown again while it still fades out stays.
        fade?.let { if (it.getTarget() === next) GameEngine.instance.transitions.remove(it) }
        GameEngine.instance.stage.stage.addChild(next)
        // The screen may still be faded to 0 from an earlier switch, so its alpha is reset.
        next.alpha = 1f
        next.applyPending()
        next.onShow()
        // When prev is next, as with a restart from the game, the screen is shown again in place
        // with no fade.
        if (prev != null && prev !== next) {
            prev.refreshParent()
            fade = Tween(prev, 150, endAlpha = 0f, onFinish = reset).also { GameEngine.instance.transitions.add(it) }
        }
        // Raised after next is added, so the overlays stay on top.
        for (overlay in overlays) overlay.refreshParent()
        current = next
    }
}
