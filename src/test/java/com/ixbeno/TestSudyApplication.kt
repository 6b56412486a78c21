package com.ixbeno

/**
 * The app as Robolectric starts it here (it takes "Test" + the manifest's application class when there is one): the
 * backend replacement is up and the app's server setting points at it before SudyApplication's first requests, as the
 * app's server is there on a phone.
 */
class TestSudyApplication : SudyApplication() {
    override fun onCreate() {
        TestBackend.server
        super.onCreate()
    }
}
