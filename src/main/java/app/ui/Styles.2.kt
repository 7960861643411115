package app.ui

import app.graphics.Texture
import app.graphics.TextureRegion

// Holds the texture atlas, the texture regions for the card and pattern icons,
// and a private holder for atlas region bounds.
object Styles {
    /**
     * Every lateinit property here throws UninitializedPropertyAccessException if read before
     * Styles assigns it, and the private setters mean no code outside this object can assign them.
     */
    lateinit var textureAtlas1: Texture
        private set

    lateinit var cardStyle: TextureRegion
        private set
    /**
     * A List rather than a single region, so callers must not assume it has any particular size,
     * or that it is non-empty.
     */
    lateinit var cardBacks: List<TextureRegion>
        private set

    lateinit var adsIcon: TextureRegion
        private set
    lateinit var addIcon: TextureRegion
        private set
    lateinit var cardImage: TextureRegion
        private set
    lateinit var homeIcon: TextureRegion
        private set
    lateinit var line45Icon: TextureRegion
        private set
    lateinit var playIcon: TextureRegion
        private set
    lateinit var reloadIcon: TextureRegion
        private set
    lateinit var statisticsIcon: TextureRegion
        private set
    lateinit var themeIcon: TextureRegion
        private set
    lateinit var altCardImage: TextureRegion
        private set
    lateinit var reloadDeckIconDisabled: TextureRegion
        private set
    lateinit var reloadDeckIconNormal: TextureRegion
        private set
    lateinit var oneCardIcon: TextureRegion
        private set
    lateinit var extraCardImage: TextureRegion
        private set
    lateinit var scoreIcon: TextureRegion
        private set
    lateinit var spareCardImage: TextureRegion
        private set
    lateinit var pattern2: TextureRegion
        private set
    lateinit var pattern3: TextureRegion
        private set
    lateinit var patternImage2: TextureRegion
        private set
    lateinit var patternImage3: TextureRegion
        private set

    lateinit var blankFrame: TextureRegion
        private set

    /**
     * The atlas reference is nullable, so a Rect can describe bounds without naming a texture. It
     * keeps a placed rectangle (x, y, width, height) separate from a source rectangle, and the two
     * sizes may differ.
     */
    private data class Rect(
        val textureAtlas: Texture?,
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int,
        val sourceX: Int,
        val sourceY: Int,
        val sourceWidth: Int,
        val sourceHeight: Int,
    )
}
