/*
 * Runs a solitaire game: 52 card sprites are placed from the GameData piles (closed stock, opened
 * fan, seven columns and four bats), and each pile change after loading goes through StepItem
 * moves queued in pendingMoves. Player input and the automatic checks in loadGame queue a move and
 * call processNextMove, which animates only the first queued move. When that animation ends,
 * finishMoveStep records or pops history, dequeues the move and calls refreshBoard. refreshBoard
 * re-places every card and always ends in loadGame, which either loads the save (state null) or
 * queues the next automatic move, so the queue drains one animation at a time until the state
 * becomes INPUT or WIN. score holds elapsed seconds in time mode and points otherwise, and the
 * game is written through Settings on resize, on hide and on a win.
 */
package app.ui

import android.content.Context
import app.graphics.BorderedShape
import app.graphics.GameEngine
import app.graphics.GameEvent as Event
import app.graphics.PointF
import app.graphics.RepeatingTimer
import app.graphics.SpriteNode
import app.graphics.TextSprite
import app.graphics.Tween
import app.ui.BoardLayout as Layout
import app.ui.CardAssets as Styles
import app.ui.CardTheme as CardStyle
import app.ui.GameStorage as Settings
import com.andreyrebrik.klondike.R
import java.util.Locale
import java.util.Random
import kotlin.math.abs
import kotlin.math.floor

/**
 * Owns all game state for one board; state stays null until applyPending or a resize with a loaded
 * game lets refreshBoard call loadGame's loading branch.
 */
class SolitaireScreen (context: Context) : BaseView(context) {
    private val pauseButton = Button(this, Styles.homeIcon, false)
    private val undoButton = Button(this, Styles.undoIcon, false)
    private val reloadButton = Button(this, Styles.reloadIcon, false)
    /**
     * Shows formatTime() in time mode and the point score otherwise; refreshBoard and timer
     * rewrite it.
     */
    private val timerLabel = TextSprite(this, 0f, 0f,"00:00", Fonts.regular,
        Layout.buttonSize, Styles.dummy, CardStyle.titleColor)

    /**
     * Sits on the stock position (see resize) and is enabled only in time mode, where
     * reloadDeckClick turns the opened fan back into the stock.
     */
    private val reloadDeckButton = TouchButton(this)

    /**
     * Handle from addRepeatingTimer, kept so reloadClick and onHide can remove the same timer that
     * onShow or resumeGame added.
     */
    private var gameTimer: RepeatingTimer? = null
    /**
     * null means no game is loaded, and loadGame then reads the save instead of continuing play.
     */
    private var state: GameState? = null

    /**
     * In time mode this counts seconds (timer adds 1 per tick); otherwise it is points: 52 are
     * subtracted per new deal and 5 are added or removed per card moved to or from a bat.
     */
    private var score = 0

    /**
     * Its "yes" event runs reloadGame and its "no" event runs resumeGame.
     */
    private val confirmDialog = ConfirmDialog(this, context)

    // cards
    private val cards = mutableListOf<Card>()

    // slots
    private val tableauSlots = mutableListOf<BorderedShape>()
    private val foundationSlots = mutableListOf<BorderedShape>()

    // selected card index
    private var selectedCards = mutableListOf<Int>()

    // game data
    private var gameData = GameData()

    // history
    private var history = mutableListOf<StepItem>()
    /**
     * FIFO queue of moves; only the first entry is animated, and finishMoveStep removes it after
     * its animation ends.
     */
    private var pendingMoves = mutableListOf<StepItem>()

    /**
     * DISTRIBUTION deals without recording history, INPUT accepts touches, AUTO animates moves
     * that finishMoveStep records, HISTORY replays reversed moves and pops history, and WIN ends
     * the game.
     */
    private enum class GameState {
        DISTRIBUTION, INPUT, AUTO, HISTORY, WIN
    }

    /**
     * Result of findCardLocation: index is the column or bat number, and it is always 0 for the
     * stock and the fan.
     */
    private data class CardDeck (val deck: StepItem.DeckType, val index: Int)

    init {
        // disable buttons
        undoButton.isEnabled = false
        /**
         * These stay disabled until setState reaches INPUT.
         */
        reloadButton.isEnabled = false

        // add listeners
        pauseButton.addListener("click", ::pauseClick)
        undoButton.addListener("click", ::undoClick)
        reloadButton.addListener("click", ::reloadClick)

        confirmDialog.addListener("yes", ::reloadGame)
        confirmDialog.addListener("no", ::resumeGame)

        // hide confirm dialog
        confirmDialog.isVisible = false

        // prepare cards
        val top = Layout.computeStockPosition()
        /**
         * Ids run s * 13 + r, so s = 2, r = 0 gives 26; ids therefore match list positions, and
         * every cards[item.index] lookup depends on that.
         */
        for (s in 0..3) {
            for (r in 0..12) {
                val card = Card(this, s * 13 + r, s, r, false)
                // Cards start stacked and hidden on the stock; the first refreshBoard places them
                // and makes them visible.
                card.x = top.x
                card.y = top.y
                card.addListener("cardDown", ::cardDown)
                card.addListener("cardMove", ::cardMove)
                card.addListener("cardUp", ::cardUp)
                card.addListener("cardClick", ::cardClick)
                card.isVisible = false

                cards.add(card)
            }
        }

        // add listeners
        reloadDeckButton.addListener("click", ::reloadDeckClick)

        // prepare columns
        for (i in 0..6) {
            val bs = BorderedShape(this, 0f, 0f, Layout.cardWidth,
                Layout.cardSpacing, Layout.gap, CardStyle.shadowColor)

            tableauSlots.add(bs)
        }

        // prepare foundations
        for (i in 0..3) {
            // Foundation slots take the scale and highlight colour as extra arguments, which the
            // tableau slots above do not.
            val bs = BorderedShape(this, 0f, 0f, Layout.cardWidth,
                Layout.cardSpacing, Layout.gap, CardStyle.shadowColor,
                Layout.scale, CardStyle.highlightColor)

            foundationSlots.add(bs)
        }

        /**
         * state is still null here, so resize only lays things out and neither saves nor refreshes
         * the board.
         */
        resize()
    }

