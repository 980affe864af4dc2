/*
 * Immutable left-leaning list of coroutine context elements: each node holds one element plus a
 * left context that ends in a single element, and newer elements sit on the right. Lookup walks
 * leftward from the newest node, fold visits the oldest element first, and minusKey rebuilds only
 * the nodes to the right of a removed element.
 */
package coroutinecontext

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
        val element: CoroutineContext.Element,
        val left: CoroutineContext,
) : CoroutineContext, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Length of the other `CombinedContext` chain.
        var size = 2
        var node: CombinedContext = other
        while (true) {
            val left = node.left
            if (left !is CombinedContext) break
            size++
            node = left
        }

        // Length of this `CombinedContext` chain.
        var size2 = 2
        var node2: CombinedContext = this
        while (true) {
            val left = node2.left
            if (left !is CombinedContext) break
            size2++
            node2 = left
        }

        // "Lengths" are not equal.
        if (size != size2) return false

        // Verify they have the same elements.
        var node3: CombinedContext = this
        while (true) {
            // Lookup is by key, so the order of elements does not matter.
            if (other[node3.element.key] != node3.element) return false
            val left = node3.left
            if (left is CombinedContext) node3 = left else {
                return other[(left as CoroutineContext.Element).key] == left
            }
        }
    }

    /**
     * Sum of the element hashes, so contexts that compare equal in equals get the same hash
     * regardless of element order.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * For elements A then B, the fold yields "A, B", which prints as "[A, B]".
     */
    override fun toString(): String = fold("", ElementFormatter).let { "[$it]" }

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var node = this
        while (true) {
            // The newest matching element wins.
            node.element[key]?.let { return it }
            val next = node.left
            if (next is CombinedContext) node = next
            else return next[key]
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Dropping this node's element leaves just the older context.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Nothing was removed below, so this node is reused.
            newLeft === left -> this
            // Avoids a node with an empty left side by collapsing it to the lone element.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }
}
