/*
 * Holds the solitaire layout as mutable card lists: four bats, seven columns, closed and opened
 * piles, each starting empty.
 */
package app.ui

data class GameData (
    val bats: List<MutableList<CardItem>> = listOf(ArrayList(), ArrayList(), ArrayList(), ArrayList()),
    val columns: List<MutableList<CardItem>> = listOf(ArrayList(), ArrayList(), ArrayList(), ArrayList(),
        ArrayList(), ArrayList(), ArrayList()),
    val closed: MutableList<CardItem> = ArrayList(),
    val opened: MutableList<CardItem> = ArrayList(),
)
