package io.vallelin.utils.core.gzip

import io.vallelin.utils.core.encode.Base64Contract

/**
 * Compression helper of the utilities; holds the Base64 coder it was set up with.
 */
class GzipHelper(val base64Contract: Base64Contract)