    /**
     * Handles a tap on a card selected by cardDown; it checks the stock first, then columns, then
     * bats, and stops at the first legal move it queues.
     */
    private fun cardClick (event: Event): Boolean {
        // check state
        if (state == GameState.INPUT) {
            // selectedCards is empty when collectMovable found nothing movable under the touched
            // card, so the tap is ignored.
            if (selectedCards.size > 0) {
                // get card
                val c = event.target as Card

                // check for top of closed
                if (gameData.closed.isNotEmpty() && gameData.closed.last().index == c.cardId) {
                    // A tap on the stock's top card draws one card in isOne mode, otherwise up to
                    // three, capped by the stock size; for example, 2 cards left in three-card
                    // mode give cardsCount 2.
                    var cardsCount: Int
                    if (!Settings.currentMode.isOne) {
                        cardsCount = 1
                        if (gameData.closed.size > 1) {
                            cardsCount += 1
                        }

                        if (gameData.closed.size > 2) {
                            cardsCount += 1
                        }
                    } else {
                        cardsCount = 1
                    }

                    // The draw flips each card (flip true) and lands on the fan; because of AUTO
                    // state, finishMoveStep will add it to history.
                    setState(GameState.AUTO)
                    pendingMoves.add(StepItem(StepItem.StepAction.MOVE,
                        StepItem.DeckType.CLOSED, 0, StepItem.DeckType.OPENED, 0, true, cardsCount))
                    processNextMove()
                    return true
                }

                // find destination
                val cl = findCardLocation(c.cardId)
                // Columns are tried in order 0 to 6, so the first legal column wins even if a
                // later one would also accept the run.
                for (i in gameData.columns.indices) {
                    val destColumn = gameData.columns[i]

                    // find candidate for destination
                    var candidate = false
                    // An empty column accepts only rankCode 12; its whole run moves with the card.
                    if (destColumn.isEmpty()) {
                        if (c.rankCode == 12) {
                            candidate = true
                        }
                    } else {
                        val item = destColumn.last()
                        val top = cards[item.index]
                        // The tapped card must be exactly one rank below the column's top, for
                        // example top rankCode 5 and card rankCode 4.
                        val tc = top.rankCode - 1 == c.rankCode
                        // Colour is compared by the parity of colorIndex, so indexes 0 and 2 form
                        // one group and 1 and 3 the other; the two cards must be in different
                        // groups.
                        val colorUp = top.colorIndex % 2
                        val colorDown = c.colorIndex % 2

                        if (tc && colorUp != colorDown) {
                            candidate = true
                        }
                    }

                    // process origin
                    if (candidate) {
                        // The move carries selectedCards.size, so a run taken from the middle of a
                        // column moves as one block.
                        setState(GameState.AUTO)
                        pendingMoves.add(StepItem(StepItem.StepAction.MOVE,
                            cl.deck, cl.index, StepItem.DeckType.COLUMN,
                            i, false, selectedCards.size))
                        processNextMove()
                        return true
                    }
                }

                // check for single card
                if (selectedCards.size == 1) {
                    // A single card can go only to the bat whose index equals its colorIndex, and
                    // only when its rankCode equals that bat's size, so rankCode 0 opens an empty
                    // bat.
                    for (i in gameData.bats.indices) {
                        val batInitial = gameData.bats[i].size

                        if (c.colorIndex == i) {
                            if (c.rankCode == batInitial) {
                                setState(GameState.AUTO)
                                pendingMoves.add(StepItem(StepItem.StepAction.MOVE,
                                    cl.deck, cl.index, StepItem.DeckType.BAT, i,
                                    false, 1))
                                processNextMove()
                                return true
                            }
                        }
                    }
                }

                // restore card positions
                refreshBoard()
            }
        }
        
        return true
    }

    /**
     * Runs at touch start: it fills selectedCards for cardMove, cardUp and cardClick, and controls
     * whether the touched card may be dragged.
     */
    private fun cardDown (event: Event): Boolean {
        // get card
        val c = event.target as Card

        // check state
        if (state == GameState.INPUT) {
            // Replaces any earlier selection; the list is empty when the touched card cannot be
            // moved.
            selectedCards = collectMovable(c.cardId)
        }

        // check moving cards
        if (state == GameState.INPUT && selectedCards.isNotEmpty()) {
            // prepare card
            c.setDraggable(true)

            // scroll all cards to the front
            for (index in selectedCards) {
                val d = cards[index]
                d.refreshParent()
            }

            // prevent dragging from closed
            val loc = findCardLocation(c.cardId)
            // The stock's top card stays selected so cardClick can draw it, but dragging it is
            // refused.
            if (loc.deck == StepItem.DeckType.CLOSED) {
                c.setDraggable(false)
            }

        } else {
            c.setDraggable(false)
        }

        return true
    }

    /**
     * Shifts every selected card by the same delta so a column run follows the dragged card.
     */
    private fun cardMove (event: Event): Boolean {
        // get card
        val c = event.target as Card

        // check state
        if (state == GameState.INPUT && selectedCards.isNotEmpty()) {
            // move all cards
            for (index in selectedCards) {
                val d = cards[index]

                // get delta
                val pt = event.params["deltaPoint"]

                // deltaPoint is subtracted, not added; any other parameter type leaves the cards
                // where they are.
                if (pt is PointF) {
                    d.x -= pt.x
                    d.y -= pt.y
                }
            }
        } else {
            // prevent dragging
            c.setDraggable(false)
        }

        return true
    }

