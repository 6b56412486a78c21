/*
 * Pages ranking users of one type through BaseListRequest with RankingList(type). A side effect on
 * each emitted page posts a RemoveLoadingItem event.
 */
package com.ixbeno.network.request.find

import com.adgvcxz.recyclerviewmodel.RemoveLoadingItem
import com.torririx.base.util.extensions.post
import com.ixbeno.content.request.RankingList
import com.ixbeno.content.response.RankingUser
import com.ixbeno.network.base.BaseListRequest
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class RankingRequest(type: String) : BaseListRequest<RankingUser>(RankingList(type)) {
  /**
   * Every emitted page, even an empty one, triggers RemoveLoadingItem.post().
   */
  override fun requestList(isRefresh: Boolean?): Observable<List<RankingUser>> {
    return super.requestList(isRefresh)
        .doOnNext(RankingRefresher)
  }

  /**
   * A stateless singleton, shared by every RankingRequest instance.
   */
  private object RankingRefresher : Consumer<List<RankingUser>> {
    override fun accept(t: List<RankingUser>) {
      // The list contents are ignored; only the emission matters.
      RemoveLoadingItem.post()
    }
  }
}
