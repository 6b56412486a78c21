package com.ixbeno.content

/**
 * Base of every request and response model. Open, not abstract, so Gson can build a plain
 * BaseContent for replies that carry nothing the caller reads.
 */
open class BaseContent
