// Stand-in for Fabric (io.fabric.sdk.android) 1.4.x, not served by the registry.
// Only the members the app calls; it starts no kit and reports nothing.
package io.fabric.sdk.android

import android.content.Context

class Fabric private constructor() {
    class Builder(context: Context) {
        fun kits(vararg kits: Kit) = this

        fun debuggable(enabled: Boolean) = this

        fun build() = Fabric()
    }

    companion object {
        @JvmStatic
        fun with(fabric: Fabric): Fabric = fabric
    }
}

/** The base type of what Fabric.Builder.kits takes. */
abstract class Kit
