package app.ui

/**
 * Defaults give four empty bats and seven empty columns; each default call builds fresh lists, so
 * instances never share them.
 */
data class GameData (
    val bats: List<List<Card>> = listOf(ArrayList(), ArrayList(), ArrayList(), ArrayList()),
    val columns: List<List<Card>> = listOf(ArrayList(), ArrayList(), ArrayList(), ArrayList(),
        ArrayList(), ArrayList(), ArrayList()),
    val closed: List<Card> = ArrayList(),
    val opened: List<Card> = ArrayList(),
)
