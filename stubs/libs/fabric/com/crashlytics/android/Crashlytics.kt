// Stand-in for Crashlytics 2.x (com.crashlytics.android), the Fabric kit; it reports nothing.
package com.crashlytics.android

import io.fabric.sdk.android.Kit

class Crashlytics : Kit()
