/*
 * Returns every Int unchanged, as a singleton (Int) -> Int function object.
 */
package com.brivotor.vavradyo.ui.composable

private object NumberTransitionSpecIdentity : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