    /**
     * Runs at touch end and chooses where the dragged selection lands: a nearby bat, then a nearby
     * legal column, else back to where it came from.
     */
    private fun cardUp (event: Event): Boolean {
        // check state
        if (state == GameState.INPUT && selectedCards.isNotEmpty()) {
            // get card
            val c = event.target as Card
            // The origin is looked up before any move is queued, because the queued StepItem needs
            // its deck and index.
            val cl = findCardLocation(c.cardId)

            // check for single card
            if (selectedCards.size == 1) {
                // checks for bats
                for (i in gameData.bats.indices) {
                    // compute destination
                    val dest = Layout.computeFoundationPosition(i)

                    // check for nearby
                    val deltaX = abs(dest.x - c.x)
                    val deltaY = abs(dest.y - c.y)

                    // A bat counts as near when the card is within half a card width horizontally
                    // and one cardSpacing vertically of the foundation position.
                    if (deltaX <= Layout.cardWidth * 0.5f && deltaY <= Layout.cardSpacing) {
                        // check rank and color
                        val batInitial = gameData.bats[i].size

                        if (c.colorIndex == i) {
                            if (c.rankCode == batInitial) {
                                setState(GameState.AUTO)
                                pendingMoves.add(StepItem(StepItem.StepAction.MOVE, cl.deck,
                                    cl.index, StepItem.DeckType.BAT, i, false, 1))
                                processNextMove()
                                return true
                            }
                        }
                    }
                }
            }

            // find destination
            for (i in gameData.columns.indices) {
                val destColumn = gameData.columns[i]

                // Counts the leading face-down cards; computeDealPosition gets this count, the
                // same way refreshBoard passes it.
                val deuceCount = destColumn.takeWhile { !it.isOpened }.size

                // compute last position
                val first = Layout.computeDealPosition(i, 0, destColumn.size, deuceCount)
                // last is where a new card would land, index size in a column grown by one, so a
                // drop anywhere from above the first slot to below that spot is accepted.
                val last = Layout.computeDealPosition(i, gameData.columns[i].size, destColumn.size + 1, deuceCount)

                // Only the horizontal gap to the column's first slot is checked; the vertical
                // range comes from first and last below.
                val deltaX = abs(first.x - c.x)

                // check proximity
                if (deltaX <= Layout.cardWidth * 0.5f && c.y >= first.y - Layout.cardSpacing && c.y <= last.y + Layout.cardSpacing) {
                    // find candidate for destination
                    var candidate = false
                    if (destColumn.isEmpty()) {
                        if (c.rankCode == 12) {
                            candidate = true
                        }
                    } else {
                        val item = destColumn.last()
                        val top = cards[item.index]
                        val tc = top.rankCode - 1 == c.rankCode
                        val colorUp = top.colorIndex % 2
                        val colorDown = c.colorIndex % 2

                        if (tc && colorUp != colorDown) {
                            candidate = true
                        }
                    }

                    // process origin
                    if (candidate) {
                        // The rules match cardClick, but a column is chosen only when the dropped
                        // card lies within its area.
                        setState(GameState.AUTO)
                        pendingMoves.add(StepItem(StepItem.StepAction.MOVE, cl.deck, cl.index,
                            StepItem.DeckType.COLUMN, i, false, selectedCards.size))
                        processNextMove()
                        return true
                    }
                }
            }

            // relocate cards
            setState(GameState.AUTO)
            // A move with the same origin and destination animates the cards back into place;
            // finishMoveStep does not add such a move to history.
            pendingMoves.add(
                StepItem(
                    StepItem.StepAction.MOVE, cl.deck, cl.index,
                    cl.deck, cl.index, false, selectedCards.size
                )
            )
            processNextMove()
        }

        return true
    }

    /**
     * With state null it loads the save and, if needed, shuffles and queues the deal; otherwise it
     * queues automatic moves and runs the next pending move, or settles into INPUT or WIN.
     */
    private fun loadGame () {
        if (state == null) {
            // The save must hold "history", "game" and "score" of these types; the casts throw if
            // they do not.
            val save = Settings.currentSave

            @Suppress("UNCHECKED_CAST")
            history = save["history"] as MutableList<StepItem>
            gameData = save["game"] as GameData
            score = save["score"] as Int

            // Queued moves from an earlier game are dropped so they cannot run on the loaded
            // piles.
            pendingMoves = mutableListOf()

            // Cards on bats and in columns are counted to tell whether the deal has finished.
            var batCount = 0
            for (b in gameData.bats) {
                batCount += b.size
            }

            var columnsCount = 0
            for (b in gameData.columns) {
                columnsCount += b.size
            }

            // check pile state
            if (batCount == 0 && gameData.opened.size == 0 && columnsCount < 28) {
                // No bat cards, an empty fan and fewer than 28 column cards (1 + 2 + … + 7) mean
                // the deal has not finished, whether it is new or was interrupted.
                setState(GameState.DISTRIBUTION)

                // check for empty deck
                if (gameData.closed.size == 0) {
                    // A closed pile that is empty here means a new game, so a full deck is built
                    // and shuffled.
                    val cards = mutableListOf<CardItem>() // cards to deal
                    for (i in 0..51) {
                        cards.add(CardItem(i, false))
                    }

                    // randomize cards
                    val seed = System.currentTimeMillis()
                    val rnd = Random(seed)

                    // Each step takes a random remaining card, so each of the 52 ids appears once
                    // in the stock.
                    val deck = mutableListOf<CardItem>()
                    while (cards.size > 0) {
                        val index = rnd.nextInt(cards.size)
                        deck.add(cards[index])
                        cards.removeAt(index)
                    }

                    // Settings.currentStatistics must hold Int and list values; missing entries
                    // count as 0 or empty.
                    gameData.closed.addAll(deck)

                    // update score for a new game
                    score = if (Settings.currentMode.isTime) 0 else score - 52

                    // Starting a deal adds one game, while wins are added only in setState(WIN).
                    val stat = Settings.currentStatistics
                    val games = (stat["games"] as? Int ?: 0) + 1
                    val wins = (stat["wins"] as? Int ?: 0)
                    @Suppress("UNCHECKED_CAST")
                    val results = (stat["scores"] as? MutableList<Map<String, Any>>) ?: mutableListOf()

                    // update stat
                    Settings.updateStatistics(games, wins, results)
                    // The shuffled deck is saved at once, so a restart before the deal ends
                    // resumes the same deck.
                    Settings.saveCurrentGame(gameData, score, history)
                    Settings.saveToPreferences(context)
                }

                // deal to tableau
                for (i in 0..6) {
                    // Deals row by row: row i puts one card on each column j >= i, and the card
                    // with i == j is turned face up, so column 3 ends with three face-down cards
                    // under one face-up card.
                    for (j in i..6) {
                        // Columns that already have more than i cards are skipped, so an
                        // interrupted deal continues where it stopped; from empty columns this
                        // queues 28 moves.
                        if (gameData.columns[j].size <= i) {
                            val itm = StepItem(
                                StepItem.StepAction.MOVE, StepItem.DeckType.CLOSED,
                                0, StepItem.DeckType.COLUMN, j, i == j, 1
                            )

                            pendingMoves.add(itm)
                        }
                    }
                }
            } else {
                // A game past its deal goes straight to INPUT.
                setState(GameState.INPUT)
            }

            // check deck reload
            reloadDeckButton.setEnabled(Settings.currentMode.isTime)

            // refresh board
            refreshBoard()
        } else {
            // Automatic moves are queued only when nothing else is pending, so each pass of the
            // loop checks the board after the previous move has finished.
            if (pendingMoves.isEmpty()) {
                // The fan's top card goes to a bat when findFoundationIndex allows it.
                if (gameData.opened.size > 0) {
                    val last = gameData.opened.last()
                    val index = findFoundationIndex(last)
                    if (index >= 0) {
                        // During undo an automatic move would redo the step just undone, so the
                        // next history step is undone instead and this pass stops.
                        if (state == GameState.HISTORY) {
                            undoClick(Event(this, "click"))
                            return
                        } else {
                            setState(GameState.AUTO)
                            pendingMoves.add(StepItem(StepItem.StepAction.MOVE,
                                StepItem.DeckType.OPENED, 0, StepItem.DeckType.BAT, index, false, 1))
                        }
                    }
                }

                // check foundations
                for (i in gameData.columns.indices) {
                    // Each column's top card either goes to a bat or, if it is face-down, is
                    // turned over; several columns can queue moves in one pass, and they then run
                    // in order.
                    val bat = gameData.columns[i]
                    if (bat.size > 0) {
                        val last = bat.last()
                        val index = findFoundationIndex(last)
                        if (index >= 0) {
                            if (state == GameState.HISTORY) {
                                undoClick(Event(this, "click"))
                                return
                            } else {
                                setState(GameState.AUTO)
                                pendingMoves.add(StepItem(StepItem.StepAction.MOVE,
                                    StepItem.DeckType.COLUMN, i, StepItem.DeckType.BAT, index, false, 1))
                            }
                        } else {
                            // The flip is a FLIP step from a column to itself with flip true, so
                            // it is recorded in history and can be undone.
                            if (!last.isOpened) {
                                if (state == GameState.HISTORY) {
                                    undoClick(Event(this, "click"))
                                    return
                                } else {
                                    setState(GameState.AUTO)
                                    pendingMoves.add(StepItem(StepItem.StepAction.FLIP,
                                        StepItem.DeckType.COLUMN, i, StepItem.DeckType.COLUMN, i, true, 1))
                                }
                            }
                        }
                    }
                }
            }

            // check pending moves
            if (pendingMoves.size > 0) {
                // process move
                processNextMove()
            } else {
                // check for win
                val winning = !gameData.bats.any { it.size < 13 }
                // WIN needs all four bats to hold 13 cards; otherwise control returns to the
                // player.
                setState(if (winning) GameState.WIN else GameState.INPUT)
            }
        }
    }

