/*
 * Rx predicate that lets through only (model, position) pairs whose model is an
 * ItemMomentsCommentModel.
 */
package com.ixbeno.ui.common

import com.ixbeno.items.moments.ItemMomentsCommentModel
import io.reactivex.functions.Predicate

object CommentPairFilter : Predicate<Pair<com.adgvcxz.IModel, Int>> {
    override fun test(pair: Pair<com.adgvcxz.IModel, Int>) = pair.first is ItemMomentsCommentModel
}
