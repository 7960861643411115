// Stand-in for the div data model: the kinds of div node, with only the parts that hold children or ids.
package c9

sealed class Div {
    class Container(val value: Value) : Div() {
        class Value(override val id: String?, override val customId: String?, val items: List<Item>) : DivBase
        class Item(val div: Div?)
    }
    class Text : Div()
    class Image : Div()
    class Video : Div()
    class Separator : Div()
    class Indicator : Div()
    class Input : Div()
    class Select : Div()
    class Switch : Div()
    class Custom : Div()
    class State(val value: Value) : Div() {
        class Value(override val id: String?, override val customId: String?, val children: List<Div>?) : DivBase
    }
    class Grid(val value: Items) : Div()
    class Gallery(val value: Items) : Div()
    class Pager(val value: Value) : Div() {
        class Value(val children: List<Item>)
        class Item(val div: Div)
    }
    class Tabs(val value: Value) : Div() {
        class Value(val tabs: List<Div>)
    }
    class Slider(val value: Items) : Div()

    class Items(val items: List<Div>)
}
