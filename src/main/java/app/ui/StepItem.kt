/*
 * Describes one step, a move or a flip, by source and target deck type and index, a flip flag and
 * a card count.
 */
package app.ui

data class StepItem(
    val action: StepAction,
    val fromDeck: DeckType,
    val fromIndex: Int,
    val toDeck: DeckType,
    val toIndex: Int,
    val flip: Boolean,
    val cardsCount: Int
) {
    enum class StepAction {
        MOVE,
        FLIP
    }
    enum class DeckType {
        CLOSED,
        OPENED,
        COLUMN,
        BAT
    }
}