    /**
     * Moves each card straight to the slot its pile gives it, then calls loadGame, so every
     * refresh also moves the game forward.
     */
    private fun refreshBoard () {
        // refresh bats
        for (i in gameData.bats.indices) {
            val bat = gameData.bats[i]

            // All cards of a bat share one position, so only the last one placed is seen.
            for (j in bat.indices) {
                val item = bat[j]

                val dest = Layout.computeFoundationPosition(i)
                val card = cards[item.index]

                card.placeAt(dest, item.isOpened)
            }
        }

        // refresh columns
        for (i in gameData.columns.indices) {
            val column = gameData.columns[i]
            // Counts face-down cards placed so far in this column, which computeDealPosition uses
            // to space the column.
            var deucesCount = 0

            for (j in column.indices) {
                val item = column[j]

                val dest = Layout.computeDealPosition(i, j, column.size, deucesCount)
                val card = cards[item.index]

                card.placeAt(dest, item.isOpened)

                if (!item.isOpened) {
                    deucesCount += 1
                }
            }
        }

        // refresh closed
        for (item in gameData.closed) {
            // All stock cards share the stock position.
            val dest = Layout.computeStockPosition()
            val card = cards[item.index]

            card.placeAt(dest, item.isOpened)
        }

        // refresh opened
        for (i in gameData.opened.indices) {
            // The fan position depends on both the fan size and the card's index in it.
            val item = gameData.opened[i]

            val dest = Layout.computeFanPosition(gameData.opened.size, i)
            val card = cards[item.index]

            card.placeAt(dest, item.isOpened)
        }

        // make all cards visible
        for (card in cards) {
            // Cards stay hidden from init until this first refresh has placed them.
            if (!card.isVisible) {
                card.isVisible = true
            }
        }

        // refresh caption
        if (Settings.currentMode.isTime) {
            timerLabel.text = formatTime()
        } else {
            timerLabel.text = score.toString()
        }

        // continue game
        loadGame()
    }

    /**
     * Runs when the first pending move's animation ends: it records the move (AUTO) or drops the
     * undone entry (HISTORY), then refreshes the board, which continues the loop.
     */
    private fun finishMoveStep () {
        if (pendingMoves.isNotEmpty()) {
            // update move
            if (state == GameState.AUTO) {
                // get move
                val m = pendingMoves.first()

                // update history
                if (m.fromDeck != m.toDeck || m.fromIndex != m.toIndex || m.action == StepItem.StepAction.FLIP) {
                    // Moves in DISTRIBUTION are not recorded, so undo cannot take back the deal,
                    // and moves with the same origin and destination are skipped.
                    history.add(m)
                }
            }

            // The move is removed only after it is recorded, because history keeps the same
            // StepItem.
            pendingMoves.removeAt(0)
        }

        // check history movements cancelation
        if (history.isNotEmpty()) {
            // In HISTORY the pending move was the reverse of the last history entry, so that entry
            // is removed after it has been replayed.
            if (state == GameState.HISTORY) {
                history.removeAt(history.size - 1)
            }
        }

        // continue refresh
        refreshBoard()
    }

    /**
     * Fades the card out over half of animationDelay, swaps its face, then fades it back in.
     */
    private fun flipCard (cardItem: CardItem, refresh: Boolean) {
        // get card
        val card = cards[cardItem.index]

        val engine = GameEngine.instance

        // With refresh true (a FLIP step) the CardItem's isOpened is toggled and the step is
        // finished here; with false, animateMove toggles the item and finishes the step.
        val cd2: (SpriteNode) -> Unit = { _ ->
            val cd3: (SpriteNode) -> Unit = { _ ->
                // update status and refresh
                if (refresh) {
                    cardItem.isOpened = !cardItem.isOpened
                    finishMoveStep()
                }
            }

            // flip
            card.setFaceUp(!card.isFaceUp)

            // add second tween
            val oneAnim = Tween(card, Layout.animationDelay / 2, 0,
                endAlpha = 1.0f, onFinish = cd3)

            engine.transitions.add(oneAnim)
        }

        // revert card
        val tween = Tween(card, Layout.animationDelay / 2, 0,
            endAlpha = 0.0f, onFinish = cd2)

        engine.transitions.add(tween)
    }

