/*
 * Cuts the images the screens draw out of one or two sprite-sheet textures, picked by the engine's
 * stage scale, and keeps them as lateinit fields of one singleton object. loadSheets reads
 * GameEngine.instance.stage.scale and loads the matching sheet file. It then builds the fixed
 * images and icons from a coordinate table for that scale and ends by calling buildLayouts.
 * buildLayouts reads the scale again, together with Layout2.qualificator, and picks one of thirty
 * coordinate tables. From it, it rebuilds the plain card back, three alternate backs, four icon
 * lists, thirteen numbers and four suits. Both methods collect coordinates as private AtlasRegion
 * values first and only then turn each one into a TextureRegion, so buildLayouts depends on the
 * textures loadSheets loaded for the same scale.
 */
package app.ui

import android.content.Context
import app.graphics.GameEngine
import app.graphics.Texture
import app.graphics.TextureRegion
import app.ui.BoardLayout as Layout2
import app.ui.CardAssets as Styles

/**
 * The alias Styles, imported above, names this same object, so Styles.cardStyle and a bare
 * cardStyle are one property. All state lives in these fields for as long as the object does.
 * Nothing here clears it; a later loadSheets or buildLayouts call only overwrites the fields that
 * call sets, and a lateinit field read before its first assignment throws instead of returning a
 * default.
 */
object CardAssets {
    /**
     * Filled by buildLayouts with four regions whose enclosing box is square and as wide as
     * cardBackground in the same table, e.g. 72x72 beside a 72x108 back at scale 1.5 with
     * qualifier "-24". The list is replaced by a new ArrayList on each buildLayouts call, so a
     * reference taken before that call keeps pointing at the old regions and the old sheet.
     */
    lateinit var cardIcons0 : MutableList<TextureRegion>
    /**
     * cardIcons11, cardIcons12 and cardIcons13 are filled the same way, four regions each, all
     * packed at one width with an equal margin on both sides, e.g. 66 wide at offset 3 in a
     * 72-wide box at 1.5 "-24". The third entry of each of these lists has a box height that
     * differs from its siblings, e.g. 72x74 against 72x72 at 1.5 "-24" and 75x75 against 75x77 at
     * 1.5 "-25". Code that lines them up therefore has to read each region's own size.
     */
    lateinit var cardIcons11 : MutableList<TextureRegion>
    lateinit var cardIcons12 : MutableList<TextureRegion>
    lateinit var cardIcons13 : MutableList<TextureRegion>
    /**
     * Thirteen regions, each in a square box half the card-back width, e.g. 36x36 beside a 72-wide
     * back at 1.5 "-24". The list keeps the order of the numbers.add calls. An index therefore
     * picks the matching glyph across scales and qualifiers only while all thirty tables add their
     * entries in the same order, which is what any reordering or new entry has to preserve.
     */
    lateinit var cardNumbers : MutableList<TextureRegion>
    /**
     * Four regions per table, in the same half-width square box as cardNumbers. The first three
     * share a packed width and the fourth is narrower and shifted right to stay centered, e.g. 28,
     * 28 and 28 at offset 4, then 22 at offset 7, in a 36 box at 1.5 "-24", since (36 - 22) / 2 =
     * 7.
     */
    lateinit var cardSuits : MutableList<TextureRegion>
    /**
     * The main sheet texture, replaced by each loadSheets call. Every AtlasRegion outside the
     * scale-4 tables is cut from it, and the TextureRegion conversions substitute it when a region
     * carries no texture. At scale 4 it holds the first of the two sheets and serves only part of
     * the regions; the rest come from cardStyleCache.
     */
    lateinit var cardStyle : Texture
    /**
     * The second sheet, set only when the stage scale equals 4.0f and reset to null for any other
     * scale. Only the scale-4 tables name it. A region built from it while it is null carries a
     * null texture, and the elvis operators in both conversion steps then cut that region from
     * cardStyle instead.
     */
    private var cardStyleCache : Texture? = null
    /**
     * Among the icon fields from here to shareIcon, loadSheets assigns addIcon, adsIcon, homeIcon,
     * oneCardIcon, playIcon, scoreIcon, threeCardIcon, timeIcon and undoIcon. All of these except
     * undoIcon receive the very object already stored in a cardImage field. Assigning a new region
     * to that cardImage field afterwards does not change the icon; both only move together on the
     * next loadSheets call.
     */
    lateinit var addIcon : TextureRegion
    lateinit var adsIcon : TextureRegion
    lateinit var closeIcon : TextureRegion
    lateinit var hintIcon : TextureRegion
    lateinit var homeIcon : TextureRegion
    lateinit var infoIcon : TextureRegion
    lateinit var menuIcon : TextureRegion
    lateinit var musicIcon : TextureRegion
    lateinit var newGameIcon : TextureRegion
    /**
     * Holds the same region as cardImageR: 40x60 at scale 1, 60x90 at 1.5, 80x120 at 2, 120x180 at
     * 3 and 160x240 at 4. It keeps the 2:3 width-to-height ratio of the plain card back.
     */
    lateinit var oneCardIcon : TextureRegion
    lateinit var playIcon : TextureRegion
    lateinit var redoIcon : TextureRegion
    /**
     * Set from its own undoXRegion rather than through a cardImage field. It is 16x20 at scale 1
     * and grows with the scale to 64x80 at scale 4, where it is cut from the first sheet,
     * cardStyle.
     */
    lateinit var undoIcon : TextureRegion
    lateinit var restartIcon : TextureRegion
    lateinit var scoreIcon : TextureRegion
    lateinit var settingsIcon : TextureRegion
    /**
     * Holds the same region as cardImageT: 92x66 at scale 1 and 368x264 at scale 4. It is wider
     * than tall, unlike the 2:3 image behind oneCardIcon.
     */
    lateinit var threeCardIcon : TextureRegion
    lateinit var soundIcon : TextureRegion
    lateinit var timeIcon : TextureRegion
    lateinit var statsIcon : TextureRegion
    lateinit var trophyIcon : TextureRegion
    lateinit var movesIcon : TextureRegion
    lateinit var shareIcon : TextureRegion
    /**
     * The plain card back, set by buildLayouts from backRegion. Its packed rectangle equals its
     * enclosing box at offset 0,0, e.g. 72x108 at 1.5 "-24", while the alternate backs in
     * cardBacks are trimmed and offset. Width and height keep a 2:3 ratio, rounded up where the
     * product is fractional, as 75x113 for the 75-wide table at 1.5 shows.
     */
    lateinit var cardBackground : TextureRegion
    /**
     * Filled from the three cardBacks entries of the chosen branch. cardBackground is kept separately.
     */
    lateinit var cardBacks : MutableList<TextureRegion>

    lateinit var textureAtlas1: Texture
        private set
    lateinit var cardImage: TextureRegion
        private set
    lateinit var altCardImage: TextureRegion
        private set
    lateinit var extraCardImage: TextureRegion
        private set
    lateinit var spareCardImage: TextureRegion
        private set
    lateinit var blankFrame: TextureRegion
        private set
    /**
     * The ten fields from here to patternImage3 can only be assigned inside this object, and
     * loadSheets sets all ten. Each one points at the same object as a cardImage field: line45Icon
     * at K, reloadIcon at E, statisticsIcon at N, themeIcon at J, the normal and disabled
     * reload-deck icons at S and U, pattern2 and pattern3 at V and W, and the two pattern images
     * at X and Y.
     */
    lateinit var line45Icon: TextureRegion
        private set
    lateinit var reloadIcon: TextureRegion
        private set
    lateinit var statisticsIcon: TextureRegion
        private set
    lateinit var themeIcon: TextureRegion
        private set
    lateinit var reloadDeckIconDisabled: TextureRegion
        private set
    lateinit var reloadDeckIconNormal: TextureRegion
        private set
    /**
     * pattern2 and pattern3 are the two largest regions loadSheets builds. They measure 150x106
     * and 354x270 at scale 1, growing to 600x424 and 1416x1080 at scale 4. pattern3's region
     * starts at pixel 1,1 of the sheet in all five tables, and at scale 4 that is the first sheet.
     */
    lateinit var pattern2: TextureRegion
        private set
    lateinit var pattern3: TextureRegion
        private set
    /**
     * patternImage2 and patternImage3 are square and always the same size as each other: 86 at
     * scale 1, 129 at 1.5, 172 at 2, 258 at 3 and 344 at 4.
     */
    lateinit var patternImage2: TextureRegion
        private set
    lateinit var patternImage3: TextureRegion
        private set

    /**
     * A 1x1 region at the top-left pixel of cardStyle, rebuilt right after each sheet load, so it
     * always refers to the current main sheet; at scale 4 that is the first sheet.
     */
    lateinit var dummy: TextureRegion
    /**
     * Set once per loadSheets call from the table for the current scale, with sizes that follow
     * the scale. E is 20x20 at 0.5 and 1.0, 30x30 at 1.5, 40x40 at 2, 60x60 at 3 and 80x80 at 4.
     * At 1.5 fractional products are rounded up, so Q, 35x17 at scale 1, becomes 53x26 rather than
     * 52.5x25.5, and I, 36x37, becomes 54x56.
     */
    lateinit var cardImageE: TextureRegion
    lateinit var cardImageG: TextureRegion
    lateinit var cardImageH: TextureRegion
    lateinit var cardImageI: TextureRegion
    lateinit var cardImageJ: TextureRegion
    lateinit var cardImageK: TextureRegion
    lateinit var cardImageL: TextureRegion
    lateinit var cardImageM: TextureRegion
    lateinit var cardImageN: TextureRegion
    lateinit var cardImageO: TextureRegion
    lateinit var cardImageP: TextureRegion
    lateinit var cardImageQ: TextureRegion
    lateinit var cardImageR: TextureRegion
    lateinit var cardImageS: TextureRegion
    lateinit var cardImageT: TextureRegion
    lateinit var cardImageU: TextureRegion
    lateinit var cardImageV: TextureRegion
    lateinit var cardImageW: TextureRegion
    lateinit var cardImageX: TextureRegion
    lateinit var cardImageY: TextureRegion
    /**
     * Built from againXRegion, whose packed image is narrower than its box and pushed against the
     * right edge. Width plus offset fills the box in all five tables: 36 at offset 12 in 48 at
     * scale 1, 54 at 18 in 72 at 1.5, 71 at 25 in 96 at 2, 106 at 38 in 144 at 3 and 141 at 51 in
     * 192 at 4.
     */
    lateinit var againIcon: TextureRegion

