/*
 * Queries the Foursquare venues API around a fixed latitude and longitude and turns the reply into
 * a list of venues. An empty search text uses the explore endpoint, whose reply nests venues
 * inside groups. Any other text uses the search endpoint, which returns a flat venue list.
 * VenueResultMapper checks Fuel's Result and turns a failure into an ApiThrowable before the
 * shared error handling runs.
 */
package com.ixbeno.network.request.moments

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.rx.rxObject
import com.github.kittinunf.result.Result
import com.torririx.base.location.LocationModel
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.Foursquare
import com.ixbeno.content.response.FoursquareExplore
import com.ixbeno.content.response.Venue
import com.ixbeno.getGson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.serverUrl
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.net.URLEncoder

class VenueSearchRequest(latitude: Double, longitude: Double, var search: String) : ListLoader<Venue> {

    private val query = VenueQuery(latitude, longitude)

    /**
     * The refresh flag is not read. Each call builds the URL from the current search text and the
     * current query offset and limit.
     */
    override fun requestList(refresh: Boolean?): Observable<List<Venue>> {
        return serverUrl(buildUrl(search.isEmpty(), search))
                .httpGet().rxObject(object : ResponseDeserializable<List<Venue>> {
                    override fun deserialize(content: String): List<Venue>? {
                        return if (search.isEmpty())
                            // Explore replies keep only the first group, and first() throws
                            // NoSuchElementException if groups is empty.
                            getGson().fromJson(content, FoursquareExplore::class.java).response.groups.first().items.map { it.venue }
                        else
                            getGson().fromJson(content,Foursquare::class.java).response.venues
                    }
                })
                .toObservable()
                .flatMap(VenueResultMapper)
                .handleErrors(true)
    }

    /**
     * Example: empty text at 1.5, 2.5 gives the explore path with ll=1.5,2.5, query=, limit=30 and
     * offset=0, followed by the client credentials. The text is URL-encoded as UTF-8, so "coffee
     * shop" becomes coffee+shop.
     */
    private fun buildUrl(explore: Boolean, text: String) =
            "https://api.foursquare.com/v2/venues/${if (explore) "explore" else "search"}?v=20140714" +
                    "&ll=${query.location.latitude},${query.location.longitude}" +
                    "&query=${URLEncoder.encode(text, "UTF-8")}" +
                    "&limit=${query.limit}" +
                    "&offset=${query.offset}" +
                    "&client_id=YOUR_FOURSQUARE_CLIENT_ID" +
                    "&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET"

    // Fails with an API error when the request failed, otherwise emits the venues
    private object VenueResultMapper : Function<Result<List<Venue>, FuelError>, ObservableSource<out List<Venue>>> {
        override fun apply(it: Result<List<Venue>, FuelError>): ObservableSource<out List<Venue>> {
            // component2() is the FuelError, so a non-null value means the call or its parsing
            // failed. The error detail is dropped and a fixed code is thrown instead.
            if (it.component2() != null) {
                throw ApiThrowable("0")
            }
            return it.get().toObservable()
        }
    }

    /**
     * offset and limit start at 0 and 30 and are mutable. Every URL reads their values at call
     * time, so changing them changes the page that is fetched.
     */
    inner class VenueQuery(latitude: Double, longitude: Double) {
        var offset = 0
        var limit = 30
        val location = LocationModel(latitude, longitude)
    }
}
