package app.core.common.utils

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The Action-Token value: an HMAC-SHA256, keyed with the app's salt, over the action and path,
 * the device id and the joined parameter values (one line each), as lower-case hex.
 */
object ActionTokenUtils {

    object TokenSigner {

        @JvmStatic
        fun sign(salt: String, actionPath: String, deviceId: String?, data: String?): String {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(salt.toByteArray(Charsets.UTF_8), "HmacSHA256"))
            val message = actionPath + "\n" + (deviceId ?: "") + "\n" + (data ?: "")
            return mac.doFinal(message.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        }
    }
}
