/*
 * Fold operation that joins element strings with ", ", so the first element gets no leading
 * separator.
 */
package coroutinecontext

import kotlin.coroutines.CoroutineContext

internal object ElementFormatter: (String, CoroutineContext.Element) -> String {
    override fun invoke(acc: String, element: CoroutineContext.Element): String =
            if (acc.isEmpty()) element.toString() else "$acc, $element"
}
