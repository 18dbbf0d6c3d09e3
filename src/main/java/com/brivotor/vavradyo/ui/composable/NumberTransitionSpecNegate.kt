/*
 * Returns each Int negated; Int.MIN_VALUE overflows and comes back unchanged.
 */
package com.brivotor.vavradyo.ui.composable

private object NumberTransitionSpecNegate : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
