package io.vallelin.locs.inet

/**
 * Tells whether a string is a valid IPv4 or IPv6 address, without any lookup.
 */
class MyInetAddressValidator private constructor() {

    fun isValidInet4Address(address: String): Boolean {
        val parts = address.split(".")
        return parts.size == 4 && parts.all { part ->
            part.isNotEmpty() && part.length <= 3 && part.all(Char::isDigit) &&
                part.toInt() <= 255 && (part.length == 1 || part[0] != '0')
        }
    }

    /**
     * Eight groups of one to four hex digits, with at most one "::" standing for missing groups,
     * and optionally an IPv4 address in place of the last two groups.
     */
    fun isValidInet6Address(address: String): Boolean {
        if (address.isEmpty() || address.count { it == ':' } < 2) return false
        val doubleColons = address.windowed(2).count { it == "::" }
        if (doubleColons > 1 || address.contains(":::")) return false
        if (address.startsWith(":") && !address.startsWith("::")) return false
        if (address.endsWith(":") && !address.endsWith("::")) return false
        val groups = address.split(":").filter { it.isNotEmpty() }
        var groupCount = 0
        groups.forEachIndexed { index, group ->
            if (index == groups.size - 1 && group.contains('.')) {
                if (!isValidInet4Address(group)) return false
                groupCount += 2
            } else {
                if (group.length > 4 || !group.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) return false
                groupCount += 1
            }
        }
        return if (doubleColons == 1) groupCount < MAX_GROUPS else groupCount == MAX_GROUPS
    }

    companion object {
        private const val MAX_GROUPS = 8
        private val INSTANCE = MyInetAddressValidator()

        @JvmStatic
        fun getInstance(): MyInetAddressValidator = INSTANCE
    }
}
