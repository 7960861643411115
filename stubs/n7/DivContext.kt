// Stand-in for the context handed to a div action handler; only its type is used.
package n7

class DivContext