    /**
     * Searches the fan, the bats and the columns in that order.
     */
    private fun findCardLocation (cardIndex: Int): CardDeck {
        // check open deck
        for (item in gameData.opened) {
            if (item.index == cardIndex) {
                return CardDeck(StepItem.DeckType.OPENED, 0)
            }
        }

        // check bats
        for (i in gameData.bats.indices) {
            val bat = gameData.bats[i]

            for (item in bat) {
                if (item.index == cardIndex) {
                    return CardDeck(StepItem.DeckType.BAT, i)
                }
            }
        }

        // check columns
        for (i in gameData.columns.indices) {
            val column = gameData.columns[i]

            for (item in column) {
                if (item.index == cardIndex) {
                    return CardDeck(StepItem.DeckType.COLUMN, i)
                }
            }
        }

        // (closed)
        return CardDeck(StepItem.DeckType.CLOSED, 0)
    }

    /**
     * Lists the ids that move together when idx is touched: only the top card of the fan, stock or
     * a bat, or, in a column, the touched face-up card and every face-up card after it.
     */
    private fun collectMovable (idx: Int): MutableList<Int> {
        // collect cards starting from specified
        val card = mutableListOf<Int>()

        // search for opened cards
        if (card.isEmpty()) {
            if (gameData.opened.isNotEmpty()) {
                // top card of the opened deck
                if (gameData.opened.last().index == idx) {
                    card.add(idx)
                }
            }
        }

        // search for closed cards
        if (card.isEmpty()) {
            if (gameData.closed.isNotEmpty()) {
                // top card of the closed deck
                if (gameData.closed.last().index == idx) {
                    card.add(idx)
                }
            }
        }

        // search for bats
        if (card.isEmpty()) {
            loop@ for (bat in gameData.bats) {
                if (bat.isNotEmpty()) {
                    if (bat.last().index == idx) {
                        card.add(idx)
                        break@loop
                    }
                }
            }
        }

        // search columns
        if (card.isEmpty()) {
            // For column [face-down 10, face-up 20, face-up 33], touching 20 gives [20, 33];
            // touching a face-down card gives an empty list.
            loop@ for (column in gameData.columns) {
                for (ci in column) {
                    if (ci.isOpened) {
                        // select all cards over location card
                        if (ci.index == idx || card.isNotEmpty()) {
                            card.add(ci.index)
                        }
                    }
                }

                if (card.isNotEmpty()) {
                    break@loop
                }
            }
        }

        // An empty list means nothing may be selected or dragged from this card.
        return card
    }

    /**
     * Splits score seconds into minutes and seconds, for example 125 into "02:05".
     */
    private fun formatTime (): String {
        // update time
        val minutes = floor((score / 60.0f)).toInt()
        val seconds = score % 60

        // Digits are formatted with the locale whose language comes from the LocaleLanguage string
        // resource.
        val _f = Locale(context.getString(R.string.LocaleLanguage))
        val minutesStr = String.format(_f, "%02d", minutes)
        val secondsStr = String.format(_f, "%02d", seconds)

        return "$minutesStr:$secondsStr"
    }

    /**
     * Returns the live list, so animateMove changes the game data when it adds or removes items
     * from the result.
     */
    private fun getPile (type: StepItem.DeckType, index: Int): MutableList<CardItem> {
        return when (type) {
            StepItem.DeckType.CLOSED -> {
                gameData.closed
            }
            StepItem.DeckType.OPENED -> {
                gameData.opened
            }
            StepItem.DeckType.COLUMN -> {
                gameData.columns[index]
            }
            StepItem.DeckType.BAT -> {
                gameData.bats[index]
            }
        }
    }

    /**
     * Gives the slot of a card offset places below the top of a pile that will hold cardsCount
     * more cards; a negative cardsCount means the cards are already in the pile.
     */
    private fun getPileOffset (type: StepItem.DeckType, index: Int, cardsCount: Int, offset: Int): PointF {
        return when (type) {
            StepItem.DeckType.CLOSED -> {
                Layout.computeStockPosition()
            }
            StepItem.DeckType.OPENED -> {
                // For example, a fan of 2 receiving 3 cards has total 5, and offset 0 gets fan
                // slot 4.
                val total = gameData.opened.size + cardsCount
                Layout.computeFanPosition(total, total - offset - 1)
            }
            StepItem.DeckType.COLUMN -> {
                val pile = gameData.columns[index]
                val total = pile.size + cardsCount
                // The face-down count is the pile's current leading one, as in cardUp.
                val deucesCount = pile.takeWhile { !it.isOpened }.size
                Layout.computeDealPosition(index, total - offset - 1, total, deucesCount)
            }
            StepItem.DeckType.BAT -> {
                Layout.computeFoundationPosition(index)
            }
        }
    }

    /**
     * Clears the selection first, so touches made during the animation start with no selected
     * cards.
     */
    private fun processNextMove () {
        // clear selection
        selectedCards.clear()

        // check for pending moves
        if (pendingMoves.size > 0) {
            val m = pendingMoves.first()

            if (m.action == StepItem.StepAction.MOVE) {
                // perform move
                animateMove(m)
            } else if (m.action == StepItem.StepAction.FLIP) {
                // get card
                val pile = getPile(m.fromDeck, m.fromIndex)

                // A FLIP step on an empty pile finishes at once so the queue does not stall.
                if (pile.size > 0) {
                    flipCard(pile.last(), true)
                } else {
                    finishMoveStep()
                }
            }
        }
    }

