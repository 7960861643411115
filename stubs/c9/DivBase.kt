// Stand-in for the div data model's common base: the two ids a div can be found by.
package c9

interface DivBase {
    val id: String?
    val customId: String?
}
