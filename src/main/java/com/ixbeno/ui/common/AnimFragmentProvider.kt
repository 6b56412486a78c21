/*
 * Supplies a new SugarAnimationFragment on every invoke, never a cached one.
 */
package com.ixbeno.ui.common

import com.ixbeno.ui.base.SugarAnimationFragment

object AnimFragmentProvider : Function0<SugarAnimationFragment> {
    override fun invoke() = SugarAnimationFragment()
}
