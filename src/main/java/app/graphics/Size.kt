package app.graphics

/**
 * A width and height pair.
 */
data class Size(val width: Float, val height: Float)
