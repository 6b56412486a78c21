package com.ixbeno.network.request.account

import com.adgvcxz.addTo
import com.torririx.base.util.DefaultPrefs
import com.torririx.base.util.extensions.catchError
import com.ixbeno.UserService
import com.ixbeno.content.response.User
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.createAlternateCipher
import com.ixbeno.network.request.UserProfileRequest
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/** The re-login with the stored credentials, under the name UserService calls it by. */
fun LoginRequest() = CurrentUserRequest()

class CurrentUserRequest {

    fun request() = fetchCurrentUser()

    fun fetchCurrentUser(): Observable<User> {
        // Throws directly from fetchCurrentUser, before any Observable is built, when no user is
        // stored.
        val user = UserService.instance.user ?: throw ApiThrowable("-1", "User not found")
        // Third-party users log in again with the stored platform and id. Others use the stored
        // email, or "" if null, and the decrypted stored password.
        return (if (UserService.instance.isThirdUserLogin())
            ThirdLoginRequest(
                null, DefaultPrefs.instance.getString2("thirdUserPlatform"),
                DefaultPrefs.instance.getString2("thirdUserId"), "", "0", false
            )
        else
            LoginRequest(null, user.email ?: "", createAlternateCipher().decrypt(DefaultPrefs.instance.getString2("sudy"))))
            .request()
            .doOnNext(UserRefreshHandler)
    }

    private object UserRefreshHandler : Consumer<User> {

        override fun accept(it: User) {
            // An empty realname logs the user out and leaves the stored user unchanged.
            if (it.realname == "") {
                UserService.instance.logout()
            } else {
                // The profile refresh is not awaited. Its subscription is added to UserService
                // disposables.
                UserProfileRequest(it.user_id).requestList().catchError().subscribe().addTo(UserService.instance.disposables)

                UserService.instance.user = it
            }
        }
    }
}