    /**
     * Animates the top cardsCount cards of the origin, deepest first; the piles are changed only
     * after the last card's tween ends.
     */
    private fun animateMove (m: StepItem) {
        // prepare locations
        val pileFrom = getPile(m.fromDeck, m.fromIndex)
        val pileTo = getPile(m.toDeck, m.toIndex)

        // process from right
        var counter = m.cardsCount

        // process matches
        var last = m.cardsCount
        // last counts down from cardsCount to 1, and pileFrom[size - last] steps from the deepest
        // moved card to the top card.
        while (last >= 1) {
            // check for correct
            val f = pileFrom[pileFrom.size - last]

            // get card item
            val card = cards[f.index]

            // get destination
            val pt: PointF

            // check for self move
            if (pileFrom == pileTo) {
                // For a return to the same pile, cardsCount is negated so the slots match the
                // current pile: 2 cards on a column of 5 give total 3 and offsets -1 and -2, which
                // are indexes 3 and 4, the slots they came from.
                pt = getPileOffset(m.toDeck, m.toIndex, -m.cardsCount, last - m.cardsCount - 1)
            } else {
                // For example, with a target of size 4 and 3 incoming cards, last=3 goes to index
                // 4 and last=1 goes to index 6.
                // A draw turns the run over, so its deepest card lands on the top fan slot.
                pt = getPileOffset(m.toDeck, m.toIndex, m.cardsCount,
                    if (m.toDeck == StepItem.DeckType.OPENED) m.cardsCount - last else last - 1)
            }

            // prepare for moving
            card.refreshParent()

            // move card to target
            val onFinish: (SpriteNode) -> Unit = {
                if (!Settings.currentMode.isTime) {
                    // update score
                    if (m.fromDeck == StepItem.DeckType.BAT) {
                        // A card leaving a bat costs 5 points, so undoing a move to a bat cancels
                        // the 5 points it gave; time mode leaves score to the timer.
                        score -= 5
                    }

                    if (m.toDeck == StepItem.DeckType.BAT) {
                        score += 5
                    }
                }

                if (m.flip) {
                    f.isOpened = !f.isOpened
                }

                counter -= 1

                if (counter == 0) {
                    // counter reaches 0 in the tween callback of whichever card finishes last, and
                    // only then are the items moved between lists.
                    if (pileFrom != pileTo) {
                        // Moves between stock and fan take the top card one at a time, which turns
                        // the run over: turning fan [a, b, c] back gives stock [c, b, a] with a on
                        // top.
                        if ((pileFrom == gameData.opened && pileTo == gameData.closed) ||
                            (pileFrom == gameData.closed && pileTo == gameData.opened)) {
                            for (i in 0..<m.cardsCount) {
                                val top = pileFrom.last()

                                pileTo.add(top)
                                pileFrom.remove(top)
                            }
                        } else {
                            // All other moves keep the order of the run, taking its deepest card
                            // first.
                            var first = m.cardsCount
                            while (first >= 1) {
                                // check for correct
                                val fc = pileFrom[pileFrom.size - first]

                                // add to destination
                                pileTo.add(fc)

                                // remove from origin
                                pileFrom.remove(fc)

                                first--
                            }
                        }
                    }

                    // refresh after animation
                    finishMoveStep()
                }
            }

            // Every card of the run gets the same duration and no delay, so they move together.
            var anim = Tween(card, Layout.animationDelay, 0, endLeft = pt.x,
                endTop = pt.y, onFinish = onFinish)

            // run animation
            GameEngine.instance.transitions.add(anim)

            // add flip animation
            if (m.flip) {
                // With flip set, only the sprite face is turned during the move; the CardItem's
                // isOpened is toggled in onFinish above.
                flipCard(f, false)
            }

            last--
        }
    }

    /**
     * Opens the main menu. The game is saved and the timer stopped in onHide.
     */
    private fun pauseClick (event: Event): Boolean {
        dispatch(Event(this, "MainMenu"))
        return true
    }

    /**
     * The timer is stopped while the restart dialog is open; resumeGame starts it again if the
     * player declines.
     */
    private fun reloadClick (event: Event): Boolean {
        // pause timer
        val timerPrev = gameTimer
        if (Settings.currentMode.isTime) {
            if (timerPrev != null) {
                GameEngine.instance.tweens.removeRepeatingTimer(timerPrev)
            }
        }

        // The dialog fades in from alpha 0 over 150 in the units Tween uses.
        confirmDialog.refreshParent()
        confirmDialog.alpha = 0.0f
        confirmDialog.isVisible = true

        // add animation
        val tween = Tween(confirmDialog, 150, 0, endAlpha = 1.0f)
        GameEngine.instance.transitions.add(tween)

        return true
    }

    /**
     * Acts only in INPUT when the stock is empty and the fan is not; the whole fan moves in one
     * recorded step.
     */
    private fun reloadDeckClick (event: Event): Boolean {
        // return opened cards to the closed deck
        if (state == GameState.INPUT && gameData.opened.isNotEmpty() && gameData.closed.isEmpty()) {
            setState(GameState.AUTO)
            // flip true turns every card face down again on the way back to the stock.
            pendingMoves.add(StepItem(StepItem.StepAction.MOVE,
                StepItem.DeckType.OPENED, 0, StepItem.DeckType.CLOSED, 0, true, gameData.opened.size))
            processNextMove()
        }

        return true
    }

    /**
     * Runs on the dialog's "yes": it fades the dialog out, then writes a default save and
     * dispatches "Game".
     */
    private fun reloadGame (event: Event): Boolean {
        // Alpha is set to 1 first so the fade-out starts fully visible even if the fade-in had not
        // finished.
        confirmDialog.refreshParent()
        confirmDialog.alpha = 1.0f
        confirmDialog.isVisible = true

        // add animation
        val onFinish: (SpriteNode) -> Unit = {
            // hide dialog
            it.isVisible = false

            // reset state
            setState(null)

            // load and override current save
            val save1 = Settings.defaultSave()

            @Suppress("UNCHECKED_CAST")
            val game = (save1["game"] as GameData)
            val newScore = if (Settings.currentMode.isTime) 0 else score
            val newHistory = (save1["history"] as MutableList<StepItem>)

            Settings.saveCurrentGame(game, newScore, newHistory)
            Settings.saveToPreferences(context)

            // reload game
            dispatch(Event(this, "Game"))
        }

        // The reset runs only in the fade-out's onFinish, after the dialog is hidden.
        val tween = Tween(confirmDialog, 150, 0, endAlpha = 0.0f, onFinish = onFinish)
        GameEngine.instance.transitions.add(tween)

        return true
    }