    /**
     * Must run before any region or icon here is read. Each call reloads the sheets for the
     * current engine.stage.scale and reassigns every region, so calling it again after the scale
     * changes switches all images to the new sheet.
     */
    fun loadSheets(context: Context) {
        // The scale is read from the engine singleton here and read again inside buildLayouts.
        // Both reads must see the same value, or the regions buildLayouts cuts would belong to a
        // different sheet from the one loaded below.
        val engine: GameEngine = GameEngine.instance
        var suffix = ""
        // Derives the file-name suffix from the scale. Scales 0.5 and 1.0 share the unsuffixed
        // sheet, 1.5 uses "@1,5x" with a comma, and any other scale uses its integer part, so 2.0
        // gives "@2x", 3.0 gives "@3x" and 4.0 gives "@4x". The suffix and the region tables are
        // written for these six scales.
        suffix = if(engine.stage.scale == 0.5f || engine.stage.scale == 1.0f)
            ""
        else if (engine.stage.scale == 1.5f)
            "@1,5x"
        else
            "@" + engine.stage.scale.toInt() + "x"

        // At scale 4 the atlas is split over two sheets.
        if(engine.stage.scale == 4.0f){
            Styles.cardStyle = Texture(context, "sheet-0$suffix.webp")
            cardStyleCache = Texture(context, "sheet-1$suffix.webp")
        }else {
            Styles.cardStyle = Texture(context, "sheet$suffix.webp")
            // Clearing the second sheet matters when the scale drops from 4 to a lower value.
            // Without it cardStyleCache would keep the old scale-4 texture.
            cardStyleCache = null
        }

        Styles.dummy = TextureRegion(cardStyle, 0, 0, 1, 1)

        // The twenty-two region values are declared without initializers. Kotlin's
        // definite-assignment check forces each branch of the scale chain below to assign all of
        // them before the TextureRegion calls read them. An image added to one table must
        // therefore be added to all five, or the code does not compile.
        val cardImageEXRegion: AtlasRegion
        val cardImageQXRegion: AtlasRegion
        val cardImageGXRegion: AtlasRegion
        val cardImageHXRegion: AtlasRegion
        val cardImageIXRegion: AtlasRegion
        val cardImageJXRegion: AtlasRegion
        val againXRegion: AtlasRegion
        val undoXRegion: AtlasRegion
        val cardImageKXRegion: AtlasRegion
        val cardImageLXRegion: AtlasRegion
        val cardImageMXRegion: AtlasRegion
        val cardImageNXRegion: AtlasRegion
        val cardImageOXRegion: AtlasRegion
        val cardImagePXRegion: AtlasRegion
        val cardImageRXRegion: AtlasRegion
        val cardImageTXRegion: AtlasRegion
        val cardImageSXRegion: AtlasRegion
        val cardImageUXRegion: AtlasRegion
        val cardImageVXRegion: AtlasRegion
        val cardImageWXRegion: AtlasRegion
        val cardImageXXRegion: AtlasRegion
        val cardImageYXRegion: AtlasRegion

        // The scale-4 table cuts twelve images from cardStyleCache and ten from cardStyle, naming
        // the sheet in each call. Because both textures are non-null at this scale, the
        // conversions below keep the named sheet rather than falling back.
        if(engine.stage.scale == 4f) {
            cardImageEXRegion = AtlasRegion(cardStyleCache, 835, 951, 80, 80, 0, 0, 80, 80)
            // Q at scale 4 is 138x66 inside a 140x68 box at offset 2,0, and at scale 3 it is
            // 104x50 inside 105x51 at offset 1,0. The tables for 2, 1.5 and 1 store it untrimmed,
            // with packed size equal to its box.
            cardImageQXRegion = AtlasRegion(cardStyle, 1661, 637, 138, 66, 2, 0, 140, 68)
            cardImageGXRegion = AtlasRegion(cardStyleCache, 821, 1033, 80, 80, 0, 0, 80, 80)
            cardImageHXRegion = AtlasRegion(cardStyleCache, 1180, 1257, 80, 68, 0, 0, 80, 68)
            cardImageIXRegion = AtlasRegion(cardStyleCache, 1069, 877, 144, 148, 0, 0, 144, 148)
            cardImageJXRegion = AtlasRegion(cardStyleCache, 1451, 1231, 72, 80, 0, 0, 72, 80)
            againXRegion = AtlasRegion(cardStyleCache, 917, 1021, 141, 176, 51, 0, 192, 176)
            undoXRegion = AtlasRegion(cardStyle, 1977, 241, 64, 80, 0, 0, 64, 80)
            // K at scale 4 is packed one pixel narrower than its 80x80 box, 79 wide at offset 0.
            // The other four tables store K at the full size of its box.
            cardImageKXRegion = AtlasRegion(cardStyleCache, 1561, 1118, 79, 80, 0, 0, 80, 80)
            cardImageLXRegion = AtlasRegion(cardStyleCache, 821, 1197, 80, 80, 0, 0, 80, 80)
            cardImageMXRegion = AtlasRegion(cardStyleCache, 1190, 1101, 80, 80, 0, 0, 80, 80)
            cardImageNXRegion = AtlasRegion(cardStyleCache, 1190, 1183, 80, 72, 0, 0, 80, 72)
            cardImageOXRegion = AtlasRegion(cardStyleCache, 821, 1115, 80, 80, 0, 0, 80, 80)
            cardImagePXRegion = AtlasRegion(cardStyleCache, 835, 837, 80, 112, 0, 0, 80, 112)
            cardImageRXRegion = AtlasRegion(cardStyle, 1615, 1775, 160, 240, 0, 0, 160, 240)
            cardImageTXRegion = AtlasRegion(cardStyle, 603, 1083, 368, 264, 0, 0, 368, 264)
            cardImageSXRegion = AtlasRegion(cardStyle, 727, 1887, 160, 160, 0, 0, 160, 160)
            cardImageUXRegion = AtlasRegion(cardStyle, 889, 1887, 160, 160, 0, 0, 160, 160)
            cardImageVXRegion = AtlasRegion(cardStyle, 1, 1083, 600, 424, 0, 0, 600, 424)
            cardImageWXRegion = AtlasRegion(cardStyle, 1, 1, 1416, 1080, 0, 0, 1416, 1080)
            cardImageXXRegion = AtlasRegion(cardStyle, 1419, 1, 344, 344, 0, 0, 344, 344)
            cardImageYXRegion = AtlasRegion(cardStyle, 1, 1509, 344, 344, 0, 0, 344, 344)
        }else if(engine.stage.scale == 3.0f) {
            cardImageEXRegion = AtlasRegion(cardStyle, 1003, 813, 60, 60, 0, 0, 60, 60)
            cardImageQXRegion = AtlasRegion(cardStyle, 1111, 1202, 104, 50, 1, 0, 105, 51)
            cardImageGXRegion = AtlasRegion(cardStyle, 769, 813, 60, 60, 0, 0, 60, 60)
            cardImageHXRegion = AtlasRegion(cardStyle, 1143, 1707, 60, 51, 0, 0, 60, 51)
            cardImageIXRegion = AtlasRegion(cardStyle, 1939, 566, 108, 111, 0, 0, 108, 111)
            cardImageJXRegion = AtlasRegion(cardStyle, 1043, 875, 54, 60, 0, 0, 54, 60)
            againXRegion = AtlasRegion(cardStyle, 1939, 679, 106, 132, 38, 0, 144, 132)
            undoXRegion = AtlasRegion(cardStyle, 930, 1060, 48, 60, 0, 0, 48, 60)
            cardImageKXRegion = AtlasRegion(cardStyle, 831, 813, 60, 60, 0, 0, 60, 60)
            cardImageLXRegion = AtlasRegion(cardStyle, 871, 875, 60, 60, 0, 0, 60, 60)
            cardImageMXRegion = AtlasRegion(cardStyle, 893, 813, 60, 60, 0, 0, 60, 60)
            cardImageNXRegion = AtlasRegion(cardStyle, 728, 1709, 60, 54, 0, 0, 60, 54)
            cardImageOXRegion = AtlasRegion(cardStyle, 809, 875, 60, 60, 0, 0, 60, 60)
            cardImagePXRegion = AtlasRegion(cardStyle, 1977, 220, 60, 84, 0, 0, 60, 84)
            cardImageRXRegion = AtlasRegion(cardStyle, 1922, 1383, 120, 180, 0, 0, 120, 180)
            cardImageTXRegion = AtlasRegion(cardStyle, 1517, 1, 276, 198, 0, 0, 276, 198)
            cardImageSXRegion = AtlasRegion(cardStyle, 809, 937, 120, 120, 0, 0, 120, 120)
            cardImageUXRegion = AtlasRegion(cardStyle, 808, 1059, 120, 120, 0, 0, 120, 120)
            cardImageVXRegion = AtlasRegion(cardStyle, 1065, 1, 450, 318, 0, 0, 450, 318)
            cardImageWXRegion = AtlasRegion(cardStyle, 1, 1, 1062, 810, 0, 0, 1062, 810)
            cardImageXXRegion = AtlasRegion(cardStyle, 1517, 201, 258, 258, 0, 0, 258, 258)
            cardImageYXRegion = AtlasRegion(cardStyle, 1777, 306, 258, 258, 0, 0, 258, 258)
        }else if(engine.stage.scale == 2.0f) {
            cardImageEXRegion = AtlasRegion(cardStyle, 661, 751, 40, 40, 0, 0, 40, 40)
            cardImageQXRegion = AtlasRegion(cardStyle, 813, 697, 70, 34, 0, 0, 70, 34)
            cardImageGXRegion = AtlasRegion(cardStyle, 651, 793, 40, 40, 0, 0, 40, 40)
            cardImageHXRegion = AtlasRegion(cardStyle, 979, 937, 40, 34, 0, 0, 40, 34)
            cardImageIXRegion = AtlasRegion(cardStyle, 593, 1603, 72, 74, 0, 0, 72, 74)
            cardImageJXRegion = AtlasRegion(cardStyle, 397, 1172, 36, 40, 0, 0, 36, 40)
            againXRegion = AtlasRegion(cardStyle, 489, 1650, 71, 88, 25, 0, 96, 88)
            undoXRegion = AtlasRegion(cardStyle, 183, 1258, 32, 40, 0, 0, 32, 40)
            cardImageKXRegion = AtlasRegion(cardStyle, 651, 877, 40, 40, 0, 0, 40, 40)
            cardImageLXRegion = AtlasRegion(cardStyle, 651, 919, 40, 40, 0, 0, 40, 40)
            cardImageMXRegion = AtlasRegion(cardStyle, 979, 857, 40, 40, 0, 0, 40, 40)
            cardImageNXRegion = AtlasRegion(cardStyle, 979, 899, 40, 36, 0, 0, 40, 36)
            cardImageOXRegion = AtlasRegion(cardStyle, 651, 835, 40, 40, 0, 0, 40, 40)
            cardImagePXRegion = AtlasRegion(cardStyle, 661, 693, 40, 56, 0, 0, 40, 56)
            cardImageRXRegion = AtlasRegion(cardStyle, 431, 1344, 80, 120, 0, 0, 80, 120)
            cardImageTXRegion = AtlasRegion(cardStyle, 711, 215, 184, 132, 0, 0, 184, 132)
            cardImageSXRegion = AtlasRegion(cardStyle, 771, 1466, 80, 80, 0, 0, 80, 80)
            cardImageUXRegion = AtlasRegion(cardStyle, 937, 1447, 80, 80, 0, 0, 80, 80)
            cardImageVXRegion = AtlasRegion(cardStyle, 711, 1, 300, 212, 0, 0, 300, 212)
            cardImageWXRegion = AtlasRegion(cardStyle, 1, 1, 708, 540, 0, 0, 708, 540)
            cardImageXXRegion = AtlasRegion(cardStyle, 711, 349, 172, 172, 0, 0, 172, 172)
            cardImageYXRegion = AtlasRegion(cardStyle, 711, 523, 172, 172, 0, 0, 172, 172)
        }else if(engine.stage.scale == 1.5f) {
            cardImageEXRegion = AtlasRegion(cardStyle, 993, 45, 30, 30, 0, 0, 30, 30)
            cardImageQXRegion = AtlasRegion(cardStyle, 346, 849, 53, 26, 0, 0, 53, 26)
            cardImageGXRegion = AtlasRegion(cardStyle, 993, 77, 30, 30, 0, 0, 30, 30)
            cardImageHXRegion = AtlasRegion(cardStyle, 246, 904, 30, 26, 0, 0, 30, 26)
            cardImageIXRegion = AtlasRegion(cardStyle, 1, 968, 54, 56, 0, 0, 54, 56)
            cardImageJXRegion = AtlasRegion(cardStyle, 428, 893, 27, 30, 0, 0, 27, 30)
            againXRegion = AtlasRegion(cardStyle, 903, 769, 54, 66, 18, 0, 72, 66)
            undoXRegion = AtlasRegion(cardStyle, 491, 917, 24, 30, 0, 0, 24, 30)
            cardImageKXRegion = AtlasRegion(cardStyle, 831, 636, 30, 30, 0, 0, 30, 30)
            cardImageLXRegion = AtlasRegion(cardStyle, 831, 668, 30, 30, 0, 0, 30, 30)
            cardImageMXRegion = AtlasRegion(cardStyle, 253, 843, 30, 30, 0, 0, 30, 30)
            cardImageNXRegion = AtlasRegion(cardStyle, 253, 875, 30, 27, 0, 0, 30, 27)
            cardImageOXRegion = AtlasRegion(cardStyle, 993, 109, 30, 30, 0, 0, 30, 30)
            cardImagePXRegion = AtlasRegion(cardStyle, 993, 1, 30, 42, 0, 0, 30, 42)
            cardImageRXRegion = AtlasRegion(cardStyle, 439, 703, 60, 90, 0, 0, 60, 90)
            cardImageTXRegion = AtlasRegion(cardStyle, 761, 1, 138, 99, 0, 0, 138, 99)
            cardImageSXRegion = AtlasRegion(cardStyle, 946, 996, 60, 60, 0, 0, 60, 60)
            cardImageUXRegion = AtlasRegion(cardStyle, 884, 1038, 60, 60, 0, 0, 60, 60)
            cardImageVXRegion = AtlasRegion(cardStyle, 534, 1, 225, 159, 0, 0, 225, 159)
            cardImageWXRegion = AtlasRegion(cardStyle, 1, 1, 531, 405, 0, 0, 531, 405)
            cardImageXXRegion = AtlasRegion(cardStyle, 761, 102, 129, 129, 0, 0, 129, 129)
            cardImageYXRegion = AtlasRegion(cardStyle, 892, 141, 129, 129, 0, 0, 129, 129)

        }else{
            // The last branch serves 0.5, 1.0 and any scale the chain does not list. It holds the
            // scale-1 sizes, such as E 20x20 and W 354x270, which the other four tables multiply
            // by their scale.
            cardImageEXRegion = AtlasRegion(cardStyle, 319, 725, 20, 20, 0, 0, 20, 20)
            cardImageQXRegion = AtlasRegion(cardStyle, 466, 918, 35, 17, 0, 0, 35, 17)
            cardImageGXRegion = AtlasRegion(cardStyle, 488, 740, 20, 20, 0, 0, 20, 20)
            cardImageHXRegion = AtlasRegion(cardStyle, 315, 747, 20, 17, 0, 0, 20, 17)
            cardImageIXRegion = AtlasRegion(cardStyle, 330, 928, 36, 37, 0, 0, 36, 37)
            cardImageJXRegion = AtlasRegion(cardStyle, 93, 678, 18, 20, 0, 0, 18, 20)
            againXRegion = AtlasRegion(cardStyle, 407, 401, 36, 44, 12, 0, 48, 44)
            undoXRegion = AtlasRegion(cardStyle, 85, 871, 16, 20, 0, 0, 16, 20)
            cardImageKXRegion = AtlasRegion(cardStyle, 488, 784, 20, 20, 0, 0, 20, 20)
            cardImageLXRegion = AtlasRegion(cardStyle, 249, 715, 20, 20, 0, 0, 20, 20)
            cardImageMXRegion = AtlasRegion(cardStyle, 249, 737, 20, 20, 0, 0, 20, 20)
            cardImageNXRegion = AtlasRegion(cardStyle, 249, 759, 20, 18, 0, 0, 20, 18)
            cardImageOXRegion = AtlasRegion(cardStyle, 488, 762, 20, 20, 0, 0, 20, 20)
            cardImagePXRegion = AtlasRegion(cardStyle, 209, 548, 20, 28, 0, 0, 20, 28)
            cardImageRXRegion = AtlasRegion(cardStyle, 155, 730, 40, 60, 0, 0, 40, 60)
            cardImageTXRegion= AtlasRegion(cardStyle, 357, 109, 92, 66, 0, 0, 92, 66)
            cardImageSXRegion = AtlasRegion(cardStyle, 271, 877, 40, 40, 0, 0, 40, 40)
            cardImageUXRegion = AtlasRegion(cardStyle, 373, 838, 40, 40, 0, 0, 40, 40)
            cardImageVXRegion = AtlasRegion(cardStyle, 357, 1, 150, 106, 0, 0, 150, 106)
            cardImageWXRegion = AtlasRegion(cardStyle, 1, 1, 354, 270, 0, 0, 354, 270)
            cardImageXXRegion = AtlasRegion(cardStyle, 357, 177, 86, 86, 0, 0, 86, 86)
            cardImageYXRegion = AtlasRegion(cardStyle, 357, 265, 86, 86, 0, 0, 86, 86)
        }

        // Each TextureRegion receives the nine AtlasRegion values in order: texture, position on
        // the sheet, packed size, offset and enclosing size. The region's own texture is used when
        // it has one, cardStyle otherwise. Writing through the Styles alias gives the same result
        // as an unqualified assignment, because the alias names this object.
        Styles.cardImageE = TextureRegion(cardImageEXRegion.textureAtlas?: cardStyle, cardImageEXRegion.x, cardImageEXRegion.y, cardImageEXRegion.width, cardImageEXRegion.height, cardImageEXRegion.sourceX, cardImageEXRegion.sourceY, cardImageEXRegion.sourceWidth, cardImageEXRegion.sourceHeight)
        Styles.cardImageQ = TextureRegion(cardImageQXRegion.textureAtlas?: cardStyle, cardImageQXRegion.x, cardImageQXRegion.y, cardImageQXRegion.width, cardImageQXRegion.height, cardImageQXRegion.sourceX, cardImageQXRegion.sourceY, cardImageQXRegion.sourceWidth, cardImageQXRegion.sourceHeight)
        Styles.cardImageG = TextureRegion(cardImageGXRegion.textureAtlas?: cardStyle, cardImageGXRegion.x, cardImageGXRegion.y, cardImageGXRegion.width, cardImageGXRegion.height, cardImageGXRegion.sourceX, cardImageGXRegion.sourceY, cardImageGXRegion.sourceWidth, cardImageGXRegion.sourceHeight)
        Styles.cardImageH = TextureRegion(cardImageHXRegion.textureAtlas?: cardStyle, cardImageHXRegion.x, cardImageHXRegion.y, cardImageHXRegion.width, cardImageHXRegion.height, cardImageHXRegion.sourceX, cardImageHXRegion.sourceY, cardImageHXRegion.sourceWidth, cardImageHXRegion.sourceHeight)
        Styles.cardImageI = TextureRegion(cardImageIXRegion.textureAtlas?: cardStyle, cardImageIXRegion.x, cardImageIXRegion.y, cardImageIXRegion.width, cardImageIXRegion.height, cardImageIXRegion.sourceX, cardImageIXRegion.sourceY, cardImageIXRegion.sourceWidth, cardImageIXRegion.sourceHeight)
        Styles.cardImageJ = TextureRegion(cardImageJXRegion.textureAtlas?: cardStyle, cardImageJXRegion.x, cardImageJXRegion.y, cardImageJXRegion.width, cardImageJXRegion.height, cardImageJXRegion.sourceX, cardImageJXRegion.sourceY, cardImageJXRegion.sourceWidth, cardImageJXRegion.sourceHeight)
        Styles.againIcon = TextureRegion(againXRegion.textureAtlas?: cardStyle, againXRegion.x, againXRegion.y, againXRegion.width, againXRegion.height, againXRegion.sourceX, againXRegion.sourceY, againXRegion.sourceWidth, againXRegion.sourceHeight)
        // undoIcon is filled from its own region here, not by sharing a cardImage field the way
        // the icon assignments further down do.
        Styles.undoIcon = TextureRegion(undoXRegion.textureAtlas?: cardStyle, undoXRegion.x, undoXRegion.y, undoXRegion.width, undoXRegion.height, undoXRegion.sourceX, undoXRegion.sourceY, undoXRegion.sourceWidth, undoXRegion.sourceHeight)
        Styles.cardImageK = TextureRegion(cardImageKXRegion.textureAtlas?: cardStyle, cardImageKXRegion.x, cardImageKXRegion.y, cardImageKXRegion.width, cardImageKXRegion.height, cardImageKXRegion.sourceX, cardImageKXRegion.sourceY, cardImageKXRegion.sourceWidth, cardImageKXRegion.sourceHeight)
        Styles.cardImageL = TextureRegion(cardImageLXRegion.textureAtlas?: cardStyle, cardImageLXRegion.x, cardImageLXRegion.y, cardImageLXRegion.width, cardImageLXRegion.height, cardImageLXRegion.sourceX, cardImageLXRegion.sourceY, cardImageLXRegion.sourceWidth, cardImageLXRegion.sourceHeight)
        Styles.cardImageM = TextureRegion(cardImageMXRegion.textureAtlas?: cardStyle, cardImageMXRegion.x, cardImageMXRegion.y, cardImageMXRegion.width, cardImageMXRegion.height, cardImageMXRegion.sourceX, cardImageMXRegion.sourceY, cardImageMXRegion.sourceWidth, cardImageMXRegion.sourceHeight)
        Styles.cardImageN = TextureRegion(cardImageNXRegion.textureAtlas?: cardStyle, cardImageNXRegion.x, cardImageNXRegion.y, cardImageNXRegion.width, cardImageNXRegion.height, cardImageNXRegion.sourceX, cardImageNXRegion.sourceY, cardImageNXRegion.sourceWidth, cardImageNXRegion.sourceHeight)
        Styles.cardImageO = TextureRegion(cardImageOXRegion.textureAtlas?: cardStyle, cardImageOXRegion.x, cardImageOXRegion.y, cardImageOXRegion.width, cardImageOXRegion.height, cardImageOXRegion.sourceX, cardImageOXRegion.sourceY, cardImageOXRegion.sourceWidth, cardImageOXRegion.sourceHeight)
        Styles.cardImageP = TextureRegion(cardImagePXRegion.textureAtlas?: cardStyle, cardImagePXRegion.x, cardImagePXRegion.y, cardImagePXRegion.width, cardImagePXRegion.height, cardImagePXRegion.sourceX, cardImagePXRegion.sourceY, cardImagePXRegion.sourceWidth, cardImagePXRegion.sourceHeight)
        Styles.cardImageR = TextureRegion(cardImageRXRegion.textureAtlas?: cardStyle, cardImageRXRegion.x, cardImageRXRegion.y, cardImageRXRegion.width, cardImageRXRegion.height, cardImageRXRegion.sourceX, cardImageRXRegion.sourceY, cardImageRXRegion.sourceWidth, cardImageRXRegion.sourceHeight)
        Styles.cardImageT = TextureRegion(cardImageTXRegion.textureAtlas?: cardStyle, cardImageTXRegion.x, cardImageTXRegion.y, cardImageTXRegion.width, cardImageTXRegion.height, cardImageTXRegion.sourceX, cardImageTXRegion.sourceY, cardImageTXRegion.sourceWidth, cardImageTXRegion.sourceHeight)
        Styles.cardImageS = TextureRegion(cardImageSXRegion.textureAtlas?: cardStyle, cardImageSXRegion.x, cardImageSXRegion.y, cardImageSXRegion.width, cardImageSXRegion.height, cardImageSXRegion.sourceX, cardImageSXRegion.sourceY, cardImageSXRegion.sourceWidth, cardImageSXRegion.sourceHeight)
        Styles.cardImageU = TextureRegion(cardImageUXRegion.textureAtlas?: cardStyle, cardImageUXRegion.x, cardImageUXRegion.y, cardImageUXRegion.width, cardImageUXRegion.height, cardImageUXRegion.sourceX, cardImageUXRegion.sourceY, cardImageUXRegion.sourceWidth, cardImageUXRegion.sourceHeight)
        Styles.cardImageV = TextureRegion(cardImageVXRegion.textureAtlas?: cardStyle, cardImageVXRegion.x, cardImageVXRegion.y, cardImageVXRegion.width, cardImageVXRegion.height, cardImageVXRegion.sourceX, cardImageVXRegion.sourceY, cardImageVXRegion.sourceWidth, cardImageVXRegion.sourceHeight)
        Styles.cardImageW = TextureRegion(cardImageWXRegion.textureAtlas?: cardStyle, cardImageWXRegion.x, cardImageWXRegion.y, cardImageWXRegion.width, cardImageWXRegion.height, cardImageWXRegion.sourceX, cardImageWXRegion.sourceY, cardImageWXRegion.sourceWidth, cardImageWXRegion.sourceHeight)
        Styles.cardImageX = TextureRegion(cardImageXXRegion.textureAtlas?: cardStyle, cardImageXXRegion.x, cardImageXXRegion.y, cardImageXXRegion.width, cardImageXXRegion.height, cardImageXXRegion.sourceX, cardImageXXRegion.sourceY, cardImageXXRegion.sourceWidth, cardImageXXRegion.sourceHeight)
        Styles.cardImageY = TextureRegion(cardImageYXRegion.textureAtlas?: cardStyle, cardImageYXRegion.x, cardImageYXRegion.y, cardImageYXRegion.width, cardImageYXRegion.height, cardImageYXRegion.sourceX, cardImageYXRegion.sourceY, cardImageYXRegion.sourceWidth, cardImageYXRegion.sourceHeight)
        // The icons the screens use, each bound to the region of its size and use: two card-sized
        // mode icons, the pattern tiles and their previews, and the reload-deck pair.
        playIcon = cardImageP
        // Each assignment stores an existing region object under a second name, so an icon and its
        // cardImage field show the same pixels. For example, homeIcon is H, 20x17 at scale 1, and
        // statisticsIcon is N, 20x18.
        homeIcon = cardImageH
        statisticsIcon = cardImageN
        themeIcon = cardImageJ
        reloadIcon = cardImageE
        adsIcon = cardImageG
        line45Icon = cardImageK
        addIcon = cardImageL
        oneCardIcon = cardImageR
        threeCardIcon = cardImageT
        // timeIcon is I, nearly square: 36x37 at scale 1 and 144x148 at scale 4.
        timeIcon = cardImageI
        scoreIcon = cardImageQ
        // The normal and disabled reload-deck icons come from S and U, which are square and equal
        // in size in every table, 40x40 at scale 1 up to 160x160 at scale 4. Either one can stand
        // in for the other without a size change.
        reloadDeckIconNormal = cardImageS
        reloadDeckIconDisabled = cardImageU
        pattern2 = cardImageV
        pattern3 = cardImageW
        patternImage2 = cardImageX
        patternImage3 = cardImageY
        // buildLayouts runs last because it cuts regions from cardStyle and, at scale 4, from
        // cardStyleCache, both reloaded above. Calling it before the sheets are reloaded would cut
        // the new coordinates out of the previous textures.
        buildLayouts()
    }

