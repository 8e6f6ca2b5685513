/*
 * Keeps app state in the context's default SharedPreferences: booleans and strings directly, and
 * whole objects as Gson JSON. setClassResponse writes any object under a key, and each typed
 * getter parses that key into one fixed type, so a value must be read with the getter matching the
 * type it was saved as. Object getters return Any and give "" on failure, so callers must check
 * the type before casting.
 */
package com.app.optimizer.utils

import android.content.Context
import android.preference.PreferenceManager

import com.app.optimizer.model.DataPrestored
import com.app.optimizer.model.UserDetail
import com.app.optimizer.retrofit.model.Content
import com.app.optimizer.retrofit.model.Datum
import com.app.optimizer.retrofit.model.DealerDetails
import com.app.optimizer.retrofit.model.ResponseLoginId
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SharePreferenceData {

    //  ************* Save and get value from SharePreference [Boolean, String] *************

    fun setBooleanPreference(context: Context, key: String, value: Boolean) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        // apply updates memory at once and writes to disk in the background, so a later get here
        // already sees the new value.
        editor.apply()
    }

    fun getBooleanPreference(context: Context, key: String, defaultValue: Boolean): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Gives defaultValue when the key is absent. A key saved as a string makes getBoolean
        // throw ClassCastException.
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun setSharedPrefString(context: Context?, key: String, value: String) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getSharedPrefString(context: Context?, key: String, defaultValue: String): String? {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getString(key, defaultValue)
    }

    fun clearAllPreference(context: Context) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // commit clears synchronously, unlike the apply calls elsewhere, and its success result is
        // ignored.
        sp.edit().clear().commit()
    }

    //  ************* Customise Class/ArrayList list Save and get value from SharePreference  *************

    // save any object as JSON
    fun setClassResponse(context: Context, key: String, defaultSetValue: Any) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        // Any object is accepted. Reading it back needs the getter whose TypeToken matches its
        // class, e.g. a DealerDetails saved here is read with getDealerDetail.
        val json = gson.toJson(defaultSetValue)
        editor.putString(key, json)
        editor.apply()
    }

    fun getDealerDetail(context: Context, key: String): Any {
        try {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key yields an empty string, which is handed to Gson as is.
            val json = sharedPreferences.getString(key, "")
            val type = object : TypeToken<DealerDetails>() {}.type
            // Parsing into Any only returns the object, and callers cast it to DealerDetails.
            return Gson().fromJson<Any>(json, type)
        } catch (e: Exception) {
            // Any exception, such as malformed JSON, is swallowed and "" returned, so the result
            // is not always a DealerDetails.
            return ""
        }

    }

    fun getUserDetails(context: Context, key: String): Any {
        try {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val json = sharedPreferences.getString(key, "")
            val type = object : TypeToken<UserDetail>() {}.type
            return Gson().fromJson<Any>(json, type)
        } catch (e: Exception) {
            return ""
        }

    }

    // get ResponseLoginId
    fun getClassResponseLoginId(context: Context, key: String): Any {
        try {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val json = sharedPreferences.getString(key, "")
            val type = object : TypeToken<ResponseLoginId>() {}.type
            // Same read, parse and fallback steps as getDealerDetail, here for a saved
            // ResponseLoginId.
            return Gson().fromJson<Any>(json, type)
        } catch (e: Exception) {
            return ""
        }

    }

    //  get LenderList
    fun getClassLenderList(context: Context, key: String): Any {
        try {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val json = sharedPreferences.getString(key, "")
            // Expects a JSON array of Datum. A JSON object stored under this key fails to parse
            // and returns "".
            val type = object : TypeToken<List<Datum>>() {}.type
            return Gson().fromJson<Any>(json, type)
        } catch (e: Exception) {
            return ""
        }

    }

    //  get FilterList
    fun getClassFilterList(context: Context, key: String): Any {
        try {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val json = sharedPreferences.getString(key, "")
            val type = object : TypeToken<List<Datum>>() {}.type
            // Parses exactly like getClassLenderList, so only the key the caller passes separates
            // lender and filter lists.
            return Gson().fromJson<Any>(json, type)
        } catch (e: Exception) {
            return ""
        }

    }

    //  get TermConditions
    fun getClassTermsConditions(context: Context, key: String): Any {
        try {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val json = sharedPreferences.getString(key, "")
            val type = object : TypeToken<Content>() {}.type
            // Parses into Content, not a whole ResponseTermCondition.
            return Gson().fromJson<Any>(json, type)
        } catch (e: Exception) {
            return ""

        }

    }

    //  get DataPre
    fun getClassDataPre(context: Context, key: String): Any {
        try {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val json = sharedPreferences.getString(key, "")
            val type = object : TypeToken<DataPrestored>() {}.type
            // Same pattern for DataPrestored, with "" again returned in place of the object on
            // failure.
            return Gson().fromJson<Any>(json, type)
        } catch (e: Exception) {
            return ""
        }

    }

}
