package ui

import app.graphics.Texture
import app.graphics.TextureRegion

// Shared textures, texture regions and lists of regions for cards and icons.
object Styles {

  //region Textures
  lateinit var cardStyle: Texture
  /**
   * Private and never read in this object; the public cardStyle is what callers use.
   */
  private lateinit var cardStyleCache: Texture
  //endregion

  //region TextureRegions
  lateinit var dummy: TextureRegion
  lateinit var addIcon: TextureRegion
  lateinit var adsIcon: TextureRegion

  /**
   * None of these lateinit regions has a value until assigned elsewhere; reading one before that
   * throws UninitializedPropertyAccessException.
   */
  lateinit var cardImageE: TextureRegion
  lateinit var cardImageF: TextureRegion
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
  lateinit var cardBackground: TextureRegion
  //endregion

  //region TextureRegions - Lists
  lateinit var cardSuits: List<TextureRegion>
  /**
   * A List holds no size, so any index into these lists must match however many regions were put
   * in at assignment.
   */
  lateinit var cardNumbers: List<TextureRegion>
  lateinit var cardIcons0: List<TextureRegion>
  lateinit var cardIcons11: List<TextureRegion>
  lateinit var cardIcons12: List<TextureRegion>
  lateinit var cardIcons13: List<TextureRegion>
  lateinit var cardBacks: List<TextureRegion>
  //endregion

}
