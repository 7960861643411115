package ui

import android.content.Context
import app.graphics.GameEngine
import app.graphics.Texture
import app.graphics.TextureRegion

object Styles {

    /**
     * Holds the second sheet at scale 4 only; null at every other scale.
     */
    private var cardStyleCache: Texture? = null

    lateinit var cardStyle: Texture
    lateinit var dummy: TextureRegion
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
    lateinit var cardImageZ: TextureRegion
    lateinit var againIcon: TextureRegion
    lateinit var undoIcon: TextureRegion
    lateinit var cardIcons13: List<TextureRegion>
    lateinit var cardSuits: List<TextureRegion>
    lateinit var cardNumbers: List<TextureRegion>

    /**
     * Must run before any region or icon here is read. Each call reloads the sheets for the
     * current engine.stage.anchorX and reassigns every region, so calling it again after the scale
     * changes switches all images to the new sheet.
     */
    fun loadSheets(context: Context) {
        val engine: GameEngine = GameEngine.instance
        var suffix = ""
        // The suffix picks the sheet file for the current scale: 0.5 and 1.0 share the base sheet
        // with no suffix, 1.5 maps to "@1,5x" with a comma, and any other value is truncated to an
        // integer, so 2.0 gives "@2x" and 3.0 gives "@3x".
        suffix = if(engine.stage.anchorX == 0.5f || engine.stage.anchorX == 1.0f)
            ""
        else if (engine.stage.anchorX == 1.5f)
            "@1,5x"
        else
            "@" + engine.stage.anchorX.toInt() + "x"

        // At scale 4 the atlas is split over two sheets.
        if(engine.stage.anchorX == 4.0f){
            // At scale 4 the regions are spread over two sheets: each AtlasRegion below names
            // either cardStyle (sheet-0) or cardStyleCache (sheet-1), so swapping these two loads
            // would point every region at the wrong image.
            Styles.cardStyle = Texture(context, "sheet-0$suffix.webp")
            cardStyleCache = Texture(context, "sheet-1$suffix.webp")
        }else {
            Styles.cardStyle = Texture(context, "sheet$suffix.webp")
            // Cleared on every other scale so a sheet-1 texture from an earlier scale-4 load is
            // never picked up by a region built for a single-sheet layout.
            cardStyleCache = null
        }

        // A 1x1 region at the sheet origin, always taken from cardStyle, including at scale 4.
        Styles.dummy = TextureRegion(cardStyle, 0, 0, 1, 1)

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

        // The branch must test the same anchorX values as the suffix choice above; a scale that
        // loads a suffixed sheet but falls through to the final else would read scale-1
        // coordinates from a larger image.
        if(engine.stage.anchorX == 4f) {
            // Arguments are the packed rectangle in the sheet (x, y, width, height) followed by
            // the offset and full size of the untrimmed source (sourceX, sourceY, sourceWidth,
            // sourceHeight). Where width equals sourceWidth the image was not trimmed.
            cardImageEXRegion = AtlasRegion(cardStyleCache, 835, 951, 80, 80, 0, 0, 80, 80)
            // This region is trimmed: 138x66 packed inside a 140x68 source, placed 2 pixels in
            // from the left, so the drawn size stays 140x68.
            cardImageQXRegion = AtlasRegion(cardStyle, 1661, 637, 138, 66, 2, 0, 140, 68)
            cardImageGXRegion = AtlasRegion(cardStyleCache, 821, 1033, 80, 80, 0, 0, 80, 80)
            cardImageHXRegion = AtlasRegion(cardStyleCache, 1180, 1257, 80, 68, 0, 0, 80, 68)
            cardImageIXRegion = AtlasRegion(cardStyleCache, 1069, 877, 144, 148, 0, 0, 144, 148)
            cardImageJXRegion = AtlasRegion(cardStyleCache, 1451, 1231, 72, 80, 0, 0, 72, 80)
            // The again icon has transparent space trimmed from its left side: 141 packed pixels
            // are drawn at offset 51 inside a 192-wide source, and 51 + 141 = 192.
            againXRegion = AtlasRegion(cardStyleCache, 917, 1021, 141, 176, 51, 0, 192, 176)
            undoXRegion = AtlasRegion(cardStyle, 1977, 241, 64, 80, 0, 0, 64, 80)
            // Packed one pixel narrower than its 80-wide source with a zero offset, so the missing
            // column is on the right.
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
        }else if(engine.stage.anchorX == 3.0f) {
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
        }else if(engine.stage.anchorX == 2.0f) {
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
        }else if(engine.stage.anchorX == 1.5f) {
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
            cardImageEXRegion = AtlasRegion(cardStyle, 319, 725, 20, 20, 0, 0, 20, 20)
            cardImageQXRegion = AtlasRegion(cardStyle, 466, 918, 35, 17, 0, 0, 35, 17)
            cardImageGXRegion = AtlasRegion(cardStyle, 488, 740, 20, 20, 0, 0, 20, 20)
            cardImageHXRegion = AtlasRegion(cardStyle, 315, 747, 20, 17, 0, 0, 20, 17)
            cardImageIXRegion = AtlasRegion(cardStyle, 330, 928, 36, 37, 0, 0, 36, 37)
            cardImageJXRegion = AtlasRegion(cardStyle, 93, 678, 18, 20, 0, 0, 18, 20)
            // The again source is 48x44 with the packed image starting 12 pixels in, so 12 + 36 =
            // 48.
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

        // A region that names no texture falls back to cardStyle. At scale 4, regions built from
        // cardStyleCache keep sheet-1, so each TextureRegion draws from the sheet its coordinates
        // were measured on.
        Styles.cardImageE = TextureRegion(cardImageEXRegion.textureAtlas?: cardStyle, cardImageEXRegion.x, cardImageEXRegion.y, cardImageEXRegion.width, cardImageEXRegion.height, cardImageEXRegion.sourceX, cardImageEXRegion.sourceY, cardImageEXRegion.sourceWidth, cardImageEXRegion.sourceHeight)
        Styles.cardImageQ = TextureRegion(cardImageQXRegion.textureAtlas?: cardStyle, cardImageQXRegion.x, cardImageQXRegion.y, cardImageQXRegion.width, cardImageQXRegion.height, cardImageQXRegion.sourceX, cardImageQXRegion.sourceY, cardImageQXRegion.sourceWidth, cardImageQXRegion.sourceHeight)
        Styles.cardImageG = TextureRegion(cardImageGXRegion.textureAtlas?: cardStyle, cardImageGXRegion.x, cardImageGXRegion.y, cardImageGXRegion.width, cardImageGXRegion.height, cardImageGXRegion.sourceX, cardImageGXRegion.sourceY, cardImageGXRegion.sourceWidth, cardImageGXRegion.sourceHeight)
        Styles.cardImageH = TextureRegion(cardImageHXRegion.textureAtlas?: cardStyle, cardImageHXRegion.x, cardImageHXRegion.y, cardImageHXRegion.width, cardImageHXRegion.height, cardImageHXRegion.sourceX, cardImageHXRegion.sourceY, cardImageHXRegion.sourceWidth, cardImageHXRegion.sourceHeight)
        Styles.cardImageI = TextureRegion(cardImageIXRegion.textureAtlas?: cardStyle, cardImageIXRegion.x, cardImageIXRegion.y, cardImageIXRegion.width, cardImageIXRegion.height, cardImageIXRegion.sourceX, cardImageIXRegion.sourceY, cardImageIXRegion.sourceWidth, cardImageIXRegion.sourceHeight)
        Styles.cardImageJ = TextureRegion(cardImageJXRegion.textureAtlas?: cardStyle, cardImageJXRegion.x, cardImageJXRegion.y, cardImageJXRegion.width, cardImageJXRegion.height, cardImageJXRegion.sourceX, cardImageJXRegion.sourceY, cardImageJXRegion.sourceWidth, cardImageJXRegion.sourceHeight)
        // The source offset and size are passed through so the trimmed icon is laid out at its
        // full untrimmed size.
        Styles.againIcon = TextureRegion(againXRegion.textureAtlas?: cardStyle, againXRegion.x, againXRegion.y, againXRegion.width, againXRegion.height, againXRegion.sourceX, againXRegion.sourceY, againXRegion.sourceWidth, againXRegion.sourceHeight)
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
        // Called last, after every region above is assigned; reading a lateinit property before
        // its assignment throws, so layouts built earlier could not use these regions.
        buildLayouts()
    }

}