    // Picks the atlas regions for the current screen density and layout qualifier
    fun buildLayouts() {
        // These locals hold AtlasRegion descriptions that are converted only after the tables run.
        // The local cardBacks shadows the property of the same name, which is why the property is
        // reached as this.cardBacks at the end.
        val cardBacks : MutableList<AtlasRegion> = mutableListOf()
        val icons0 : MutableList<AtlasRegion> = mutableListOf()
        val icons11 : MutableList<AtlasRegion> = mutableListOf()
        val icons12 : MutableList<AtlasRegion> = mutableListOf()
        val icons13 : MutableList<AtlasRegion> = mutableListOf()
        val numbers : MutableList<AtlasRegion> = mutableListOf()
        val suits : MutableList<AtlasRegion> = mutableListOf()
        // Matched by exact float equality against 1.5f, 2f, 3f and 4f. The other stage scales, 0.5
        // and 1.0, go to the final else branch. That branch holds the smallest regions: its
        // "-24" card back is 48x72, against 72x108 at 1.5f.
        val scale = GameEngine.instance.stage.scale
        // Declared without a value because every inner branch of both when expressions assigns it
        // exactly once. Kotlin rejects the code if a branch skips it, since it is read after the
        // when.
        val backRegion : AtlasRegion
        // The outer when picks the table for one scale. The inner when on Layout2.qualificator
        // picks one of six size sets within it, so each call fills the lists from exactly one of
        // thirty tables.
        when (scale) {
            1.5f -> {
                // The inner branches compare the qualifier with five exact strings. Any other
                // value goes to the else table, whose plain back is 63x95 at this scale.
                when(Layout2.qualificator) {
                    "-24" -> {
                        // In every table the plain back's packed rectangle equals its box with
                        // zero offset. Here it is 72x108, starting at pixel 158,408 of the 1.5
                        // sheet.
                        backRegion = AtlasRegion(cardStyle,158,408,72,108,0,0,72,108)
                        // The first alternate back has a box two pixels larger each way than the
                        // plain back, 74x110 against 72x108, with its 64x100 image centered at
                        // offset 5,5. The other two use the plain back's 72x108 box at offset 4,4,
                        // since (72 - 64) / 2 = 4.
                        cardBacks.add(AtlasRegion(cardStyle,959,593,64,100,5,5,74,110))
                        cardBacks.add(AtlasRegion(cardStyle,959,695,64,100,4,4,72,108))
                        cardBacks.add(AtlasRegion(cardStyle,959,797,64,100,4,4,72,108))
                        // The icons0 images are centered horizontally in a 72x72 box, each offset
                        // by (72 - width) / 2: 56 wide at 8, 48 at 12, 50 at 11 and 46 at 13. The
                        // vertical offsets are 5, 5, 3 and 5, so their tops do not all line up.
                        icons0.add(AtlasRegion(cardStyle,62,964,56,62,8,5,72,72))
                        icons0.add(AtlasRegion(cardStyle,278,907,48,62,12,5,72,72))
                        icons0.add(AtlasRegion(cardStyle,346,877,50,61,11,3,72,72))
                        icons0.add(AtlasRegion(cardStyle,976,338,46,62,13,5,72,72))
                        // The icons11 images are all 66 wide at offset 3, so 3 + 66 + 3 fills the
                        // 72 box. Their heights run from 66 to 70 and the vertical offset changes
                        // with them, e.g. 69 high at 0 and 66 high at 3.
                        icons11.add(AtlasRegion(cardStyle,226,636,66,69,3,0,72,72))
                        icons11.add(AtlasRegion(cardStyle,371,703,66,66,3,3,72,72))
                        icons11.add(AtlasRegion(cardStyle,303,633,66,70,3,0,72,74))
                        icons11.add(AtlasRegion(cardStyle,890,837,66,67,3,2,72,72))
                        icons12.add(AtlasRegion(cardStyle,822,848,66,67,3,2,72,72))
                        icons12.add(AtlasRegion(cardStyle,146,668,66,69,3,0,72,72))
                        icons12.add(AtlasRegion(cardStyle,754,729,66,70,3,0,72,74))
                        icons12.add(AtlasRegion(cardStyle,72,673,66,69,3,0,72,72))
                        icons13.add(AtlasRegion(cardStyle,1,677,66,69,3,0,72,72))
                        icons13.add(AtlasRegion(cardStyle,822,778,66,68,3,1,72,72))
                        icons13.add(AtlasRegion(cardStyle,890,906,66,67,3,3,72,74))
                        icons13.add(AtlasRegion(cardStyle,754,801,66,68,3,1,72,72))
                        // The numbers use a 36x36 box, half the 72 back width. In this table all
                        // thirteen numbers and four suits are 30 high at vertical offset 5, so the
                        // seventeen glyphs line up vertically. Horizontal offsets center each
                        // glyph, e.g. 20 wide at 8, 18 at 9 and 22 at 7.
                        numbers.add(AtlasRegion(cardStyle,188,1054,20,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,378,940,18,30,9,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,252,1067,20,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,230,1096,20,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,274,1070,20,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,252,1099,20,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,230,1128,20,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,102,1055,20,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,378,972,18,30,9,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,208,1141,19,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,230,1064,20,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,188,1086,20,30,8,5,36,36))
                        numbers.add(AtlasRegion(cardStyle,232,998,22,30,7,5,36,36))
                        // The three wider suits are 28 at offset 4 and the fourth is 22 at offset
                        // 7, all centered in the 36 box.
                        suits.add(AtlasRegion(cardStyle,398,892,28,30,4,5,36,36))
                        suits.add(AtlasRegion(cardStyle,462,860,28,30,4,5,36,36))
                        suits.add(AtlasRegion(cardStyle,492,885,28,30,4,5,36,36))
                        suits.add(AtlasRegion(cardStyle,286,971,22,30,7,5,36,36))
                    }
                    "-25" -> {
                        // Each qualifier table scales all its boxes together. Here the back is
                        // 75x113, the icons sit in 75x77 boxes (75x75 for the third of each
                        // icons11 to icons13 list) and the numbers and suits in 38x38.
                        backRegion = AtlasRegion(cardStyle,81,408,75,113,0,0,75,113)
                        cardBacks.add(AtlasRegion(cardStyle,690,510,67,104,5,5,77,114))
                        cardBacks.add(AtlasRegion(cardStyle,690,616,67,104,4,4,75,113))
                        cardBacks.add(AtlasRegion(cardStyle,617,691,67,104,4,4,75,113))
                        icons0.add(AtlasRegion(cardStyle,946,1058,59,64,8,7,75,77))
                        icons0.add(AtlasRegion(cardStyle,974,402,49,64,13,7,75,77))
                        icons0.add(AtlasRegion(cardStyle,1,1026,53,64,11,5,75,77))
                        icons0.add(AtlasRegion(cardStyle,976,272,47,64,14,7,75,77))
                        icons11.add(AtlasRegion(cardStyle,306,559,69,72,3,1,75,77))
                        icons11.add(AtlasRegion(cardStyle,519,685,69,68,3,5,75,77))
                        icons11.add(AtlasRegion(cardStyle,232,562,69,72,3,0,75,75))
                        icons11.add(AtlasRegion(cardStyle,377,632,69,69,3,4,75,77))
                        icons12.add(AtlasRegion(cardStyle,448,632,69,69,3,4,75,77))
                        icons12.add(AtlasRegion(cardStyle,377,559,69,71,3,2,75,77))
                        icons12.add(AtlasRegion(cardStyle,155,594,69,72,3,0,75,75))
                        icons12.add(AtlasRegion(cardStyle,75,599,69,72,3,1,75,77))
                        icons13.add(AtlasRegion(cardStyle,1,603,69,72,3,1,75,77))
                        icons13.add(AtlasRegion(cardStyle,448,559,69,71,3,2,75,77))
                        icons13.add(AtlasRegion(cardStyle,519,612,69,71,3,1,75,75))
                        icons13.add(AtlasRegion(cardStyle,617,619,69,70,3,3,75,77))
                        numbers.add(AtlasRegion(cardStyle,356,979,20,31,9,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,166,1087,19,31,9,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,333,979,21,31,8,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,333,1012,21,31,8,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,309,1013,21,31,8,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,302,1046,20,31,9,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,166,1054,20,31,9,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,279,1037,21,31,8,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,187,1118,19,31,9,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,356,1012,20,31,8,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,332,1045,20,31,9,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,354,1045,20,31,9,6,38,38))
                        numbers.add(AtlasRegion(cardStyle,262,971,22,31,8,6,38,38))
                        suits.add(AtlasRegion(cardStyle,246,932,28,31,5,6,38,38))
                        suits.add(AtlasRegion(cardStyle,232,965,28,31,5,6,38,38))
                        suits.add(AtlasRegion(cardStyle,432,860,28,31,5,6,38,38))
                        suits.add(AtlasRegion(cardStyle,398,1002,23,31,7,6,38,38))
                    }
                    "-26" -> {
                        // The "-26" table at this scale has a 78x117 back, a first alternate back
                        // of 70x109 at offset 5 in 80x119, icons in 78x78 boxes and numbers in
                        // 39x39.
                        backRegion = AtlasRegion(cardStyle,1,408,78,117,0,0,78,117)
                        cardBacks.add(AtlasRegion(cardStyle,528,501,70,109,5,5,80,119))
                        cardBacks.add(AtlasRegion(cardStyle,618,508,70,109,4,4,78,117))
                        cardBacks.add(AtlasRegion(cardStyle,759,618,70,109,4,4,78,117))
                        icons0.add(AtlasRegion(cardStyle,214,707,62,66,8,6,78,78))
                        icons0.add(AtlasRegion(cardStyle,563,768,52,66,13,6,78,78))
                        icons0.add(AtlasRegion(cardStyle,903,700,54,67,12,3,78,78))
                        icons0.add(AtlasRegion(cardStyle,972,525,50,66,14,6,78,78))
                        icons11.add(AtlasRegion(cardStyle,232,408,72,75,3,0,78,78))
                        icons11.add(AtlasRegion(cardStyle,306,485,72,72,3,3,78,78))
                        icons11.add(AtlasRegion(cardStyle,306,408,72,75,3,0,78,78))
                        icons11.add(AtlasRegion(cardStyle,380,485,72,72,3,3,78,78))
                        icons12.add(AtlasRegion(cardStyle,454,485,72,72,3,3,78,78))
                        icons12.add(AtlasRegion(cardStyle,380,408,72,75,3,0,78,78))
                        icons12.add(AtlasRegion(cardStyle,454,408,72,75,3,0,78,78))
                        icons12.add(AtlasRegion(cardStyle,528,424,72,75,3,0,78,78))
                        icons13.add(AtlasRegion(cardStyle,232,485,72,75,3,0,78,78))
                        icons13.add(AtlasRegion(cardStyle,158,518,72,74,3,1,78,78))
                        icons13.add(AtlasRegion(cardStyle,81,523,72,74,3,1,78,78))
                        icons13.add(AtlasRegion(cardStyle,1,527,72,74,3,1,78,78))
                        numbers.add(AtlasRegion(cardStyle,184,1020,21,32,9,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,124,1084,19,32,10,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,56,1028,21,32,9,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,79,1028,21,32,9,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,310,979,21,32,9,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,286,1003,21,32,9,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,256,1004,21,32,9,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,230,1030,21,32,9,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,145,1084,19,32,10,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,207,1020,21,32,8,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,120,1021,21,32,9,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,143,1021,21,32,9,6,39,39))
                        numbers.add(AtlasRegion(cardStyle,423,988,23,32,8,6,39,39))
                        suits.add(AtlasRegion(cardStyle,263,775,29,32,5,6,39,39))
                        suits.add(AtlasRegion(cardStyle,263,809,29,32,5,6,39,39))
                        suits.add(AtlasRegion(cardStyle,401,858,29,32,5,6,39,39))
                        suits.add(AtlasRegion(cardStyle,425,925,25,32,7,6,39,39))
                    }
                    "-30" -> {
                        // The largest table at this scale has a 90x135 back. The first alternate
                        // back is 81x126 at offset 6 in 93x138, and the other two are 80x125 at 5
                        // in 90x135. icons0 boxes are 90x90, the other icon boxes 90x92, and
                        // numbers 45x45.
                        backRegion = AtlasRegion(cardStyle,901,1,90,135,0,0,90,135)
                        cardBacks.add(AtlasRegion(cardStyle,889,445,81,126,6,6,93,138))
                        cardBacks.add(AtlasRegion(cardStyle,760,491,80,125,5,5,90,135))
                        cardBacks.add(AtlasRegion(cardStyle,877,573,80,125,5,5,90,135))
                        icons0.add(AtlasRegion(cardStyle,831,700,70,76,10,7,90,90))
                        icons0.add(AtlasRegion(cardStyle,358,771,60,76,15,7,90,90))
                        icons0.add(AtlasRegion(cardStyle,294,705,62,76,14,4,90,90))
                        icons0.add(AtlasRegion(cardStyle,702,432,56,76,17,7,90,90))
                        icons11.add(AtlasRegion(cardStyle,534,162,82,86,4,0,90,92))
                        icons11.add(AtlasRegion(cardStyle,761,407,82,82,4,4,90,92))
                        icons11.add(AtlasRegion(cardStyle,618,162,82,86,4,0,90,92))
                        icons11.add(AtlasRegion(cardStyle,618,423,82,83,4,3,90,92))
                        icons12.add(AtlasRegion(cardStyle,890,360,82,83,4,3,90,92))
                        icons12.add(AtlasRegion(cardStyle,618,250,82,85,4,1,90,92))
                        icons12.add(AtlasRegion(cardStyle,761,233,82,86,4,0,90,92))
                        icons12.add(AtlasRegion(cardStyle,892,272,82,86,4,0,90,92))
                        icons13.add(AtlasRegion(cardStyle,534,250,82,86,4,0,90,92))
                        icons13.add(AtlasRegion(cardStyle,618,337,82,84,4,2,90,92))
                        icons13.add(AtlasRegion(cardStyle,534,338,82,84,4,2,90,92))
                        icons13.add(AtlasRegion(cardStyle,761,321,82,84,4,2,90,92))
                        numbers.add(AtlasRegion(cardStyle,549,923,23,37,11,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,574,923,23,37,11,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,590,651,25,37,10,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,590,690,25,37,10,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,590,729,25,37,10,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,328,940,23,37,11,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,353,940,23,37,11,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,398,924,25,37,10,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,398,963,23,37,11,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,517,943,23,37,10,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,478,949,23,37,11,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,451,960,23,37,11,7,45,45))
                        numbers.add(AtlasRegion(cardStyle,590,612,25,37,10,7,45,45))
                        suits.add(AtlasRegion(cardStyle,842,519,33,37,6,7,45,45))
                        suits.add(AtlasRegion(cardStyle,842,558,33,37,6,7,45,45))
                        suits.add(AtlasRegion(cardStyle,842,597,33,37,6,7,45,45))
                        suits.add(AtlasRegion(cardStyle,462,892,27,37,9,7,45,45))
                    }
                    "-22" -> {
                        // Unlike the larger tables, here all three alternate backs share the plain
                        // back's 66x99 box, each 60x93 at offset 3,3, so 3 + 60 + 3 = 66.
                        backRegion = AtlasRegion(cardStyle,686,722,66,99,0,0,66,99)
                        cardBacks.add(AtlasRegion(cardStyle,140,739,60,93,3,3,66,99))
                        cardBacks.add(AtlasRegion(cardStyle,69,744,60,93,3,3,66,99))
                        cardBacks.add(AtlasRegion(cardStyle,1,748,60,93,3,3,66,99))
                        icons0.add(AtlasRegion(cardStyle,563,836,52,56,7,5,66,66))
                        icons0.add(AtlasRegion(cardStyle,845,289,44,56,11,5,66,66))
                        icons0.add(AtlasRegion(cardStyle,184,962,46,56,10,3,66,66))
                        icons0.add(AtlasRegion(cardStyle,845,404,42,56,12,5,66,66))
                        icons11.add(AtlasRegion(cardStyle,501,755,60,63,3,0,66,66))
                        icons11.add(AtlasRegion(cardStyle,822,981,60,60,3,3,66,66))
                        icons11.add(AtlasRegion(cardStyle,439,795,60,63,3,0,66,66))
                        icons11.add(AtlasRegion(cardStyle,741,935,60,61,3,2,66,66))
                        icons12.add(AtlasRegion(cardStyle,884,975,60,61,3,2,66,66))
                        icons12.add(AtlasRegion(cardStyle,501,820,60,63,3,0,66,66))
                        icons12.add(AtlasRegion(cardStyle,617,797,60,63,3,0,66,66))
                        icons12.add(AtlasRegion(cardStyle,679,823,60,63,3,0,66,66))
                        icons13.add(AtlasRegion(cardStyle,617,862,60,63,3,0,66,66))
                        icons13.add(AtlasRegion(cardStyle,741,871,60,62,3,1,66,66))
                        icons13.add(AtlasRegion(cardStyle,679,888,60,62,3,1,66,66))
                        icons13.add(AtlasRegion(cardStyle,822,917,60,62,3,1,66,66))
                        numbers.add(AtlasRegion(cardStyle,56,1062,19,27,7,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,803,871,17,27,8,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,98,1116,19,27,7,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,119,1118,19,27,7,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,140,1118,19,27,7,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,803,929,17,27,8,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,161,1120,19,27,7,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,1,1092,19,27,7,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,803,987,17,27,8,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,378,1033,18,27,7,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,77,1062,19,27,7,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,98,1087,19,27,7,5,33,33))
                        numbers.add(AtlasRegion(cardStyle,77,1091,19,27,7,5,33,33))
                        suits.add(AtlasRegion(cardStyle,522,885,25,27,4,5,33,33))
                        suits.add(AtlasRegion(cardStyle,549,894,25,27,4,5,33,33))
                        suits.add(AtlasRegion(cardStyle,522,914,25,27,4,5,33,33))
                        suits.add(AtlasRegion(cardStyle,253,1038,21,27,6,5,33,33))
                    }
                    else -> {
                        // The fallback for any qualifier not listed above. The back is 63x95 and
                        // all three alternate backs use that box at offset 3,3. Icons sit in 63x63
                        // and numbers in 32x32, since half of 63 is rounded up. Glyph bottoms line
                        // up even when heights differ: 27 at offset 4 and 26 at offset 5 both end
                        // at 31.
                        backRegion = AtlasRegion(cardStyle,958,899,63,95,0,0,63,95)
                        cardBacks.add(AtlasRegion(cardStyle,702,162,57,88,3,3,63,95))
                        cardBacks.add(AtlasRegion(cardStyle,702,252,57,88,3,3,63,95))
                        cardBacks.add(AtlasRegion(cardStyle,702,342,57,88,3,3,63,95))
                        icons0.add(AtlasRegion(cardStyle,972,468,51,55,6,4,63,63))
                        icons0.add(AtlasRegion(cardStyle,845,347,43,55,10,4,63,63))
                        icons0.add(AtlasRegion(cardStyle,845,233,45,54,9,3,63,63))
                        icons0.add(AtlasRegion(cardStyle,845,462,41,55,11,4,63,63))
                        icons11.add(AtlasRegion(cardStyle,202,775,59,61,2,0,63,63))
                        icons11.add(AtlasRegion(cardStyle,285,846,59,59,2,2,63,63))
                        icons11.add(AtlasRegion(cardStyle,294,783,59,61,2,0,63,63))
                        icons11.add(AtlasRegion(cardStyle,185,901,59,59,2,2,63,63))
                        icons12.add(AtlasRegion(cardStyle,123,960,59,59,2,2,63,63))
                        icons12.add(AtlasRegion(cardStyle,131,834,59,61,2,0,63,63))
                        icons12.add(AtlasRegion(cardStyle,63,839,59,61,2,0,63,63))
                        icons12.add(AtlasRegion(cardStyle,1,843,59,61,2,0,63,63))
                        icons13.add(AtlasRegion(cardStyle,192,838,59,61,2,0,63,63))
                        icons13.add(AtlasRegion(cardStyle,124,897,59,61,2,0,63,63))
                        icons13.add(AtlasRegion(cardStyle,62,902,59,60,2,1,63,63))
                        icons13.add(AtlasRegion(cardStyle,1,906,59,60,2,1,63,63))
                        numbers.add(AtlasRegion(cardStyle,420,771,17,27,7,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,600,530,16,26,8,5,32,32))
                        numbers.add(AtlasRegion(cardStyle,210,1054,18,27,7,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,210,1083,18,27,7,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,210,1112,18,27,7,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,803,900,17,27,7,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,803,958,17,27,7,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,146,1055,18,27,7,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,600,501,16,27,8,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,378,1004,18,27,6,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,420,800,17,27,7,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,420,829,17,27,7,4,32,32))
                        numbers.add(AtlasRegion(cardStyle,56,1091,19,27,6,4,32,32))
                        suits.add(AtlasRegion(cardStyle,452,931,24,27,4,4,32,32))
                        suits.add(AtlasRegion(cardStyle,425,959,24,27,4,4,32,32))
                        suits.add(AtlasRegion(cardStyle,576,894,24,27,4,4,32,32))
                        suits.add(AtlasRegion(cardStyle,124,1055,20,27,6,4,32,32))
                    }
                }
            }
            // Every box in the scale-2 tables is twice the scale-1 box for the same qualifier. For
            // example, the "-24" back grows from 48x72 to 96x144 and its numbers from 24x24 to
            // 48x48.
            2f -> {
                when(Layout2.qualificator) {
                    "-24" -> {
                        backRegion = AtlasRegion(cardStyle,693,808,96,144,0,0,96,144)
                        cardBacks.add(AtlasRegion(cardStyle,91,1376,84,132,7,7,98,146))
                        cardBacks.add(AtlasRegion(cardStyle,1,1425,84,132,6,6,96,144))
                        cardBacks.add(AtlasRegion(cardStyle,779,1163,84,132,6,6,96,144))
                        icons0.add(AtlasRegion(cardStyle,493,1568,74,80,11,8,96,96))
                        icons0.add(AtlasRegion(cardStyle,483,1740,62,80,17,8,96,96))
                        icons0.add(AtlasRegion(cardStyle,415,1736,66,80,15,5,96,96))
                        icons0.add(AtlasRegion(cardStyle,654,1703,60,80,18,8,96,96))
                        icons11.add(AtlasRegion(cardStyle,691,1055,86,91,5,0,96,96))
                        icons11.add(AtlasRegion(cardStyle,217,1350,86,86,5,5,96,96))
                        icons11.add(AtlasRegion(cardStyle,309,1159,86,92,5,1,96,98))
                        icons11.add(AtlasRegion(cardStyle,435,1255,86,87,5,4,96,96))
                        icons12.add(AtlasRegion(cardStyle,305,1345,86,87,5,4,96,96))
                        icons12.add(AtlasRegion(cardStyle,309,1253,86,90,5,1,96,96))
                        icons12.add(AtlasRegion(cardStyle,439,1067,86,93,5,0,96,98))
                        icons12.add(AtlasRegion(cardStyle,527,1159,86,91,5,0,96,96))
                        icons13.add(AtlasRegion(cardStyle,439,1162,86,91,5,0,96,96))
                        icons13.add(AtlasRegion(cardStyle,217,1259,86,89,5,2,96,96))
                        icons13.add(AtlasRegion(cardStyle,527,1252,86,88,5,5,96,98))
                        icons13.add(AtlasRegion(cardStyle,691,1148,86,89,5,2,96,96))
                        numbers.add(AtlasRegion(cardStyle,803,1714,24,38,12,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,738,1853,24,38,12,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,161,1628,26,38,11,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,161,1668,26,38,11,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,363,1673,26,38,11,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,635,1861,24,38,12,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,776,1704,25,38,11,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,626,1679,26,38,11,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,661,1861,24,38,12,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,776,1744,24,38,11,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,609,1832,24,38,12,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,712,1853,24,38,12,8,48,48))
                        numbers.add(AtlasRegion(cardStyle,177,1504,28,38,10,8,48,48))
                        suits.add(AtlasRegion(cardStyle,397,1214,36,38,6,8,48,48))
                        suits.add(AtlasRegion(cardStyle,397,1254,36,38,6,8,48,48))
                        suits.add(AtlasRegion(cardStyle,397,1294,36,38,6,8,48,48))
                        suits.add(AtlasRegion(cardStyle,387,1507,28,38,10,8,48,48))
                    }
                    "-25" -> {
                        // The "-25" table at scale 2 has a 100x150 back. The first alternate back
                        // is 88x138 at offset 7 in 102x152, since 7 + 88 + 7 = 102, and the other
                        // two are 88x138 at 6 in 100x150.
                        backRegion = AtlasRegion(cardStyle,439,822,100,150,0,0,100,150)
                        cardBacks.add(AtlasRegion(cardStyle,219,1119,88,138,7,7,102,152))
                        cardBacks.add(AtlasRegion(cardStyle,93,1236,88,138,6,6,100,150))
                        cardBacks.add(AtlasRegion(cardStyle,1,1285,88,138,6,6,100,150))
                        icons0.add(AtlasRegion(cardStyle,593,1517,78,84,11,10,100,102))
                        icons0.add(AtlasRegion(cardStyle,667,1617,66,84,17,10,100,102))
                        icons0.add(AtlasRegion(cardStyle,621,1035,68,84,16,7,100,102))
                        icons0.add(AtlasRegion(cardStyle,562,1679,62,84,19,10,100,102))
                        icons11.add(AtlasRegion(cardStyle,791,823,90,95,5,2,100,102))
                        icons11.add(AtlasRegion(cardStyle,313,1067,90,90,5,7,100,102))
                        icons11.add(AtlasRegion(cardStyle,791,920,90,95,5,0,100,100))
                        icons11.add(AtlasRegion(cardStyle,1,1192,90,91,5,6,100,102))
                        icons12.add(AtlasRegion(cardStyle,439,974,90,91,5,6,100,102))
                        icons12.add(AtlasRegion(cardStyle,1,1001,90,94,5,3,100,102))
                        icons12.add(AtlasRegion(cardStyle,315,970,90,95,5,0,100,100))
                        icons12.add(AtlasRegion(cardStyle,95,950,90,95,5,2,100,102))
                        icons13.add(AtlasRegion(cardStyle,221,1022,90,95,5,2,100,102))
                        icons13.add(AtlasRegion(cardStyle,93,1047,90,93,5,4,100,102))
                        icons13.add(AtlasRegion(cardStyle,93,1142,90,92,5,3,100,100))
                        icons13.add(AtlasRegion(cardStyle,1,1097,90,93,5,4,100,102))
                        numbers.add(AtlasRegion(cardStyle,411,912,26,40,12,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,803,1630,24,40,13,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,995,715,28,40,11,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,169,1586,26,40,12,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,387,1547,26,40,12,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,387,1589,26,40,12,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,387,1631,26,40,12,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,177,1462,28,40,11,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,803,1672,24,40,13,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,411,954,26,40,11,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,193,922,26,40,12,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,169,1544,26,40,12,8,50,50))
                        numbers.add(AtlasRegion(cardStyle,995,673,28,40,11,8,50,50))
                        suits.add(AtlasRegion(cardStyle,979,1155,36,40,7,8,50,50))
                        suits.add(AtlasRegion(cardStyle,979,1197,36,40,7,8,50,50))
                        suits.add(AtlasRegion(cardStyle,979,1239,36,40,7,8,50,50))
                        suits.add(AtlasRegion(cardStyle,387,1465,30,40,10,8,50,50))
                    }
                    "-26" -> {
                        backRegion = AtlasRegion(cardStyle,545,766,104,156,0,0,104,156)
                        cardBacks.add(AtlasRegion(cardStyle,789,1017,92,144,7,7,106,158))
                        cardBacks.add(AtlasRegion(cardStyle,1,855,92,144,6,6,104,156))
                        cardBacks.add(AtlasRegion(cardStyle,317,824,92,144,6,6,104,156))
                        icons0.add(AtlasRegion(cardStyle,305,1434,80,88,12,8,104,104))
                        icons0.add(AtlasRegion(cardStyle,813,733,68,88,18,8,104,104))
                        icons0.add(AtlasRegion(cardStyle,415,1647,72,87,16,5,104,104))
                        icons0.add(AtlasRegion(cardStyle,851,1716,64,88,20,8,104,104))
                        icons11.add(AtlasRegion(cardStyle,541,924,94,99,5,0,104,104))
                        icons11.add(AtlasRegion(cardStyle,97,854,94,94,5,5,104,104))
                        icons11.add(AtlasRegion(cardStyle,883,855,94,99,5,0,104,104))
                        icons11.add(AtlasRegion(cardStyle,97,757,94,95,5,4,104,104))
                        icons12.add(AtlasRegion(cardStyle,221,823,94,95,5,4,104,104))
                        icons12.add(AtlasRegion(cardStyle,883,1158,94,98,5,1,104,104))
                        icons12.add(AtlasRegion(cardStyle,693,954,94,99,5,0,104,104))
                        icons12.add(AtlasRegion(cardStyle,883,956,94,99,5,0,104,104))
                        icons13.add(AtlasRegion(cardStyle,883,1057,94,99,5,0,104,104))
                        icons13.add(AtlasRegion(cardStyle,1,658,94,97,5,2,104,104))
                        icons13.add(AtlasRegion(cardStyle,1,757,94,96,5,3,104,104))
                        icons13.add(AtlasRegion(cardStyle,97,658,94,97,5,2,104,104))
                        numbers.add(AtlasRegion(cardStyle,193,658,26,42,13,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,193,834,26,42,13,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,995,497,28,42,12,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,995,541,28,42,12,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,995,585,28,42,12,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,193,878,26,42,13,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,411,824,26,42,13,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,995,629,28,42,12,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,411,868,26,42,13,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,193,702,26,42,12,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,193,746,26,42,13,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,193,790,26,42,13,8,52,52))
                        numbers.add(AtlasRegion(cardStyle,393,1421,30,42,11,8,52,52))
                        suits.add(AtlasRegion(cardStyle,979,973,38,42,7,8,52,52))
                        suits.add(AtlasRegion(cardStyle,979,1017,38,42,7,8,52,52))
                        suits.add(AtlasRegion(cardStyle,979,1061,38,42,7,8,52,52))
                        suits.add(AtlasRegion(cardStyle,185,1214,32,42,10,8,52,52))
                    }
                    "-30" -> {
                        // The "-30" table at scale 2 has a 120x180 back. The first alternate back
                        // is 106x166 at offset 9 in 124x184, icons0 boxes are 120x120, the other
                        // icons 120x122, and numbers and suits 60x60.
                        backRegion = AtlasRegion(cardStyle,897,215,120,180,0,0,120,180)
                        cardBacks.add(AtlasRegion(cardStyle,331,656,106,166,9,9,124,184))
                        cardBacks.add(AtlasRegion(cardStyle,221,657,104,164,8,8,120,180))
                        cardBacks.add(AtlasRegion(cardStyle,439,656,104,164,8,8,120,180))
                        icons0.add(AtlasRegion(cardStyle,221,920,92,100,14,10,120,120))
                        icons0.add(AtlasRegion(cardStyle,419,1466,78,100,21,10,120,120))
                        icons0.add(AtlasRegion(cardStyle,523,1342,82,100,19,6,120,120))
                        icons0.add(AtlasRegion(cardStyle,1,1726,74,100,23,10,120,120))
                        icons11.add(AtlasRegion(cardStyle,1,543,108,113,6,1,120,122))
                        icons11.add(AtlasRegion(cardStyle,883,745,108,108,6,6,120,122))
                        icons11.add(AtlasRegion(cardStyle,885,397,108,114,6,0,120,122))
                        icons11.add(AtlasRegion(cardStyle,551,655,108,109,6,5,120,122))
                        icons12.add(AtlasRegion(cardStyle,703,697,108,109,6,5,120,122))
                        icons12.add(AtlasRegion(cardStyle,221,543,108,112,6,2,120,122))
                        icons12.add(AtlasRegion(cardStyle,885,513,108,114,6,0,120,122))
                        icons12.add(AtlasRegion(cardStyle,885,629,108,114,6,0,120,122))
                        icons13.add(AtlasRegion(cardStyle,111,543,108,113,6,1,120,122))
                        icons13.add(AtlasRegion(cardStyle,331,543,108,111,6,3,120,122))
                        icons13.add(AtlasRegion(cardStyle,551,543,108,110,6,4,120,122))
                        icons13.add(AtlasRegion(cardStyle,441,543,108,111,6,3,120,122))
                        numbers.add(AtlasRegion(cardStyle,993,757,30,48,15,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,995,397,28,48,16,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,187,964,32,48,14,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,187,1014,32,48,14,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,185,1114,32,48,14,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,177,1412,30,48,15,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,393,1371,30,48,15,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,185,1164,32,48,14,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,995,447,28,48,16,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,993,807,30,48,14,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,407,996,30,48,15,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,407,1046,30,48,15,10,60,60))
                        numbers.add(AtlasRegion(cardStyle,185,1064,34,48,13,10,60,60))
                        suits.add(AtlasRegion(cardStyle,661,543,44,48,8,10,60,60))
                        suits.add(AtlasRegion(cardStyle,661,593,44,48,8,10,60,60))
                        suits.add(AtlasRegion(cardStyle,661,643,44,48,8,10,60,60))
                        suits.add(AtlasRegion(cardStyle,979,1105,36,48,12,10,60,60))
                    }
                    "-22" -> {
                        // As in the other "-22" tables, all three alternate backs here share the
                        // 88x132 back box, each 78x122 at offset 5,5.
                        backRegion = AtlasRegion(cardStyle,531,1025,88,132,0,0,88,132)
                        cardBacks.add(AtlasRegion(cardStyle,853,1510,78,122,5,5,88,132))
                        cardBacks.add(AtlasRegion(cardStyle,933,1529,78,122,5,5,88,132))
                        cardBacks.add(AtlasRegion(cardStyle,513,1444,78,122,5,5,88,132))
                        icons0.add(AtlasRegion(cardStyle,621,1121,68,74,10,7,88,88))
                        icons0.add(AtlasRegion(cardStyle,716,1704,58,74,15,7,88,88))
                        icons0.add(AtlasRegion(cardStyle,547,1765,60,74,14,4,88,88))
                        icons0.add(AtlasRegion(cardStyle,654,1785,56,74,16,7,88,88))
                        icons11.add(AtlasRegion(cardStyle,209,1438,80,84,4,0,88,88))
                        icons11.add(AtlasRegion(cardStyle,855,1428,80,80,4,4,88,88))
                        icons11.add(AtlasRegion(cardStyle,87,1510,80,84,4,0,88,88))
                        icons11.add(AtlasRegion(cardStyle,773,1383,80,81,4,3,88,88))
                        icons12.add(AtlasRegion(cardStyle,689,1452,80,81,4,3,88,88))
                        icons12.add(AtlasRegion(cardStyle,691,1367,80,83,4,1,88,88))
                        icons12.add(AtlasRegion(cardStyle,1,1559,80,84,4,0,88,88))
                        icons12.add(AtlasRegion(cardStyle,865,1258,80,84,4,0,88,88))
                        icons13.add(AtlasRegion(cardStyle,777,1297,80,84,4,0,88,88))
                        icons13.add(AtlasRegion(cardStyle,607,1433,80,82,4,2,88,88))
                        icons13.add(AtlasRegion(cardStyle,859,1344,80,82,4,2,88,88))
                        icons13.add(AtlasRegion(cardStyle,941,1363,80,82,4,2,88,88))
                        numbers.add(AtlasRegion(cardStyle,917,1735,24,36,10,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,829,1586,22,36,11,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,995,1735,24,36,10,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,917,1773,24,36,10,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,943,1773,24,36,10,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,829,1624,22,36,11,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,969,1773,24,36,10,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,995,1773,24,36,10,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,363,1524,22,36,11,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,829,1548,22,36,10,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,943,1735,24,36,10,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,969,1735,24,36,10,7,44,44))
                        numbers.add(AtlasRegion(cardStyle,626,1719,26,36,9,7,44,44))
                        suits.add(AtlasRegion(cardStyle,405,1096,32,36,6,7,44,44))
                        suits.add(AtlasRegion(cardStyle,405,1134,32,36,6,7,44,44))
                        suits.add(AtlasRegion(cardStyle,183,1300,32,36,6,7,44,44))
                        suits.add(AtlasRegion(cardStyle,626,1757,26,36,9,7,44,44))
                    }
                    else -> {
                        // The fallback qualifier table at scale 2 has an 84x126 back. All three
                        // alternate backs are 74x116 at offset 5 in that box, icons sit in 84x84
                        // and numbers in 42x42.
                        backRegion = AtlasRegion(cardStyle,691,1239,84,126,0,0,84,126)
                        cardBacks.add(AtlasRegion(cardStyle,615,1197,74,116,5,5,84,126))
                        cardBacks.add(AtlasRegion(cardStyle,615,1315,74,116,5,5,84,126))
                        cardBacks.add(AtlasRegion(cardStyle,79,1677,74,116,5,5,84,126))
                        icons0.add(AtlasRegion(cardStyle,735,1630,66,72,9,6,84,84))
                        icons0.add(AtlasRegion(cardStyle,776,1784,56,72,14,6,84,84))
                        icons0.add(AtlasRegion(cardStyle,716,1780,58,71,13,4,84,84))
                        icons0.add(AtlasRegion(cardStyle,637,961,52,72,16,6,84,84))
                        icons11.add(AtlasRegion(cardStyle,947,1281,76,80,4,0,84,84))
                        icons11.add(AtlasRegion(cardStyle,197,1605,76,76,4,4,84,84))
                        icons11.add(AtlasRegion(cardStyle,673,1535,76,80,4,0,84,84))
                        icons11.add(AtlasRegion(cardStyle,415,1568,76,77,4,3,84,84))
                        icons12.add(AtlasRegion(cardStyle,285,1604,76,77,4,3,84,84))
                        icons12.add(AtlasRegion(cardStyle,207,1524,76,79,4,1,84,84))
                        icons12.add(AtlasRegion(cardStyle,751,1548,76,80,4,0,84,84))
                        icons12.add(AtlasRegion(cardStyle,853,1634,76,80,4,0,84,84))
                        icons13.add(AtlasRegion(cardStyle,931,1653,76,80,4,0,84,84))
                        icons13.add(AtlasRegion(cardStyle,83,1596,76,79,4,1,84,84))
                        icons13.add(AtlasRegion(cardStyle,285,1524,76,78,4,2,84,84))
                        icons13.add(AtlasRegion(cardStyle,1,1645,76,79,4,1,84,84))
                        numbers.add(AtlasRegion(cardStyle,363,1562,22,35,10,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,829,1662,20,35,11,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,860,1806,24,35,9,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,569,1605,22,35,10,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,569,1642,22,35,10,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,391,1673,22,35,10,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,391,1710,22,35,10,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,886,1806,24,35,9,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,829,1699,20,35,11,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,363,1599,22,35,9,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,363,1636,22,35,10,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,569,1568,22,35,10,6,42,42))
                        numbers.add(AtlasRegion(cardStyle,834,1806,24,35,9,6,42,42))
                        suits.add(AtlasRegion(cardStyle,183,1338,32,35,5,6,42,42))
                        suits.add(AtlasRegion(cardStyle,397,1334,32,35,5,6,42,42))
                        suits.add(AtlasRegion(cardStyle,183,1375,32,35,5,6,42,42))
                        suits.add(AtlasRegion(cardStyle,609,1795,26,35,8,6,42,42))
                    }
                }
            }
            // Every box in the scale-3 tables is three times the scale-1 box. For example, the
            // "-24" back is 144x216, its icons 144x144 and its numbers 72x72, all on the single
            // scale-3 sheet.
            3f -> {
                when(Layout2.qualificator) {
                    "-24" -> {
                        // Here the first alternate back is 125x197 at offset 11 in a 147x219 box,
                        // and the other two are 126x198 at offset 9 in the 144x216 back box, since
                        // 9 + 126 + 9 = 144.
                        backRegion = AtlasRegion(cardStyle,1,1801,144,216,0,0,144,216)
                        cardBacks.add(AtlasRegion(cardStyle,1389,912,125,197,11,11,147,219))
                        cardBacks.add(AtlasRegion(cardStyle,1389,321,126,198,9,9,144,216))
                        cardBacks.add(AtlasRegion(cardStyle,1389,521,126,198,9,9,144,216))
                        icons0.add(AtlasRegion(cardStyle,931,938,110,120,17,12,144,144))
                        icons0.add(AtlasRegion(cardStyle,1679,845,92,120,26,12,144,144))
                        icons0.add(AtlasRegion(cardStyle,1658,1517,98,119,23,8,144,144))
                        icons0.add(AtlasRegion(cardStyle,1674,1079,88,120,28,12,144,144))
                        icons11.add(AtlasRegion(cardStyle,1538,1210,128,135,8,1,144,144))
                        icons11.add(AtlasRegion(cardStyle,1407,1369,128,128,8,8,144,144))
                        icons11.add(AtlasRegion(cardStyle,1245,1760,128,136,8,3,144,147))
                        icons11.add(AtlasRegion(cardStyle,1407,1238,128,129,8,7,144,144))
                        icons12.add(AtlasRegion(cardStyle,562,979,128,130,8,6,144,144))
                        icons12.add(AtlasRegion(cardStyle,1375,1755,128,134,8,2,144,144))
                        icons12.add(AtlasRegion(cardStyle,1115,1762,128,139,8,0,144,147))
                        icons12.add(AtlasRegion(cardStyle,1538,1347,128,135,8,1,144,144))
                        icons13.add(AtlasRegion(cardStyle,1275,1898,128,135,8,1,144,144))
                        icons13.add(AtlasRegion(cardStyle,981,1060,128,133,8,3,144,144))
                        icons13.add(AtlasRegion(cardStyle,981,1329,128,131,8,8,144,147))
                        icons13.add(AtlasRegion(cardStyle,981,1195,128,132,8,4,144,144))
                        numbers.add(AtlasRegion(cardStyle,1369,1484,36,57,18,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1617,1688,34,57,19,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1289,1484,38,57,17,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1483,1499,36,57,18,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1521,1499,36,57,18,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1215,1300,36,57,18,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1542,1688,36,57,18,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1329,1484,38,57,17,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1559,1484,34,57,19,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1580,1688,35,57,17,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1407,1499,36,57,18,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1445,1499,36,57,18,12,72,72))
                        numbers.add(AtlasRegion(cardStyle,1217,1241,40,57,16,12,72,72))
                        suits.add(AtlasRegion(cardStyle,629,1172,52,57,10,12,72,72))
                        suits.add(AtlasRegion(cardStyle,629,1231,52,57,10,12,72,72))
                        suits.add(AtlasRegion(cardStyle,924,1235,52,57,10,12,72,72))
                        suits.add(AtlasRegion(cardStyle,1219,1121,42,57,15,12,72,72))
                    }
                    "-25" -> {
                        // The "-25" table at scale 3 has a 150x225 back. The first alternate back
                        // is 131x206 at offset 11 in 153x228, and icons sit in 150x153 or 150x150
                        // boxes.
                        backRegion = AtlasRegion(cardStyle,278,982,150,225,0,0,150,225)
                        cardBacks.add(AtlasRegion(cardStyle,159,1565,131,206,11,11,153,228))
                        cardBacks.add(AtlasRegion(cardStyle,430,993,130,205,10,10,150,225))
                        cardBacks.add(AtlasRegion(cardStyle,285,1773,130,205,10,10,150,225))
                        icons0.add(AtlasRegion(cardStyle,1405,1891,116,124,17,16,150,153))
                        icons0.add(AtlasRegion(cardStyle,1679,593,96,124,27,16,150,153))
                        icons0.add(AtlasRegion(cardStyle,1111,1254,102,125,24,11,150,153))
                        icons0.add(AtlasRegion(cardStyle,1679,719,92,124,29,16,150,153))
                        icons11.add(AtlasRegion(cardStyle,867,1906,134,141,8,4,150,153))
                        icons11.add(AtlasRegion(cardStyle,459,1913,134,134,8,11,150,153))
                        icons11.add(AtlasRegion(cardStyle,701,1765,134,142,8,0,150,150))
                        icons11.add(AtlasRegion(cardStyle,1266,1565,134,135,8,10,150,153))
                        icons12.add(AtlasRegion(cardStyle,1402,1565,134,135,8,10,150,153))
                        icons12.add(AtlasRegion(cardStyle,1003,1905,134,140,8,5,150,153))
                        icons12.add(AtlasRegion(cardStyle,710,1565,134,142,8,0,150,150))
                        icons12.add(AtlasRegion(cardStyle,988,1565,134,141,8,4,150,153))
                        icons13.add(AtlasRegion(cardStyle,979,1762,134,141,8,4,150,153))
                        icons13.add(AtlasRegion(cardStyle,731,1909,134,138,8,7,150,153))
                        icons13.add(AtlasRegion(cardStyle,595,1910,134,137,8,5,150,150))
                        icons13.add(AtlasRegion(cardStyle,1139,1903,134,138,8,7,150,153))
                        numbers.add(AtlasRegion(cardStyle,981,1484,37,59,19,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,1215,1484,35,59,20,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,924,1294,39,59,18,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,597,1290,39,59,18,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,923,1355,39,59,18,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,1137,1484,37,59,19,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,1176,1484,37,59,19,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,923,1416,39,59,18,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,1252,1484,35,59,20,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,1020,1484,37,59,17,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,1059,1484,37,59,19,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,1098,1484,37,59,19,13,75,75))
                        numbers.add(AtlasRegion(cardStyle,1219,1180,41,59,17,13,75,75))
                        suits.add(AtlasRegion(cardStyle,933,877,53,59,11,13,75,75))
                        suits.add(AtlasRegion(cardStyle,988,877,53,59,11,13,75,75))
                        suits.add(AtlasRegion(cardStyle,629,1111,53,59,11,13,75,75))
                        suits.add(AtlasRegion(cardStyle,930,1174,43,59,16,13,75,75))
                    }
                    "-26" -> {
                        backRegion = AtlasRegion(cardStyle,1,1565,156,234,0,0,156,234)
                        cardBacks.add(AtlasRegion(cardStyle,1,993,137,215,11,11,159,237))
                        cardBacks.add(AtlasRegion(cardStyle,140,993,136,214,10,10,156,234))
                        cardBacks.add(AtlasRegion(cardStyle,147,1801,136,214,10,10,156,234))
                        icons0.add(AtlasRegion(cardStyle,1266,993,120,130,18,13,156,156))
                        icons0.add(AtlasRegion(cardStyle,1124,938,100,130,28,13,156,156))
                        icons0.add(AtlasRegion(cardStyle,1111,1070,106,130,25,8,156,156))
                        icons0.add(AtlasRegion(cardStyle,1679,461,96,130,30,13,156,156))
                        icons11.add(AtlasRegion(cardStyle,485,830,140,147,8,1,156,156))
                        icons11.add(AtlasRegion(cardStyle,1124,1565,140,140,8,8,156,156))
                        icons11.add(AtlasRegion(cardStyle,343,830,140,148,8,0,156,156))
                        icons11.add(AtlasRegion(cardStyle,846,1565,140,141,8,7,156,156))
                        icons12.add(AtlasRegion(cardStyle,837,1763,140,141,8,7,156,156))
                        icons12.add(AtlasRegion(cardStyle,417,1765,140,146,8,2,156,156))
                        icons12.add(AtlasRegion(cardStyle,253,1396,140,148,8,0,156,156))
                        icons12.add(AtlasRegion(cardStyle,395,1396,140,147,8,1,156,156))
                        icons13.add(AtlasRegion(cardStyle,627,830,140,147,8,1,156,156))
                        icons13.add(AtlasRegion(cardStyle,426,1565,140,144,8,4,156,156))
                        icons13.add(AtlasRegion(cardStyle,559,1765,140,143,8,5,156,156))
                        icons13.add(AtlasRegion(cardStyle,568,1565,140,144,8,4,156,156))
                        numbers.add(AtlasRegion(cardStyle,1226,993,38,62,20,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,643,1418,36,62,21,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,417,1913,40,62,19,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,855,1484,40,62,19,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,897,1484,40,62,19,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,643,1290,38,62,20,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,643,1354,38,62,20,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,939,1484,40,62,19,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,681,1418,36,62,21,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,769,875,38,61,18,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,1226,1057,38,62,20,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,769,938,38,62,20,13,78,78))
                        numbers.add(AtlasRegion(cardStyle,811,1484,42,62,18,13,78,78))
                        suits.add(AtlasRegion(cardStyle,285,1980,56,62,11,13,78,78))
                        suits.add(AtlasRegion(cardStyle,343,1980,56,62,11,13,78,78))
                        suits.add(AtlasRegion(cardStyle,401,1980,56,62,11,13,78,78))
                        suits.add(AtlasRegion(cardStyle,955,813,46,62,16,13,78,78))
                    }
                    "-30" -> {
                        // The largest scale-3 table has a 180x270 back at the top of the sheet.
                        // The first alternate back is 158x248 at offset 14 in 186x276, since 14 +
                        // 158 + 14 = 186 and 14 + 248 + 14 = 276.
                        backRegion = AtlasRegion(cardStyle,1795,1,180,270,0,0,180,270)
                        cardBacks.add(AtlasRegion(cardStyle,1773,898,158,248,14,14,186,276))
                        cardBacks.add(AtlasRegion(cardStyle,1516,962,156,246,12,12,180,270))
                        cardBacks.add(AtlasRegion(cardStyle,1764,1148,156,246,12,12,180,270))
                        icons0.add(AtlasRegion(cardStyle,1,1396,138,150,21,15,180,180))
                        icons0.add(AtlasRegion(cardStyle,225,830,116,150,32,15,180,180))
                        icons0.add(AtlasRegion(cardStyle,1922,1232,122,149,29,10,180,180))
                        icons0.add(AtlasRegion(cardStyle,141,1396,110,150,35,15,180,180))
                        icons11.add(AtlasRegion(cardStyle,1777,566,160,168,10,2,180,183))
                        icons11.add(AtlasRegion(cardStyle,1773,736,160,160,10,10,180,183))
                        icons11.add(AtlasRegion(cardStyle,1065,321,160,170,10,0,180,183))
                        icons11.add(AtlasRegion(cardStyle,1227,829,160,162,10,8,180,183))
                        icons12.add(AtlasRegion(cardStyle,1517,798,160,162,10,8,180,183))
                        icons12.add(AtlasRegion(cardStyle,1227,493,160,167,10,3,180,183))
                        icons12.add(AtlasRegion(cardStyle,1227,321,160,170,10,0,180,183))
                        icons12.add(AtlasRegion(cardStyle,1517,461,160,169,10,1,180,183))
                        icons13.add(AtlasRegion(cardStyle,1065,493,160,168,10,2,180,183))
                        icons13.add(AtlasRegion(cardStyle,1227,662,160,165,10,5,180,183))
                        icons13.add(AtlasRegion(cardStyle,1517,632,160,164,10,6,180,183))
                        icons13.add(AtlasRegion(cardStyle,1065,663,160,165,10,5,180,183))
                        numbers.add(AtlasRegion(cardStyle,562,1111,44,71,23,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,1099,830,42,71,24,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,405,1210,46,71,22,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,453,1210,46,71,22,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,501,1210,46,71,22,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,675,1484,44,71,23,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,721,1484,44,71,23,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,549,1210,46,71,22,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,767,1484,42,71,24,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,537,1484,44,71,21,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,583,1484,44,71,23,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,629,1484,44,71,23,15,90,90))
                        numbers.add(AtlasRegion(cardStyle,355,1210,48,71,21,15,90,90))
                        suits.add(AtlasRegion(cardStyle,1977,1,64,71,13,15,90,90))
                        suits.add(AtlasRegion(cardStyle,1977,74,64,71,13,15,90,90))
                        suits.add(AtlasRegion(cardStyle,1977,147,64,71,13,15,90,90))
                        suits.add(AtlasRegion(cardStyle,355,1313,52,71,19,15,90,90))
                    }
                    "-22" -> {
                        backRegion = AtlasRegion(cardStyle,292,1565,132,198,0,0,132,198)
                        cardBacks.add(AtlasRegion(cardStyle,1,1210,116,182,8,8,132,198))
                        cardBacks.add(AtlasRegion(cardStyle,119,1210,116,182,8,8,132,198))
                        cardBacks.add(AtlasRegion(cardStyle,237,1210,116,182,8,8,132,198))
                        icons0.add(AtlasRegion(cardStyle,409,1283,102,110,15,11,132,132))
                        icons0.add(AtlasRegion(cardStyle,1674,1201,86,110,23,11,132,132))
                        icons0.add(AtlasRegion(cardStyle,1674,967,90,110,21,7,132,132))
                        icons0.add(AtlasRegion(cardStyle,513,1283,82,110,25,11,132,132))
                        icons11.add(AtlasRegion(cardStyle,804,1181,118,124,7,1,132,132))
                        icons11.add(AtlasRegion(cardStyle,1759,1517,118,118,7,7,132,132))
                        icons11.add(AtlasRegion(cardStyle,1388,1111,118,125,7,0,132,132))
                        icons11.add(AtlasRegion(cardStyle,1756,1396,118,119,7,6,132,132))
                        icons12.add(AtlasRegion(cardStyle,1523,1879,118,119,7,6,132,132))
                        icons12.add(AtlasRegion(cardStyle,803,1307,118,123,7,2,132,132))
                        icons12.add(AtlasRegion(cardStyle,684,1124,118,125,7,0,132,132))
                        icons12.add(AtlasRegion(cardStyle,683,1251,118,124,7,1,132,132))
                        icons13.add(AtlasRegion(cardStyle,1263,1125,118,124,7,1,132,132))
                        icons13.add(AtlasRegion(cardStyle,1259,1251,118,122,7,3,132,132))
                        icons13.add(AtlasRegion(cardStyle,1538,1565,118,121,7,4,132,132))
                        icons13.add(AtlasRegion(cardStyle,1505,1755,118,122,7,3,132,132))
                        numbers.add(AtlasRegion(cardStyle,692,1711,34,52,16,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,1041,1708,32,52,17,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,862,1708,34,52,16,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,898,1708,34,52,16,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,934,1708,34,52,16,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,1075,1708,32,52,17,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,970,1708,34,52,16,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,654,1711,36,52,15,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,1109,1708,32,52,17,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,1006,1708,33,52,15,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,790,1709,34,52,16,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,826,1709,34,52,16,11,66,66))
                        numbers.add(AtlasRegion(cardStyle,616,1711,36,52,15,11,66,66))
                        suits.add(AtlasRegion(cardStyle,426,1711,48,52,9,11,66,66))
                        suits.add(AtlasRegion(cardStyle,476,1711,48,52,9,11,66,66))
                        suits.add(AtlasRegion(cardStyle,526,1711,48,52,9,11,66,66))
                        suits.add(AtlasRegion(cardStyle,576,1711,38,52,14,11,66,66))
                    }
                    else -> {
                        // The fallback qualifier table at scale 3 has a 126x189 back. All three
                        // alternate backs are 110x173 at offset 8 in that box, and numbers and
                        // suits sit in 63x63.
                        backRegion = AtlasRegion(cardStyle,1389,721,126,189,0,0,126,189)
                        cardBacks.add(AtlasRegion(cardStyle,1935,813,110,173,8,8,126,189))
                        cardBacks.add(AtlasRegion(cardStyle,1,813,110,173,8,8,126,189))
                        cardBacks.add(AtlasRegion(cardStyle,113,813,110,173,8,8,126,189))
                        icons0.add(AtlasRegion(cardStyle,1215,1375,98,106,14,10,126,126))
                        icons0.add(AtlasRegion(cardStyle,1143,830,82,106,22,10,126,126))
                        icons0.add(AtlasRegion(cardStyle,1668,1313,86,106,20,6,126,126))
                        icons0.add(AtlasRegion(cardStyle,1043,937,78,106,24,10,126,126))
                        icons11.add(AtlasRegion(cardStyle,1625,1747,114,119,6,1,126,126))
                        icons11.add(AtlasRegion(cardStyle,1875,1921,114,114,6,6,126,126))
                        icons11.add(AtlasRegion(cardStyle,1933,988,114,120,6,0,126,126))
                        icons11.add(AtlasRegion(cardStyle,1875,1804,114,115,6,5,126,126))
                        icons12.add(AtlasRegion(cardStyle,1759,1874,114,115,6,5,126,126))
                        icons12.add(AtlasRegion(cardStyle,1879,1565,114,118,6,2,126,126))
                        icons12.add(AtlasRegion(cardStyle,1933,1110,114,120,6,0,126,126))
                        icons12.add(AtlasRegion(cardStyle,692,1002,114,120,6,0,126,126))
                        icons13.add(AtlasRegion(cardStyle,1643,1868,114,119,6,1,126,126))
                        icons13.add(AtlasRegion(cardStyle,1759,1637,114,117,6,3,126,126))
                        icons13.add(AtlasRegion(cardStyle,1759,1756,114,116,6,4,126,126))
                        icons13.add(AtlasRegion(cardStyle,1875,1685,114,117,6,3,126,126))
                        numbers.add(AtlasRegion(cardStyle,1476,1702,31,51,16,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,597,1184,29,51,17,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,1336,1702,33,51,15,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,1371,1702,33,51,15,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,1406,1702,33,51,15,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,1509,1702,31,51,16,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,1595,1484,31,51,16,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,1441,1702,33,51,15,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,597,1237,29,51,17,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,576,1432,32,50,14,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,597,1377,31,51,16,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,610,1430,31,51,16,10,63,63))
                        numbers.add(AtlasRegion(cardStyle,1299,1702,35,51,14,10,63,63))
                        suits.add(AtlasRegion(cardStyle,1205,1707,45,51,9,10,63,63))
                        suits.add(AtlasRegion(cardStyle,930,1122,45,50,9,10,63,63))
                        suits.add(AtlasRegion(cardStyle,1252,1707,45,51,9,10,63,63))
                        suits.add(AtlasRegion(cardStyle,537,1432,37,50,13,10,63,63))
                    }
                }
            }
            // The scale-4 tables cut from both sheets. The plain back and the three alternate
            // backs come from cardStyle, the first sheet. Most icons, numbers and suits come from
            // cardStyleCache, with some entries on the first sheet, so each AtlasRegion names its
            // own texture and one list can mix the two.
            4f -> {
                when(Layout2.qualificator) {
                    "-24" -> {
                        // The "-24" table at scale 4 has a 192x288 back. The first alternate back
                        // is 166x262 at offset 15 in 196x292, and the other two are 166x262 at
                        // offset 13 in 192x288.
                        backRegion = AtlasRegion(cardStyle,1661,347,192,288,0,0,192,288)
                        cardBacks.add(AtlasRegion(cardStyle,1385,1083,166,262,15,15,196,292))
                        cardBacks.add(AtlasRegion(cardStyle,1401,1347,166,262,13,13,192,288))
                        cardBacks.add(AtlasRegion(cardStyle,1443,1611,166,262,13,13,192,288))
                        icons0.add(AtlasRegion(cardStyleCache,1329,736,146,158,23,17,192,192))
                        icons0.add(AtlasRegion(cardStyleCache,1327,1064,122,158,35,17,192,192))
                        icons0.add(AtlasRegion(cardStyleCache,1060,1027,128,158,32,11,192,192))
                        icons0.add(AtlasRegion(cardStyleCache,903,1199,116,158,38,17,192,192))
                        icons11.add(AtlasRegion(cardStyleCache,587,197,170,179,11,2,192,192))
                        icons11.add(AtlasRegion(cardStyleCache,1103,393,170,170,11,11,192,192))
                        icons11.add(AtlasRegion(cardStyleCache,1861,869,170,181,11,4,192,196))
                        // The fourth icons11 entry in this table comes from the first sheet while
                        // its three siblings come from the second. Texture and coordinates belong
                        // together, so changing one without the other would cut the wrong pixels.
                        icons11.add(AtlasRegion(cardStyle,1443,1875,170,172,11,9,192,192))
                        icons12.add(AtlasRegion(cardStyleCache,559,378,170,172,11,9,192,192))
                        icons12.add(AtlasRegion(cardStyleCache,759,197,170,177,11,4,192,192))
                        icons12.add(AtlasRegion(cardStyleCache,1689,744,170,185,11,0,192,196))
                        icons12.add(AtlasRegion(cardStyleCache,215,199,170,179,11,2,192,192))
                        icons13.add(AtlasRegion(cardStyleCache,387,199,170,179,11,2,192,192))
                        icons13.add(AtlasRegion(cardStyleCache,931,197,170,176,11,5,192,192))
                        icons13.add(AtlasRegion(cardStyleCache,759,376,170,174,11,11,192,196))
                        icons13.add(AtlasRegion(cardStyleCache,931,375,170,176,11,5,192,192))
                        numbers.add(AtlasRegion(cardStyleCache,1834,1325,46,74,25,17,96,96))
                        // The second number here is cut from the first sheet, 44x74 at offset 26
                        // in a 96 box, while the other twelve come from the second sheet.
                        numbers.add(AtlasRegion(cardStyle,1867,704,44,74,26,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1684,1220,50,74,23,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1684,1296,48,74,24,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1627,1360,48,74,24,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1832,1401,46,74,25,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1734,1296,48,74,24,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1736,1220,50,74,23,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1978,1375,44,74,26,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1784,1370,46,74,23,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1319,1482,48,74,24,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1882,1374,46,74,25,17,96,96))
                        numbers.add(AtlasRegion(cardStyleCache,1275,719,52,74,22,17,96,96))
                        suits.add(AtlasRegion(cardStyleCache,1619,748,68,74,14,17,96,96))
                        suits.add(AtlasRegion(cardStyleCache,1619,824,68,74,14,17,96,96))
                        suits.add(AtlasRegion(cardStyleCache,1619,900,68,74,14,17,96,96))
                        suits.add(AtlasRegion(cardStyleCache,1921,1215,56,74,20,17,96,96))
                    }
                    "-25" -> {
                        // The "-25" table at scale 4 has a 200x300 back. The first alternate back
                        // is 174x274 at offset 15 in 204x304, and icons sit in 200x204 or 200x200
                        // boxes.
                        backRegion = AtlasRegion(cardStyle,1183,1083,200,300,0,0,200,300)
                        cardBacks.add(AtlasRegion(cardStyle,919,1611,174,274,15,15,204,304))
                        cardBacks.add(AtlasRegion(cardStyle,1095,1613,172,272,14,14,200,300))
                        cardBacks.add(AtlasRegion(cardStyle,1269,1613,172,272,14,14,200,300))
                        icons0.add(AtlasRegion(cardStyleCache,215,709,152,166,24,21,200,204))
                        icons0.add(AtlasRegion(cardStyleCache,1327,896,128,166,36,21,200,204))
                        icons0.add(AtlasRegion(cardStyle,1913,621,134,165,33,15,200,204))
                        icons0.add(AtlasRegion(cardStyleCache,1457,921,122,166,39,21,200,204))
                        icons11.add(AtlasRegion(cardStyle,187,1860,178,187,11,6,200,204))
                        icons11.add(AtlasRegion(cardStyleCache,1509,568,178,178,11,15,200,204))
                        icons11.add(AtlasRegion(cardStyleCache,1329,193,178,189,11,0,200,200))
                        icons11.add(AtlasRegion(cardStyleCache,1689,563,178,179,11,14,200,204))
                        icons12.add(AtlasRegion(cardStyleCache,1869,688,178,179,11,14,200,204))
                        icons12.add(AtlasRegion(cardStyle,1805,788,178,185,11,8,200,204))
                        icons12.add(AtlasRegion(cardStyleCache,1509,377,178,189,11,0,200,200))
                        icons12.add(AtlasRegion(cardStyle,367,1860,178,187,11,6,200,204))
                        icons13.add(AtlasRegion(cardStyle,547,1860,178,187,11,6,200,204))
                        icons13.add(AtlasRegion(cardStyleCache,1329,384,178,184,11,9,200,204))
                        icons13.add(AtlasRegion(cardStyleCache,1869,504,178,182,11,7,200,200))
                        icons13.add(AtlasRegion(cardStyleCache,1689,377,178,184,11,9,200,204))
                        numbers.add(AtlasRegion(cardStyleCache,1451,1313,48,78,26,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1636,1200,46,78,27,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1275,559,52,78,24,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1399,1224,50,78,25,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1399,1304,50,78,25,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1440,1393,48,78,26,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1369,1464,48,78,26,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1275,639,52,78,24,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1636,1280,46,78,27,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1390,1384,48,78,24,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1319,1402,48,78,26,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1501,1354,48,78,26,17,100,100))
                        numbers.add(AtlasRegion(cardStyleCache,1971,1295,54,78,23,17,100,100))
                        // The first three suits of this table are on the first sheet and the
                        // fourth on the second. Order in the list follows the add calls, not the
                        // sheet.
                        suits.add(AtlasRegion(cardStyle,1977,1,70,78,15,17,100,100))
                        suits.add(AtlasRegion(cardStyle,1977,81,70,78,15,17,100,100))
                        suits.add(AtlasRegion(cardStyle,1977,161,70,78,15,17,100,100))
                        suits.add(AtlasRegion(cardStyleCache,1983,1120,58,78,21,17,100,100))
                    }
                    "-26" -> {
                        backRegion = AtlasRegion(cardStyle,973,1083,208,312,0,0,208,312)
                        cardBacks.add(AtlasRegion(cardStyle,1855,333,182,286,15,15,212,316))
                        cardBacks.add(AtlasRegion(cardStyle,555,1574,180,284,14,14,208,312))
                        cardBacks.add(AtlasRegion(cardStyle,737,1593,180,284,14,14,208,312))
                        icons0.add(AtlasRegion(cardStyle,1777,1845,158,172,25,18,208,208))
                        icons0.add(AtlasRegion(cardStyle,1913,1522,132,172,38,18,208,208))
                        icons0.add(AtlasRegion(cardStyleCache,1477,748,140,171,34,12,208,208))
                        icons0.add(AtlasRegion(cardStyle,1777,1671,126,172,41,18,208,208))
                        icons11.add(AtlasRegion(cardStyleCache,587,1,184,194,12,2,208,208))
                        icons11.add(AtlasRegion(cardStyleCache,1517,191,184,184,12,12,208,208))
                        icons11.add(AtlasRegion(cardStyleCache,215,1,184,196,12,0,208,208))
                        icons11.add(AtlasRegion(cardStyleCache,1703,1,184,186,12,10,208,208))
                        icons12.add(AtlasRegion(cardStyleCache,1703,189,184,186,12,10,208,208))
                        icons12.add(AtlasRegion(cardStyle,1,1855,184,192,12,4,208,208))
                        icons12.add(AtlasRegion(cardStyleCache,401,1,184,196,12,0,208,208))
                        icons12.add(AtlasRegion(cardStyleCache,773,1,184,194,12,2,208,208))
                        icons13.add(AtlasRegion(cardStyleCache,959,1,184,194,12,2,208,208))
                        icons13.add(AtlasRegion(cardStyleCache,1145,1,184,190,12,6,208,208))
                        icons13.add(AtlasRegion(cardStyleCache,1517,1,184,188,12,8,208,208))
                        icons13.add(AtlasRegion(cardStyleCache,1331,1,184,190,12,6,208,208))
                        numbers.add(AtlasRegion(cardStyleCache,1275,795,50,81,27,18,104,104))
                        numbers.add(AtlasRegion(cardStyle,1805,637,48,81,28,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1859,1242,54,81,25,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1275,393,52,81,26,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1275,476,52,81,26,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1272,1127,50,81,27,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1272,1210,50,81,27,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1915,1291,54,81,25,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1577,1283,48,81,28,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1275,878,50,81,25,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1275,961,50,81,27,18,104,104))
                        numbers.add(AtlasRegion(cardStyleCache,1275,1044,50,81,27,18,104,104))
                        numbers.add(AtlasRegion(cardStyle,1855,621,56,81,24,18,104,104))
                        suits.add(AtlasRegion(cardStyleCache,1561,1200,73,81,15,18,104,104))
                        suits.add(AtlasRegion(cardStyleCache,1324,1224,73,81,15,18,104,104))
                        suits.add(AtlasRegion(cardStyleCache,1180,1327,73,81,15,18,104,104))
                        suits.add(AtlasRegion(cardStyleCache,1799,1121,60,81,22,18,104,104))
                    }
                    "-30" -> {
                        // The largest table of all has a 240x360 back. The first alternate back is
                        // 210x330 at offset 19 in 248x368, icons0 boxes are 240x240, the other
                        // icons 240x244, and numbers and suits 120x120.
                        backRegion = AtlasRegion(cardStyle,1419,347,240,360,0,0,240,360)
                        cardBacks.add(AtlasRegion(cardStyle,1765,1,210,330,19,19,248,368))
                        cardBacks.add(AtlasRegion(cardStyle,347,1509,206,326,17,17,240,360))
                        cardBacks.add(AtlasRegion(cardStyle,1419,709,206,326,17,17,240,360))
                        icons0.add(AtlasRegion(cardStyleCache,1145,193,182,198,29,21,240,240))
                        icons0.add(AtlasRegion(cardStyle,1871,975,152,198,44,21,240,240))
                        icons0.add(AtlasRegion(cardStyle,1871,1175,160,197,40,14,240,240))
                        icons0.add(AtlasRegion(cardStyleCache,673,1024,146,198,47,21,240,240))
                        icons11.add(AtlasRegion(cardStyle,603,1349,212,223,14,3,240,244))
                        icons11.add(AtlasRegion(cardStyle,973,1397,212,212,14,14,240,244))
                        icons11.add(AtlasRegion(cardStyle,1187,1385,212,226,14,0,240,244))
                        icons11.add(AtlasRegion(cardStyleCache,1,1564,212,214,14,12,240,244))
                        icons12.add(AtlasRegion(cardStyleCache,1,1780,212,214,14,12,240,244))
                        icons12.add(AtlasRegion(cardStyleCache,1,680,212,221,14,5,240,244))
                        icons12.add(AtlasRegion(cardStyleCache,1,1,212,226,14,0,240,244))
                        icons12.add(AtlasRegion(cardStyleCache,1,229,212,224,14,2,240,244))
                        icons13.add(AtlasRegion(cardStyleCache,1,455,212,223,14,3,240,244))
                        icons13.add(AtlasRegion(cardStyleCache,1,903,212,219,14,7,240,244))
                        icons13.add(AtlasRegion(cardStyleCache,1,1345,212,217,14,9,240,244))
                        icons13.add(AtlasRegion(cardStyleCache,1,1124,212,219,14,7,240,244))
                        numbers.add(AtlasRegion(cardStyleCache,1215,911,58,93,31,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1805,931,54,93,33,21,120,120))
                        numbers.add(AtlasRegion(cardStyle,1985,788,62,93,29,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1262,1293,60,93,30,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1861,1052,60,93,30,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1861,1147,58,93,31,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1799,1204,58,93,31,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1255,1388,62,93,29,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1805,1026,54,93,33,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1983,1200,57,93,29,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1215,1006,58,93,31,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1923,1120,58,93,31,21,120,120))
                        numbers.add(AtlasRegion(cardStyleCache,1324,1307,64,93,28,21,120,120))
                        suits.add(AtlasRegion(cardStyleCache,841,552,84,93,18,21,120,120))
                        suits.add(AtlasRegion(cardStyleCache,841,647,84,93,18,21,120,120))
                        suits.add(AtlasRegion(cardStyleCache,835,742,84,93,18,21,120,120))
                        suits.add(AtlasRegion(cardStyle,1367,1887,68,93,26,21,120,120))
                    }
                    "-22" -> {
                        // The "-22" table at scale 4 keeps all alternate backs in the 176x264 back
                        // box. The first is 154x242 at offset 11 and the other two are 152x240 at
                        // offset 12, each filling the box once both margins are added.
                        backRegion = AtlasRegion(cardStyle,1627,709,176,264,0,0,176,264)
                        cardBacks.add(AtlasRegion(cardStyle,817,1349,154,242,11,11,176,264))
                        cardBacks.add(AtlasRegion(cardStyle,1569,1291,152,240,12,12,176,264))
                        cardBacks.add(AtlasRegion(cardStyle,1611,1533,152,240,12,12,176,264))
                        icons0.add(AtlasRegion(cardStyle,1913,1374,134,146,21,15,176,176))
                        icons0.add(AtlasRegion(cardStyleCache,1685,1072,112,146,32,15,176,176))
                        icons0.add(AtlasRegion(cardStyleCache,1060,1187,118,145,29,10,176,176))
                        icons0.add(AtlasRegion(cardStyle,1937,1838,108,146,34,15,176,176))
                        icons11.add(AtlasRegion(cardStyleCache,1329,570,156,164,10,2,176,176))
                        icons11.add(AtlasRegion(cardStyleCache,373,708,156,156,10,10,176,176))
                        icons11.add(AtlasRegion(cardStyleCache,1889,1,156,166,10,0,176,176))
                        icons11.add(AtlasRegion(cardStyle,1209,1887,156,158,10,8,176,176))
                        icons12.add(AtlasRegion(cardStyleCache,531,552,156,158,10,8,176,176))
                        icons12.add(AtlasRegion(cardStyleCache,373,380,156,163,10,3,176,176))
                        icons12.add(AtlasRegion(cardStyleCache,1889,169,156,166,10,0,176,176))
                        icons12.add(AtlasRegion(cardStyleCache,1889,337,156,165,10,1,176,176))
                        icons13.add(AtlasRegion(cardStyleCache,215,380,156,164,10,2,176,176))
                        icons13.add(AtlasRegion(cardStyleCache,373,545,156,161,10,5,176,176))
                        icons13.add(AtlasRegion(cardStyle,1051,1887,156,160,10,6,176,176))
                        icons13.add(AtlasRegion(cardStyleCache,215,546,156,161,10,5,176,176))
                        numbers.add(AtlasRegion(cardStyleCache,1930,1443,44,69,22,15,88,88))
                        numbers.add(AtlasRegion(cardStyle,1569,1533,40,69,24,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1677,1372,46,69,21,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1926,1514,44,69,22,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1972,1522,44,69,22,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1231,636,42,69,23,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1490,1434,44,69,22,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1725,1372,46,69,21,15,88,88))
                        numbers.add(AtlasRegion(cardStyle,1723,1439,40,69,24,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1231,565,42,69,21,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1880,1450,44,69,22,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1976,1451,44,69,22,15,88,88))
                        numbers.add(AtlasRegion(cardStyleCache,1784,1299,48,69,20,15,88,88))
                        suits.add(AtlasRegion(cardStyle,1985,883,62,69,13,15,88,88))
                        suits.add(AtlasRegion(cardStyleCache,1021,1334,62,69,13,15,88,88))
                        suits.add(AtlasRegion(cardStyleCache,1085,1334,62,69,13,15,88,88))
                        suits.add(AtlasRegion(cardStyleCache,1525,1283,50,69,19,15,88,88))
                    }
                    else -> {
                        // The fallback qualifier table at scale 4 has a 168x252 back, with all
                        // three alternate backs 146x230 at offset 11 in that box. Icons sit in
                        // 168x168 and numbers in 84x84.
                        backRegion = AtlasRegion(cardStyle,1553,1037,168,252,0,0,168,252)
                        cardBacks.add(AtlasRegion(cardStyle,1723,975,146,230,11,11,168,252))
                        cardBacks.add(AtlasRegion(cardStyle,1723,1207,146,230,11,11,168,252))
                        cardBacks.add(AtlasRegion(cardStyle,1765,1439,146,230,11,11,168,252))
                        icons0.add(AtlasRegion(cardStyle,1905,1696,128,140,20,14,168,168))
                        icons0.add(AtlasRegion(cardStyleCache,1451,1089,108,140,30,14,168,168))
                        icons0.add(AtlasRegion(cardStyleCache,1689,931,114,139,27,9,168,168))
                        icons0.add(AtlasRegion(cardStyleCache,1581,976,102,140,33,14,168,168))
                        icons11.add(AtlasRegion(cardStyleCache,215,877,150,157,9,2,168,168))
                        icons11.add(AtlasRegion(cardStyleCache,917,869,150,150,9,9,168,168))
                        icons11.add(AtlasRegion(cardStyleCache,689,552,150,159,9,0,168,168))
                        icons11.add(AtlasRegion(cardStyleCache,683,871,150,151,9,8,168,168))
                        icons12.add(AtlasRegion(cardStyleCache,521,873,150,151,9,8,168,168))
                        icons12.add(AtlasRegion(cardStyleCache,683,713,150,156,9,3,168,168))
                        icons12.add(AtlasRegion(cardStyleCache,531,712,150,159,9,0,168,168))
                        icons12.add(AtlasRegion(cardStyleCache,369,866,150,158,9,1,168,168))
                        icons13.add(AtlasRegion(cardStyleCache,927,553,150,157,9,2,168,168))
                        icons13.add(AtlasRegion(cardStyleCache,1079,565,150,155,9,4,168,168))
                        icons13.add(AtlasRegion(cardStyleCache,1079,722,150,153,9,6,168,168))
                        icons13.add(AtlasRegion(cardStyleCache,927,712,150,155,9,4,168,168))
                        numbers.add(AtlasRegion(cardStyleCache,1231,707,42,66,21,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1103,197,38,66,23,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1419,1473,44,66,20,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1582,1434,42,66,21,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1626,1436,42,66,21,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1536,1502,42,66,21,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1580,1502,42,66,21,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1536,1434,44,66,20,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1103,265,38,66,23,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1642,1118,41,66,20,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1231,775,42,66,21,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1231,843,42,66,21,14,84,84))
                        numbers.add(AtlasRegion(cardStyleCache,1930,1375,46,66,19,14,84,84))
                        suits.add(AtlasRegion(cardStyle,1805,720,60,66,12,14,84,84))
                        suits.add(AtlasRegion(cardStyleCache,1923,1052,60,66,12,14,84,84))
                        suits.add(AtlasRegion(cardStyleCache,1985,1052,60,66,12,14,84,84))
                        suits.add(AtlasRegion(cardStyleCache,1551,1366,48,66,18,14,84,84))
                    }
                }
            }
            else -> {
                // The scale-1 tables, also used at 0.5 because both scales load the unsuffixed
                // sheet. Their boxes are the base the other scales multiply. For example, the
                // "-30" back of 60x90 becomes 90x135, 120x180, 180x270 and 240x360.
                when(Layout2.qualificator) {
                    "-24" -> {
                        backRegion = AtlasRegion(cardStyle,113,413,48,72,0,0,48,72)
                        // The first alternate back here is 43x67 at offset 3 in a 49x73 box, one
                        // pixel larger each way than the 48x72 back, where the scale-1.5 table
                        // uses two pixels.
                        cardBacks.add(AtlasRegion(cardStyle,47,716,43,67,3,3,49,73))
                        cardBacks.add(AtlasRegion(cardStyle,399,447,44,68,2,2,48,72))
                        cardBacks.add(AtlasRegion(cardStyle,399,517,44,68,2,2,48,72))
                        icons0.add(AtlasRegion(cardStyle,371,880,38,42,5,3,48,48))
                        icons0.add(AtlasRegion(cardStyle,111,936,32,42,8,3,48,48))
                        icons0.add(AtlasRegion(cardStyle,85,893,34,41,7,2,48,48))
                        icons0.add(AtlasRegion(cardStyle,145,936,32,42,8,3,48,48))
                        icons11.add(AtlasRegion(cardStyle,49,621,44,46,2,0,48,48))
                        icons11.add(AtlasRegion(cardStyle,113,684,44,44,2,2,48,48))
                        icons11.add(AtlasRegion(cardStyle,396,655,44,47,2,0,48,49))
                        icons11.add(AtlasRegion(cardStyle,159,683,44,45,2,1,48,48))
                        icons12.add(AtlasRegion(cardStyle,47,669,44,45,2,1,48,48))
                        icons12.add(AtlasRegion(cardStyle,1,642,44,46,2,0,48,48))
                        icons12.add(AtlasRegion(cardStyle,113,587,44,47,2,0,48,49))
                        icons12.add(AtlasRegion(cardStyle,159,587,44,46,2,0,48,48))
                        icons13.add(AtlasRegion(cardStyle,231,619,44,46,2,0,48,48))
                        icons13.add(AtlasRegion(cardStyle,159,635,44,46,2,0,48,48))
                        icons13.add(AtlasRegion(cardStyle,1,690,44,45,2,2,48,49))
                        icons13.add(AtlasRegion(cardStyle,113,636,44,46,2,0,48,48))
                        // The numbers here are 14x21 at offset 5,3 in 24x24 boxes, half the 48
                        // back width. The tenth is 13 wide at the same offset, and the last is 16
                        // wide at offset 4, so it stays centered.
                        numbers.add(AtlasRegion(cardStyle,333,514,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,333,583,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,97,419,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,97,442,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,97,465,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,97,488,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,97,511,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,97,534,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,97,557,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,155,899,13,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,333,537,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,333,560,14,21,5,3,24,24))
                        numbers.add(AtlasRegion(cardStyle,313,864,16,21,4,3,24,24))
                        suits.add(AtlasRegion(cardStyle,321,656,20,21,2,3,24,24))
                        suits.add(AtlasRegion(cardStyle,321,679,20,21,2,3,24,24))
                        suits.add(AtlasRegion(cardStyle,319,702,20,21,2,3,24,24))
                        suits.add(AtlasRegion(cardStyle,87,848,16,21,4,3,24,24))
                    }
                    "-25" -> {
                        backRegion = AtlasRegion(cardStyle,167,333,50,75,0,0,50,75)
                        cardBacks.add(AtlasRegion(cardStyle,349,618,45,70,3,3,51,76))
                        cardBacks.add(AtlasRegion(cardStyle,445,643,46,71,2,2,50,75))
                        cardBacks.add(AtlasRegion(cardStyle,1,419,46,71,2,2,50,75))
                        icons0.add(AtlasRegion(cardStyle,155,792,40,44,5,4,50,51))
                        icons0.add(AtlasRegion(cardStyle,466,937,34,44,8,4,50,51))
                        icons0.add(AtlasRegion(cardStyle,428,904,36,43,7,3,50,51))
                        icons0.add(AtlasRegion(cardStyle,77,936,32,44,9,4,50,51))
                        icons11.add(AtlasRegion(cardStyle,49,419,46,49,2,0,50,51))
                        icons11.add(AtlasRegion(cardStyle,279,599,46,46,2,3,50,51))
                        icons11.add(AtlasRegion(cardStyle,113,487,46,48,2,0,50,50))
                        icons11.add(AtlasRegion(cardStyle,1,593,46,47,2,2,50,51))
                        icons12.add(AtlasRegion(cardStyle,161,538,46,47,2,2,50,51))
                        icons12.add(AtlasRegion(cardStyle,49,521,46,48,2,1,50,51))
                        icons12.add(AtlasRegion(cardStyle,1,543,46,48,2,0,50,50))
                        icons12.add(AtlasRegion(cardStyle,49,470,46,49,2,0,50,51))
                        icons13.add(AtlasRegion(cardStyle,1,492,46,49,2,0,50,51))
                        icons13.add(AtlasRegion(cardStyle,113,537,46,48,2,1,50,51))
                        icons13.add(AtlasRegion(cardStyle,231,570,46,47,2,1,50,50))
                        icons13.add(AtlasRegion(cardStyle,49,571,46,48,2,1,50,51))
                        numbers.add(AtlasRegion(cardStyle,313,912,15,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,429,749,13,22,6,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,411,911,15,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,409,935,15,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,43,936,15,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,60,936,15,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,121,899,15,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,138,899,15,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,429,773,13,22,6,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,333,490,14,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,415,839,15,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,415,863,15,22,5,3,25,25))
                        numbers.add(AtlasRegion(cardStyle,411,887,15,22,5,3,25,25))
                        suits.add(AtlasRegion(cardStyle,92,721,19,22,3,3,25,25))
                        suits.add(AtlasRegion(cardStyle,315,766,19,22,3,3,25,25))
                        suits.add(AtlasRegion(cardStyle,315,790,19,22,3,3,25,25))
                        suits.add(AtlasRegion(cardStyle,494,635,17,22,4,3,25,25))
                    }
                    "-26" -> {
                        backRegion = AtlasRegion(cardStyle,113,333,52,78,0,0,52,78)
                        cardBacks.add(AtlasRegion(cardStyle,445,568,47,73,3,3,53,79))
                        cardBacks.add(AtlasRegion(cardStyle,233,390,48,74,2,2,52,78))
                        cardBacks.add(AtlasRegion(cardStyle,167,410,48,74,2,2,52,78))
                        icons0.add(AtlasRegion(cardStyle,231,667,42,46,5,3,52,52))
                        icons0.add(AtlasRegion(cardStyle,407,353,36,46,8,3,52,52))
                        icons0.add(AtlasRegion(cardStyle,472,871,38,45,7,2,52,52))
                        icons0.add(AtlasRegion(cardStyle,41,967,34,46,9,3,52,52))
                        icons11.add(AtlasRegion(cardStyle,349,411,48,50,2,0,52,52))
                        icons11.add(AtlasRegion(cardStyle,445,518,48,48,2,2,52,52))
                        icons11.add(AtlasRegion(cardStyle,349,463,48,50,2,0,52,52))
                        icons11.add(AtlasRegion(cardStyle,283,548,48,49,2,1,52,52))
                        icons12.add(AtlasRegion(cardStyle,445,467,48,49,2,1,52,52))
                        icons12.add(AtlasRegion(cardStyle,283,444,48,50,2,0,52,52))
                        icons12.add(AtlasRegion(cardStyle,233,466,48,50,2,0,52,52))
                        icons12.add(AtlasRegion(cardStyle,283,496,48,50,2,0,52,52))
                        icons13.add(AtlasRegion(cardStyle,349,515,48,50,2,0,52,52))
                        icons13.add(AtlasRegion(cardStyle,163,486,48,50,2,0,52,52))
                        icons13.add(AtlasRegion(cardStyle,349,567,48,49,2,1,52,52))
                        icons13.add(AtlasRegion(cardStyle,233,518,48,50,2,0,52,52))
                        numbers.add(AtlasRegion(cardStyle,217,417,14,23,6,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,333,415,14,23,6,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,313,814,16,23,5,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,87,798,16,23,5,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,87,823,16,23,5,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,333,440,14,23,6,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,217,467,14,23,6,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,313,839,16,23,5,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,333,465,14,23,6,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,313,887,15,23,5,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,217,442,14,23,6,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,333,390,14,23,6,3,26,26))
                        numbers.add(AtlasRegion(cardStyle,92,773,16,23,5,3,26,26))
                        suits.add(AtlasRegion(cardStyle,327,606,20,23,3,3,26,26))
                        suits.add(AtlasRegion(cardStyle,327,631,20,23,3,3,26,26))
                        suits.add(AtlasRegion(cardStyle,205,690,20,23,3,3,26,26))
                        suits.add(AtlasRegion(cardStyle,493,715,18,23,4,3,26,26))
                    }
                    "-30" -> {
                        // The "-30" table at scale 1 has a 60x90 back. The first alternate back is
                        // 54x84 at offset 4 in 62x92, icons sit in 60x60 or 60x61, and numbers in
                        // 30x30.
                        backRegion = AtlasRegion(cardStyle,451,109,60,90,0,0,60,90)
                        cardBacks.add(AtlasRegion(cardStyle,445,381,54,84,4,4,62,92))
                        cardBacks.add(AtlasRegion(cardStyle,1,333,54,84,3,3,60,90))
                        cardBacks.add(AtlasRegion(cardStyle,57,333,54,84,3,3,60,90))
                        icons0.add(AtlasRegion(cardStyle,283,390,48,52,6,4,60,60))
                        icons0.add(AtlasRegion(cardStyle,197,760,40,52,10,4,60,60))
                        icons0.add(AtlasRegion(cardStyle,277,647,42,52,9,2,60,60))
                        icons0.add(AtlasRegion(cardStyle,432,850,38,52,11,4,60,60))
                        icons11.add(AtlasRegion(cardStyle,445,201,56,58,2,0,60,61))
                        icons11.add(AtlasRegion(cardStyle,233,332,56,56,2,2,60,61))
                        icons11.add(AtlasRegion(cardStyle,445,261,56,58,2,0,60,61))
                        icons11.add(AtlasRegion(cardStyle,291,332,56,56,2,2,60,61))
                        icons12.add(AtlasRegion(cardStyle,349,353,56,56,2,2,60,61))
                        icons12.add(AtlasRegion(cardStyle,445,321,56,58,2,0,60,61))
                        icons12.add(AtlasRegion(cardStyle,1,273,56,58,2,0,60,61))
                        icons12.add(AtlasRegion(cardStyle,59,273,56,58,2,0,60,61))
                        icons13.add(AtlasRegion(cardStyle,117,273,56,58,2,0,60,61))
                        icons13.add(AtlasRegion(cardStyle,175,273,56,58,2,0,60,61))
                        icons13.add(AtlasRegion(cardStyle,233,273,56,57,2,1,60,61))
                        icons13.add(AtlasRegion(cardStyle,291,273,56,57,2,1,60,61))
                        numbers.add(AtlasRegion(cardStyle,495,467,16,26,7,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,495,551,16,26,7,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,213,520,18,26,6,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,493,659,18,26,6,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,494,607,17,26,6,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,95,622,16,26,7,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,95,650,16,26,7,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,493,687,18,26,6,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,92,745,16,26,7,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,494,579,17,26,6,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,495,495,16,26,7,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,495,523,16,26,7,4,30,30))
                        numbers.add(AtlasRegion(cardStyle,213,492,18,26,6,4,30,30))
                        suits.add(AtlasRegion(cardStyle,205,606,24,26,3,4,30,30))
                        suits.add(AtlasRegion(cardStyle,205,634,24,26,3,4,30,30))
                        suits.add(AtlasRegion(cardStyle,205,662,24,26,3,4,30,30))
                        suits.add(AtlasRegion(cardStyle,209,578,20,26,5,4,30,30))
                    }
                    "-22" -> {
                        // The "-22" table at scale 1 has a 44x66 back. The icons11 to icons13
                        // images are all 42 wide at offset 1 in 44 boxes, and numbers sit in
                        // 22x22.
                        backRegion = AtlasRegion(cardStyle,399,587,44,66,0,0,44,66)
                        cardBacks.add(AtlasRegion(cardStyle,113,730,40,62,2,2,44,66))
                        cardBacks.add(AtlasRegion(cardStyle,45,785,40,62,2,2,44,66))
                        cardBacks.add(AtlasRegion(cardStyle,1,802,40,62,2,2,44,66))
                        icons0.add(AtlasRegion(cardStyle,371,924,36,38,4,3,44,44))
                        icons0.add(AtlasRegion(cardStyle,239,779,30,38,7,3,44,44))
                        icons0.add(AtlasRegion(cardStyle,77,983,32,39,6,1,44,44))
                        icons0.add(AtlasRegion(cardStyle,147,983,28,38,8,3,44,44))
                        icons11.add(AtlasRegion(cardStyle,275,701,42,43,1,0,44,44))
                        icons11.add(AtlasRegion(cardStyle,336,780,42,42,1,1,44,44))
                        icons11.add(AtlasRegion(cardStyle,343,690,42,43,1,0,44,44))
                        icons11.add(AtlasRegion(cardStyle,380,794,42,42,1,1,44,44))
                        icons12.add(AtlasRegion(cardStyle,444,806,42,42,1,1,44,44))
                        icons12.add(AtlasRegion(cardStyle,387,704,42,43,1,0,44,44))
                        icons12.add(AtlasRegion(cardStyle,341,735,42,43,1,0,44,44))
                        icons12.add(AtlasRegion(cardStyle,444,716,42,43,1,0,44,44))
                        icons13.add(AtlasRegion(cardStyle,385,749,42,43,1,0,44,44))
                        icons13.add(AtlasRegion(cardStyle,444,761,42,43,1,0,44,44))
                        icons13.add(AtlasRegion(cardStyle,205,715,42,43,1,0,44,44))
                        icons13.add(AtlasRegion(cardStyle,271,746,42,43,1,0,44,44))
                        numbers.add(AtlasRegion(cardStyle,97,580,14,19,4,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,219,354,12,19,5,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,239,983,14,19,4,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,239,1004,14,19,4,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,255,983,14,19,4,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,219,375,12,19,5,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,255,1004,14,19,4,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,271,983,14,19,4,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,219,396,12,19,5,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,302,936,13,19,4,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,97,601,14,19,4,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,472,850,14,19,4,3,22,22))
                        numbers.add(AtlasRegion(cardStyle,170,900,14,19,4,3,22,22))
                        suits.add(AtlasRegion(cardStyle,93,700,18,19,2,3,22,22))
                        suits.add(AtlasRegion(cardStyle,424,797,18,19,2,3,22,22))
                        suits.add(AtlasRegion(cardStyle,424,818,18,19,2,3,22,22))
                        suits.add(AtlasRegion(cardStyle,271,1004,14,19,4,3,22,22))
                    }
                    else -> {
                        // The smallest table overall has a 42x63 back, alternate backs of 38x59 at
                        // offset 2, icons in 42x42 and numbers in 21x21. Some number glyphs here
                        // are 11 or 12 wide where most are 13.
                        backRegion = AtlasRegion(cardStyle,1,737,42,63,0,0,42,63)
                        cardBacks.add(AtlasRegion(cardStyle,231,858,38,59,2,2,42,63))
                        cardBacks.add(AtlasRegion(cardStyle,331,867,38,59,2,2,42,63))
                        cardBacks.add(AtlasRegion(cardStyle,1,951,38,59,2,2,42,63))
                        icons0.add(AtlasRegion(cardStyle,111,983,34,38,4,2,42,42))
                        icons0.add(AtlasRegion(cardStyle,239,819,30,37,6,2,42,42))
                        icons0.add(AtlasRegion(cardStyle,177,983,30,37,6,1,42,42))
                        icons0.add(AtlasRegion(cardStyle,209,983,28,36,7,3,42,42))
                        icons11.add(AtlasRegion(cardStyle,197,814,40,41,1,0,42,42))
                        icons11.add(AtlasRegion(cardStyle,1,909,40,40,1,1,42,42))
                        icons11.add(AtlasRegion(cardStyle,271,791,40,41,1,0,42,42))
                        icons11.add(AtlasRegion(cardStyle,147,838,40,40,1,1,42,42))
                        icons12.add(AtlasRegion(cardStyle,189,857,40,40,1,1,42,42))
                        icons12.add(AtlasRegion(cardStyle,110,794,40,41,1,0,42,42))
                        icons12.add(AtlasRegion(cardStyle,271,834,40,41,1,0,42,42))
                        icons12.add(AtlasRegion(cardStyle,331,824,40,41,1,0,42,42))
                        icons13.add(AtlasRegion(cardStyle,105,837,40,41,1,0,42,42))
                        icons13.add(AtlasRegion(cardStyle,43,849,40,41,1,0,42,42))
                        icons13.add(AtlasRegion(cardStyle,1,866,40,41,1,0,42,42))
                        icons13.add(AtlasRegion(cardStyle,43,892,40,41,1,0,42,42))
                        numbers.add(AtlasRegion(cardStyle,287,919,13,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,431,725,11,18,5,3,21,21))
                        numbers.add(AtlasRegion(cardStyle,209,961,13,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,224,961,13,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,239,961,13,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,254,961,13,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,269,961,13,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,284,961,13,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,431,704,11,19,5,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,219,333,12,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,287,940,13,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,179,961,13,19,4,2,21,21))
                        numbers.add(AtlasRegion(cardStyle,194,961,13,19,4,2,21,21))
                        suits.add(AtlasRegion(cardStyle,488,806,17,19,2,2,21,21))
                        suits.add(AtlasRegion(cardStyle,488,827,17,19,2,2,21,21))
                        suits.add(AtlasRegion(cardStyle,488,848,17,18,2,3,21,21))
                        suits.add(AtlasRegion(cardStyle,170,880,15,18,3,3,21,21))
                    }
                }
            }
        }
        // Regions without their own texture fall back to the card style texture
        cardBackground = TextureRegion(backRegion.texture ?: cardStyle,backRegion.x,backRegion.y,backRegion.width,backRegion.height,backRegion.offsetX,backRegion.offsetY,backRegion.originalWidth,backRegion.originalHeight)
        // A fresh ArrayList replaces the previous list before the loop, so repeated buildLayouts
        // calls do not accumulate entries. Adding to the old list would leave six alternate backs
        // after a second call.
        this.cardBacks = ArrayList()
        for (region in cardBacks) {
            // Each AtlasRegion becomes a TextureRegion with its texture, or cardStyle when it has
            // none, followed by position, packed size, offset and enclosing box in that order.
            this.cardBacks.add(TextureRegion(region.texture ?: cardStyle,region.x,region.y,region.width,region.height,region.offsetX,region.offsetY,region.originalWidth,region.originalHeight))
        }
        // The same conversion repeats for the four icon lists, numbers and suits, each reassigned
        // to a new list first. Every list keeps the add order of the chosen table, so index 0 of
        // cardIcons0 is the first icons0.add of that table.
        cardIcons0 = ArrayList()
        for (region in icons0) {
            cardIcons0.add(TextureRegion(region.texture ?: cardStyle,region.x,region.y,region.width,region.height,region.offsetX,region.offsetY,region.originalWidth,region.originalHeight))
        }
        cardIcons11 = ArrayList()
        for (region in icons11) {
            cardIcons11.add(TextureRegion(region.texture ?: cardStyle,region.x,region.y,region.width,region.height,region.offsetX,region.offsetY,region.originalWidth,region.originalHeight))
        }
        cardIcons12 = ArrayList()
        for (region in icons12) {
            cardIcons12.add(TextureRegion(region.texture ?: cardStyle,region.x,region.y,region.width,region.height,region.offsetX,region.offsetY,region.originalWidth,region.originalHeight))
        }
        cardIcons13 = ArrayList()
        for (region in icons13) {
            cardIcons13.add(TextureRegion(region.texture ?: cardStyle,region.x,region.y,region.width,region.height,region.offsetX,region.offsetY,region.originalWidth,region.originalHeight))
        }
        // cardNumbers ends with thirteen regions and cardSuits with four, because every table adds
        // exactly that many of each.
        cardNumbers = ArrayList()
        for (region in numbers) {
            cardNumbers.add(TextureRegion(region.texture ?: cardStyle,region.x,region.y,region.width,region.height,region.offsetX,region.offsetY,region.originalWidth,region.originalHeight))
        }
        cardSuits = ArrayList()
        for (region in suits) {
            cardSuits.add(TextureRegion(region.texture ?: cardStyle,region.x,region.y,region.width,region.height,region.offsetX,region.offsetY,region.originalWidth,region.originalHeight))
        }
    }

    /**
     * A plain value describing one packed image: the texture it sits on, its rectangle on the
     * sheet, an offset, and an enclosing size. In the tables here the packed rectangle plus its
     * offset fits inside the enclosing size, e.g. 64x100 at 5,5 inside 74x110. A null texture
     * means the conversion steps use cardStyle.
     */
    private data class AtlasRegion(
        val textureAtlas: Texture?,
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int,
        val sourceX: Int,
        val sourceY: Int,
        val sourceWidth: Int,
        val sourceHeight: Int,
    ) {
        /**
         * These getters give second names to constructor values. loadSheets reads textureAtlas and
         * the source fields, buildLayouts reads texture, offsetX, offsetY, originalWidth and
         * originalHeight, and both sets resolve to the same stored numbers.
         */
        val texture get() = textureAtlas
        val offsetX get() = sourceX
        val offsetY get() = sourceY
        /**
         * originalWidth and originalHeight return sourceWidth and sourceHeight, the enclosing size
         * passed as the last two TextureRegion arguments. For the againIcon region at scale 1 that
         * is 48x44 around a 36x44 image.
         */
        val originalWidth get() = sourceWidth
        val originalHeight get() = sourceHeight
    }
}
