// Stand-in for the app's REST API (the server behind ApiUtils.BASE_URL), which can't be had here.
// A small HTTP server on 127.0.0.1 that answers the five calls of RetrofitApiCreate from the data
// file stubs/api-data.json, by lookups and filters, in the JSON shapes of retrofit/model/. Like
// the app's server it answers HTTP 200 and puts the outcome in the body's "status".
package apiserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.URLDecoder

class ApiServer private constructor(private val server: HttpServer, private val data: JsonObject) {

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun login(form: Map<String, String>): JsonObject {
        val account = data.getAsJsonArray("accounts").map { it.asJsonObject }.firstOrNull {
            it.get("email").asString.equals(form["email"], ignoreCase = true) && it.get("password").asString == form["password"]
        } ?: return answer("401", "The email or password is wrong.")
        val dealer = account.getAsJsonObject("dealer")
        return answer("200", "Welcome, ${dealer.get("fname").asString}!").apply { add("dealer", dealer) }
    }

    private fun forgotPassword(form: Map<String, String>): JsonObject {
        val email = form["email"].orEmpty().trim()
        if (data.getAsJsonArray("accounts").none { it.asJsonObject.get("email").asString.equals(email, ignoreCase = true) }) {
            return answer("404", "No account has the email $email.")
        }
        return answer("200", "A link to reset your password was sent to $email.")
    }

    private fun dealerDetails(form: Map<String, String>): JsonObject {
        val profile = data.getAsJsonObject("profiles").get(form["dealer_id"].orEmpty())
            ?: return answer("404", "No dealer has that id.")
        return answer("200", "Dealer profile").apply { add("dealer_profile", profile) }
    }

    private fun lendingPrograms(form: Map<String, String>): JsonObject {
        val lenders = list(form["selected_lender"])
        val states = list(form["selected_state"])
        val programs = JsonArray()
        data.getAsJsonArray("programs").map { it.asJsonObject }
            .filter { it.get("lender_id").asString in lenders && list(it.get("states_selected").asString).any { state -> state in states } }
            .forEach { programs.add(it) }
        return answer("200", "Lending programs").apply { add("data", programs) }
    }

    private fun terms(): JsonObject = answer("200", "Terms and conditions").apply { add("content", data.get("terms")) }

    private fun handle(exchange: HttpExchange) {
        val form = parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val body = when (exchange.requestMethod to exchange.requestURI.path.trimEnd('/')) {
            "POST" to "/login" -> login(form)
            "POST" to "/send-forgot-password" -> forgotPassword(form)
            "POST" to "/dealer-details" -> dealerDetails(form)
            "POST" to "/lending-program-filters" -> lendingPrograms(form)
            "GET" to "/terms-and-conditions" -> terms()
            else -> null
        }
        val bytes = (body?.let { gson.toJson(it as JsonElement) } ?: "").toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val gson = Gson()

        /** Starts the stand-in on 127.0.0.1 at [port]; 0 takes any free port. */
        fun start(port: Int): ApiServer {
            val data = ApiServer::class.java.getResourceAsStream("/api-data.json")!!.use {
                JsonParser().parse(InputStreamReader(it, Charsets.UTF_8)).asJsonObject
            }
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val api = ApiServer(server, data)
            server.createContext("/") { exchange ->
                try {
                    api.handle(exchange)
                } finally {
                    exchange.close()
                }
            }
            server.start()
            return api
        }

        @JvmStatic
        fun main(args: Array<String>) {
            println(start(args.firstOrNull()?.toInt() ?: 0).url)
        }

        private fun answer(status: String, message: String) = JsonObject().apply {
            addProperty("status", status)
            addProperty("message", message)
        }

        // "L1, L2,," gives [L1, L2]: the same split as ConstantHelper.createString
        private fun list(values: String?) = values.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }

        private fun parseForm(body: String): Map<String, String> = body.split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
    }
}
