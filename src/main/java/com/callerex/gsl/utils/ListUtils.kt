/*
 * Merges two lists that are each already ascending under the given comparator into one new
 * ascending LinkedList.
 */
package com.callerex.gsl.utils

import java.util.Comparator
import java.util.LinkedList

/**
 * 有序归并 (条件:list已升序,list之间不能有重复元素)
 */
fun <T> orderListMerge(a: List<T>, b: List<T>, compiler: Comparator<T>): LinkedList<T> {
    // An empty input makes a copy of the other list the result, which also keeps the first next()
    // calls below from failing.
    if (a.isEmpty()) return LinkedList<T>().apply { addAll(b) }
    if (b.isEmpty()) return LinkedList<T>().apply { addAll(a) }
    val result = LinkedList<T>()
    val ai = a.iterator()
    val bi = b.iterator()
    var ae: T = ai.next()
    var be: T = bi.next()
    while (true) {
        // On a tie the element from b is taken first, because an element from a is taken only when
        // it is strictly smaller.
        if (compiler.compare(ae, be) < 0) {
            result.add(ae)
            // Once a is exhausted, the pending element from b is added here and the rest of b is
            // appended by the loops after.
            if (!ai.hasNext()) {
                result.add(be)
                break
            }
            ae = ai.next()
        } else {
            result.add(be)
            if (!bi.hasNext()) {
                result.add(ae)
                break
            }
            be = bi.next()
        }
    }
    while (ai.hasNext()) result.add(ai.next())
    while (bi.hasNext()) result.add(bi.next())
    return result
}
