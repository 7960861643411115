/*
 * Holds the interface's fixed colours and the board background picked from a five-entry palette.
 * handleEvent reads GameStorage.background as an index into palette and assigns the result to
 * selectedColor, whose setter also writes it into the stage config, so the stage follows each
 * change. The other colours are constants given as RGB bytes, some with an alpha from 0 to 1.
 */
package app.ui

import app.graphics.Color
import app.graphics.GameEngine
import app.graphics.GameEvent

object CardTheme {
    @JvmField
    val instance = this
    /**
     * Only assignments reach the stage; the initial Color() is set without running this setter, so
     * the stage config changes only after the first handleEvent or other assignment.
     */
    var selectedColor = Color()
        set(value) {
            field = value
            GameEngine.instance.stage.config = value
        }
    val palette = listOf(
        Color(0x33, 0x69, 0x1E),
        Color(0x01, 0x57, 0x7D),
        Color(0x87, 0x24, 0x24),
        Color(0x5D, 0x40, 0x37),
        Color(0x3D, 0x3D, 0x3D)
    )
    private val whiteOverlay = Color(0xFF, 0xFF, 0xFF)
    private val paleBlue = Color(0xB3, 0xE5, 0xFC)
    private val whiteBorder = Color(0xFF, 0xFF, 0xFF)
    private val offWhite = Color(0xF5, 0xF5, 0xF5)
    val dimOverlay = Color(0, 0, 0, 0.4f)
    private val greenAccent = Color(0x8B, 0xC3, 0x4A)
    private val slateGray = Color(0x60, 0x7D, 0x8B)
    private val whiteBackground = Color(0xFF, 0xFF, 0xFF)
    private val lightGrey = Color(0xEE, 0xEE, 0xEE)
    private val whiteHighlight = Color(0xFF, 0xFF, 0xFF)
    private val lightGreyBorder = Color(0xEE, 0xEE, 0xEE)
    val titleColor = Color(0xFF, 0xFF, 0xFF)
    val iconColor = Color(0xFF, 0xFF, 0xFF)
    val buttonTextColor = Color(0xFF, 0xFF, 0xFF)
    private val hintColor = Color(0xFF, 0xFF, 0xFF)
    val highlightColor = Color(0xFF, 0xFF, 0xFF)
    val shadowColor = Color(0, 0, 0, 0.3f)
    val clearColor = Color(0, 0, 0)
    val errorColor = Color(0xD4, 0, 0)
    val accentColor = Color(0xFF, 0x98, 0)
    val warningBackground = Color(0xFF, 0xF3, 0xE0)
    val brownText = Color(0x3E, 0x27, 0x23)
    private val greenLight = Color(0x8B, 0xC3, 0x4A)
    private val greenDark = Color(0x68, 0x9F, 0x38)
    private val greenPale = Color(0xAE, 0xD5, 0x81)
    private val blueLight = Color(0x03, 0xA9, 0xF4)
    private val blueDark = Color(0x02, 0x88, 0xD1)
    private val blueBright = Color(0x4F, 0xC3, 0xF7)
    private val greyMid = Color(0x9E, 0x9E, 0x9E)
    private val greyDark = Color(0x75, 0x75, 0x75)
    private val greyLight = Color(0xBD, 0xBD, 0xBD)
    private val whiteSurface = Color(0xFF, 0xFF, 0xFF)
    private val paleGreen = Color(0xDC, 0xED, 0xC8)
    private val subtitleColor = Color(0xFF, 0xFF, 0xFF)
    fun handleEvent(event: GameEvent): Boolean {
        // GameStorage.background must be 0 to 4; any other value makes palette[...] throw
        // IndexOutOfBoundsException. It always returns false.
        selectedColor = palette[GameStorage.background]
        return false
    }
}