    /**
     * Runs on the dialog's "no": it fades the dialog out and restarts the timer in time mode.
     */
    private fun resumeGame (event: Event): Boolean {
        confirmDialog.refreshParent()
        confirmDialog.alpha = 1.0f
        confirmDialog.isVisible = true

        // The new handle replaces gameTimer, the one reloadClick removed.
        val onConfirmFinish: (SpriteNode) -> Unit = {
            // hide dialog
            it.isVisible = false

            // resume game timer
            if (Settings.currentMode.isTime) {
                gameTimer = GameEngine.instance.tweens.addRepeatingTimer(
                    1000.0f, ::timer, 0)
            }
        }

        val tween = Tween(confirmDialog, 150, 0, endAlpha = 0.0f,
            onFinish = onConfirmFinish)
        GameEngine.instance.transitions.add(tween)

        return true
    }

    /**
     * Setting the current state again does nothing, so the win handling below runs once per entry
     * into WIN.
     */
    private fun setState (newState: GameState?) {
        if (state != newState) {
            state = newState

            // update buttons
            reloadButton.isEnabled = (state == GameState.INPUT)
            // Undo is offered only while waiting for input and with at least one recorded step.
            undoButton.isEnabled = (state == GameState.INPUT && history.size > 0)

            // check for win
            if (state == GameState.WIN) {
                // update scores
                val stat1 = Settings.currentStatistics

                // Results are a best-first list of at most three maps with "date" and "score";
                // this code reads each "score" as a Long.
                val wins = stat1["wins"] as? Int ?: 0
                @Suppress("UNCHECKED_CAST")
                val results = stat1["scores"] as? MutableList<Map<String, Any>>
                    ?: mutableListOf()

                // save new record
                var fn = false

                // The new score goes in before the first worse entry, where lower is better in
                // time mode and higher otherwise; for example, points [500, 300, 200] and 400 give
                // [500, 400, 300] after the trim.
                for (i in 0..<results.size) {
                    val ri = results[i]
                    val prev = ri["score"] as Long? ?: 0L

                    if (Settings.currentMode.isTime) {
                        if (score < prev) {
                            fn = true
                        }
                    } else {
                        if (score > prev) {
                            fn = true
                        }
                    }

                    // check for reached
                    if (fn) {
                        results.add(i, mapOf("date" to System.currentTimeMillis(),
                            "score" to score.toLong()))

                        if (results.size > 3) {
                            results.removeAt(results.size - 1)
                        }

                        break
                    }
                }

                // A score no better than any entry is still appended while fewer than three
                // results exist.
                if (results.size < 3) {
                    if (!fn) {
                        // add new record
                        results.add(mapOf("date" to System.currentTimeMillis(),
                            "score" to score.toLong()))
                    }
                }

                // load save and update stat
                val games = (stat1["games"] as? Int ?: 0)

                // The game count stays as set when the deal began, and only wins grow here.
                Settings.updateStatistics(games, wins + 1, results)

                // The finished game is replaced by a default save, keeping the points in non-time
                // mode, so the next load deals a new game.
                val save1 = Settings.defaultSave()

                @Suppress("UNCHECKED_CAST")
                val game = save1["game"] as GameData
                val newScore = if (Settings.currentMode.isTime) 0 else score
                val newHistory = (save1["history"] as MutableList<StepItem>)

                Settings.saveCurrentGame(game, newScore, newHistory)
                Settings.saveToPreferences(context)

                // switch to dialog
                val engine = GameEngine.instance

                val onFinish: (SpriteNode) -> Unit = {
                    dispatch(Event(this, "WinMenu", mapOf("score" to score)))
                }

                // random offsets
                val rnd = Random(System.currentTimeMillis())

                // Cards fly off bat by bat from the last, each bat from its top card down.
                val batsCount = gameData.bats.size

                // dispatch cards to random locations
                for (k in batsCount - 1 downTo 0) {
                    val bat = gameData.bats[k]

                    // delay resets to 0 for each bat, so the bats start together and their cards
                    // follow each other 150 apart.
                    var j = bat.size - 1

                    // random moves
                    var delay = 0

                    // process bat
                    while (j > -1) {
                        // get card
                        val cardItem = bat[j]
                        val card = cards[cardItem.index]

                        // compute random destination
                        var dx = rnd.nextInt(engine.stage.fittedWidth.toInt()).toFloat() - card.x
                        var dy = rnd.nextInt(engine.stage.fittedHeight.toInt()).toFloat() - card.y

                        // These nudges keep dx and dy out of the range -10 to 50, so they are
                        // never zero and the loop below always ends.
                        if (dx < 50 && dx >= 0) {
                            dx += 50
                        }

                        if (dx > -10 && dx < 0) {
                            dx -= 10
                        }

                        if (dy < 50 && dy >= 0) {
                            dy += 50
                        }

                        if (dy > -10 && dy < 0) {
                            dy -= 10
                        }

                        // (simulation)
                        var sx = card.x
                        var sy = card.y

                        var counter = 0

                        // Steps by (dx, dy) until the point leaves the stage by more than half the
                        // card height; counter sets the duration (150 per step) and the spin (90
                        // degrees per step).
                        while (sx > -card.height * 0.5f && sy > -card.height * 0.5f &&
                            sx < engine.stage.fittedWidth + card.height * 0.5f && sy < engine.stage.fittedHeight + card.height * 0.5f) {
                            sx += dx
                            sy += dy
                            counter++
                        }

                        // add animation
                        var anim = Tween(card, counter * 150L, delay.toLong(),
                            endLeft = sx, endTop = sy, endRotation = counter * 90.0f,
                            onFinish = if ((k == 0 && j == 0)) onFinish else null)
                        engine.transitions.add(anim)

                        // Only the last tween, bat 0's bottom card, carries onFinish, which opens
                        // the win menu with the score.
                        delay += 150
                        j--
                    }
                }
            }
        }
    }

    /**
     * Returns the bat a face-up card may go to automatically, or -1.
     */
    private fun findFoundationIndex (item: CardItem): Int {
        // return destination column
        if (item.isOpened) {
            // find minimum bat size
            var rank = 13

            // rank is the smallest bat size, raised to 1 when some bat is empty.
            for (bat in gameData.bats) {
                if (rank > bat.size) {
                    rank = bat.size
                }
            }

            // check top rank
            if (rank == 0) {
                rank = 1
            }

            // A card qualifies only if its rankCode is at most that minimum and equals its own
            // bat's size; bats of sizes 3, 2, 4, 2 allow rankCode 2 but hold back a legal rankCode
            // 3.
            val card = cards[item.index]

            // check move rules
            if (card.rankCode <= rank) {
                // check suite
                if (card.rankCode == gameData.bats[card.colorIndex].size) {
                    return card.colorIndex
                }
            }
        }

        return -1
    }

