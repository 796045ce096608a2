/*
 * Adds an Action-Token header to outgoing HTTP requests whose path matches a configured
 * ActionTokenSetting, and forwards all other requests unchanged. For each request,
 * parseActionParams takes the path from the URL after the server address, and findSetting picks
 * the first setting whose matches accepts it. It then collects that setting's parameters from the
 * JSON body and the query string and returns them in an ActionSettingParam, which intercept reads.
 * The values are joined with "/" and passed, with the salt, the action and path, and any device_id
 * or user_identity value, to TokenSigner.sign, whose result becomes the header.
 */
package app.net.actiontoken

import com.mingle.global.model.ActionTokenSetting
import app.core.common.utils.ActionTokenUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import java.util.Stack

/**
 * Settings are checked in list order, so when several match a path, the earliest one decides which
 * parameters are signed.
 */
class ActionTokenInterceptor constructor(
    private val serverAddress: String,
    private val salt: String,
    private val actionTokenSettings: List<ActionTokenSetting>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val actionParam = parseActionParams(
            this.serverAddress,
            oldRequest, actionTokenSettings
        )
        // A null setting means no configured path matched, so the request goes on as it came.
        val newRequest = if (actionParam.setting == null) {
            oldRequest
        } else {
            // The signature covers the salt, setting.action plus "/" plus the path, the device id,
            // and the joined parameter values.
            val actionTokenValue = ActionTokenUtils.TokenSigner.sign(
                this.salt, actionParam.setting.action + "/" + actionParam.path, actionParam.deviceId,
                actionParam.parsedData
            )
            // addHeader appends rather than replaces, so a header of the same name already on the
            // request is kept beside the new one.
            oldRequest.newBuilder().addHeader("Action-Token", actionTokenValue).build()
        }
        return chain.proceed(newRequest)
    }

    private fun parseActionParams(
        serverAddress: String,
        request: Request,
        actionTokenSettings: List<ActionTokenSetting>
    ): ActionSettingParam {
        val url = request.url().toString()
        val queryIndex = url.indexOf("?")
        var path: String
        var query: String = ""
        var deviceId: String? = null
        var parsedData: String? = null
        val params: MutableMap<String, String> = mutableMapOf()

        // parse query params and path
        if (queryIndex >= 0) {
            path = url.substring(serverAddress.length + 1, queryIndex)
            query = url.substring(queryIndex + 1)
        } else {
            path = url.substring(serverAddress.length + 1)
        }
        // find the setting matching the path
        val actionSetting = findSetting(actionTokenSettings, path)
        if (actionSetting != null) {
            // parse body params
            val body = request.body()
            if (body != null) {
                val buffer = Buffer()
                body.writeTo(buffer)
                // The whole body is read as UTF-8 text and parsed as JSON. A body that is not a
                // JSON object adds nothing, because parseJsonParams catches the failure.
                val json = buffer.readUtf8()
                val paramsFromBody = parseJsonParams(json, actionSetting.params)
                paramsFromBody.first?.also { deviceId = it }
                params.putAll(paramsFromBody.second)
            }
            // parse query params
            val paramsFromQuery = parseQueryParams(query, actionSetting.params)
            // The query is parsed after the body, so a device id or parameter in the query
            // overwrites one with the same key from the body.
            paramsFromQuery.first?.also { deviceId = it }
            params.putAll(paramsFromQuery.second)
            // append dynamic params
            val dynamicParamMap: MutableMap<String, String> = mutableMapOf()
            // A configured key that was not found maps to "", so each key still fills exactly one
            // slot in the joined data.
            actionSetting.params.forEach { key ->
                dynamicParamMap[key] = params[key] ?: ""
            }

            // combine data
            val dynamicParamList: MutableList<String> = mutableListOf()
            // Values are joined in the order of actionSetting.params, not the order they appear in
            // the request.
            actionSetting.params.forEach { key ->
                dynamicParamList.add(dynamicParamMap[key]!!)
            }
            // With params ["a","b"] and only b=2 present, the list is ["", "2"] and parsedData is
            // "/2".
            parsedData = dynamicParamList.joinToString("/")
            return ActionSettingParam(actionSetting, path, deviceId, parsedData)
        }
        // All four fields are null when no setting matched, and intercept checks only setting.
        return ActionSettingParam(null, null, null, null)
    }

    /**
     * Pairs without "=" are skipped, and an empty query yields nothing. Keys are URL-decoded and
     * stripped of "[]", so "ids[]=3&ids[]=1" groups under "ids". Values are sorted as strings and
     * joined with ",", giving "1,3"; string order puts "10" before "9". A device_id or
     * user_identity pair sets the device id whether or not its key is configured, and the last one
     * wins.
     */
    private fun parseQueryParams(query: String, keys: List<String>): Pair<String?, Map<String, String>> {
        val params = mutableMapOf<String, String>()
        val stringListMap = mutableMapOf<String, MutableList<String>>()
        var deviceId: String? = null
        val queries = query.split('&')
        queries.forEach { queryItem ->
            val eqPos = queryItem.indexOf("=")
            if (eqPos >= 0) {
                var key = URLDecoder.decode(queryItem.substring(0, eqPos), "UTF-8")
                key = key.replace("[]", "")
                if (key == "device_id" || key == "user_identity") {
                    deviceId = URLDecoder.decode(queryItem.substring(eqPos + 1), "UTF-8")
                }
                if (keys.contains(key)) {
                    if (!stringListMap.containsKey(key)) {
                        stringListMap[key] = mutableListOf()
                    }
                    stringListMap[key]?.add(URLDecoder.decode(queryItem.substring(eqPos + 1), "UTF-8"))
                }
            }
        }
        stringListMap.forEach {
            if (it.value.size > 0) {
                params[it.key] = it.value.sortedWith(Comparator { a: Any, b: Any ->
                    a.toString().compareTo(b.toString())
                }).joinToString(",")
            }
        }
        return Pair(deviceId, params)
    }

    /**
     * Nested objects are walked depth-first, but only through configured keys. A nested key counts
     * like a top-level one, and a later duplicate overwrites an earlier one. Array items are
     * signed by their text, a number 3 as "3". Empty arrays add nothing.
     */
    private fun parseJsonParams(jsonStr: String, keys: List<String>): Pair<String?, Map<String, String>> {
        val params = mutableMapOf<String, String>()
        var deviceId: String? = null
        try {
            val json = JSONObject(jsonStr)
            var obj: JSONObject = json
            // The stack holds objects still to be scanned and starts with the root. Popping
            // last-pushed first makes the walk depth-first.
            val objList = Stack<JSONObject>()
            objList.add(obj)
            while (!objList.isEmpty()) {
                obj = objList.pop()
                val keyIterator = obj.keys()
                while (keyIterator.hasNext()) {
                    val key = keyIterator.next()
                    if ("device_id" == key || "user_identity" == key) {
                        // Device ids are taken from any nesting level reached, and the last one
                        // visited wins.
                        deviceId = obj.get(key).toString()
                    }
                    if (keys.contains(key)) {
                        if (obj.get(key) is JSONArray) {
                            val array = obj.get(key) as JSONArray
                            if (array.length() > 0) {
                                val strings = mutableListOf<String>()
                                for (i in 0 until array.length()) {
                                    strings.add(array.get(i).toString())
                                }
                                params[key] = strings.sortedWith(Comparator { a: Any, b: Any ->
                                    a.toString().compareTo(b.toString())
                                }).joinToString(",")
                            }
                        } else if (obj.get(key) is JSONObject) {
                            // Only the nested object's own keys are collected; the key that holds
                            // it adds no value.
                            objList.push(obj.get(key) as JSONObject)
                        } else {
                            params[key] = obj.get(key).toString()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Values collected before a failure are kept and returned with the device id found so
            // far.
            e.printStackTrace()
        }
        return Pair(deviceId, params)
    }

    /**
     * Returns the first setting whose matches accepts the path, or null if none does.
     */
    private fun findSetting(actionSettingList: List<ActionTokenSetting>, path: String): ActionTokenSetting? {
        actionSettingList.forEach {
            if (it.matches(path))
                return it
        }
        return null
    }

    /**
     * Holds the result of parseActionParams. equals compares all four fields, and hashCode
     * combines their hashes with the factor 31, using 0 for null. toString labels setting as
     * actionToken.
     */
    class ActionSettingParam(
        val setting: ActionTokenSetting?,
        val path: String?,
        val deviceId: String?,
        val parsedData: String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ActionSettingParam) return false

            if (setting != other.setting) return false
            if (path != other.path) return false
            if (deviceId != other.deviceId) return false
            return parsedData == other.parsedData
        }

        override fun hashCode(): Int {
            var result = setting?.hashCode() ?: 0
            result = 31 * result + (path?.hashCode() ?: 0)
            result = 31 * result + (deviceId?.hashCode() ?: 0)
            result = 31 * result + (parsedData?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionSettingParam(actionToken=$setting, path=$path, deviceId=$deviceId, parsedData=$parsedData)"
        }
    }
}
