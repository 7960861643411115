package app.ui

import android.graphics.Typeface

/**
 * The typeface every text of the game is drawn with.
 */
object Fonts {
    /**
     * The platform's default typeface; changing it here changes all game text.
     */
    val regular: Typeface = Typeface.DEFAULT
}