    /**
     * Time is counted only while a game is being played, not during the deal, after a win or when
     * no game is loaded.
     */
    private fun timer () {
        if (state == GameState.INPUT || state == GameState.AUTO || state == GameState.HISTORY) {
            score += 1
        }

        // refresh timer
        timerLabel.text = formatTime()
    }

    /**
     * Queues the reverse of the last history step with the same flip and count; finishMoveStep
     * removes that entry once the reverse animation ends.
     */
    private fun undoClick (event: Event): Boolean {
        if (history.isNotEmpty()) {
            // switch to history mode
            setState(GameState.HISTORY)

            // get last step
            val lastStep = history[history.size - 1]

            // add pending move
            val itm = StepItem(lastStep.action, lastStep.toDeck, lastStep.toIndex,
                lastStep.fromDeck, lastStep.fromIndex, lastStep.flip, lastStep.cardsCount)

            // Reversing a draw moves the cards from fan to stock, which turns them over again and
            // restores the stock's order.
            pendingMoves.add(itm)

            // process move
            processNextMove()
        } else {
            // With no history left, play goes back to INPUT, and refreshBoard's loadGame may then
            // queue automatic moves again.
            setState(GameState.INPUT)
            refreshBoard()
        }

        return true
    }

    /**
     * When the dialog is fully shown it is closed through its "no" handler and false is returned;
     * in every other case true is returned.
     */
    fun onBackPressed (): Boolean {
        // check for already showing
        if (confirmDialog.isVisible) {
            // alpha is exactly 1 only after the fade-in has ended, so a dialog still fading in is
            // not closed.
            if (confirmDialog.alpha == 1.0f) {
                // close the dialog
                confirmDialog.noClick(Event(this, "click"))

                return false
            }
        }

        return true
    }

    override fun onShow() {
        super.onShow()

        // resume timer
        if (Settings.currentMode.isTime) {
            // The timer is restarted here because onHide removes it when the screen is left.
            gameTimer = GameEngine.instance.tweens.addRepeatingTimer(1000.0f, ::timer, 0)
        }
    }

    /**
     * Each card's face index is reset after the base redraw.
     */
    override fun redraw() {
        super.redraw()

        // clear texture image
        for (card in cards) {
            card.resetFaceIndex()
        }
    }

    /**
     * Lays out buttons, slots and dialog for the current stage and, with a game loaded, saves and
     * refreshes the board.
     */
    override fun resize() {
        super.resize()

        // clear all animations
        if (state != null) {
            // Clearing tweens drops any running onFinish; the interrupted move is still first in
            // pendingMoves, so refreshBoard below restarts it through loadGame.
            GameEngine.instance.transitions.clear()
        }

        var stage = GameEngine.instance.stage

        pauseButton.left = stage.insetLeft + Layout.innerPadding
        pauseButton.top = stage.insetTop + Layout.innerPadding

        undoButton.left = pauseButton.right + Layout.cardGap
        undoButton.y = pauseButton.y

        reloadButton.right = stage.fittedWidth - stage.insetRight - Layout.innerPadding
        reloadButton.y = pauseButton.y

        // The label is centred horizontally between the undo and reload buttons, rounded down.
        timerLabel.x = undoButton.right + floor((reloadButton.left - undoButton.right) * 0.5f)
        timerLabel.y = pauseButton.y

        // position deck button
        val top = Layout.computeStockPosition()

        reloadDeckButton.updateLayout()
        reloadDeckButton.x = top.x
        reloadDeckButton.y = top.y

        // resize tableau slots
        for (i in 0..<tableauSlots.size) {
            val bs = tableauSlots[i]

            bs.width = Layout.cardWidth
            bs.height = Layout.cardSpacing
            bs.cornerRadius = Layout.gap

            // Tableau slots sit where the first card of an empty column would be dealt.
            bs.position = Layout.computeDealPosition(i, 0, 0, 0)
        }

        // resize foundation slots
        for (i in 0..<foundationSlots.size) {
            val bs = foundationSlots[i]

            bs.width = Layout.cardWidth
            bs.height = Layout.cardSpacing
            bs.cornerRadius = Layout.gap
            bs.borderWidth = Layout.scale

            bs.position = Layout.computeFoundationPosition(i)
        }

        // reload cards
        for (card in cards) {
            card.refreshFace()
        }

        // After a win the board is not refreshed; the win menu is dispatched again instead.
        if (state == GameState.WIN) {
            dispatch(Event(this, "WinMenu", mapOf("score" to score)))
        } else if (state != null) {
            // Saving before refreshBoard stores the piles as they were before any move restarted
            // by that refresh.
            Settings.saveCurrentGame(gameData, score, history)
            Settings.saveToPreferences(context)

            // refresh text labels and cards content
            refreshBoard()
        }

        // layout children and position by frame
        confirmDialog.layoutChildren()
        confirmDialog.refreshParent()
        confirmDialog.x = stage.centerX
        confirmDialog.y = stage.centerY
    }

    /**
     * Saves an unfinished game, unloads it and stops the timer, so the next show loads the game
     * from the save.
     */
    override fun onHide() {
        super.onHide()
        confirmDialog.isVisible = false
        confirmDialog.alpha = 0.0f

        // A won game is not saved here because setState(WIN) already wrote a default save.
        if (state != null && state != GameState.WIN) {
            Settings.saveCurrentGame(gameData, score, history)
            Settings.saveToPreferences(context)
        }

        // clear
        setState(null)

        // Tweens are cleared after state becomes null, so no pending onFinish continues this game.
        GameEngine.instance.transitions.clear()

        // stop timer
        val timerPrev = gameTimer

        if (Settings.currentMode.isTime) {
            if (timerPrev != null) {
                GameEngine.instance.tweens.removeRepeatingTimer(timerPrev)
            }
        }
    }

    /**
     * Hides the dialog and sets state to null, so refreshBoard's loadGame call loads the save and
     * starts or resumes play.
     */
    override fun applyPending () {
        super.applyPending()
        confirmDialog.isVisible = false
        confirmDialog.alpha = 0.0f

        // clear
        setState(null)

        // refresh text labels and visible rects
        refreshBoard()
    }
}
