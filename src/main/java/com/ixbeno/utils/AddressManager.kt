/*
 * Opens a bundled SQLite place-name database and turns country, state and city rows into flat
 * lists in which an entry flagged true marks the start of each run of names sharing a first
 * letter. The Chinese or English copy is chosen when the class is constructed. copyDatabases
 * copies the raw resources and skips any file that already exists. It therefore has to run before
 * the first AddressManager is built, because openOrCreateDatabase would otherwise create an empty
 * file that then blocks the copy.
 */
package com.ixbeno.utils

import android.content.Context
import android.database.Cursor
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.isChineseSimplified
import com.ixbeno.utils.ex.ixbeNo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class AddressManager {
    /**
     * Both this choice and the converter read isChineseSimplified() at construction, so a later
     * locale change only takes effect in a new instance.
     */
    private val database = if (isChineseSimplified())
        ixbeNo.openOrCreateDatabase("sudy_cn.db", Context.MODE_PRIVATE, null)
    else
        ixbeNo.openOrCreateDatabase("sudy_en.db", Context.MODE_PRIVATE, null)

    private val converter = if (isChineseSimplified())PinyinConverter() else null

    init {
        // COLLATE LOCALIZED in the queries sorts by the database locale, so this sets the ordering
        // for both the Chinese and the English file.
        database.setLocale(Locale.CHINESE)
    }

    companion object {
        fun copyDatabases() {
            copyDatabase(R.raw.sudy_en_new_, "sudy_en.db")
            copyDatabase(R.raw.sudy_cn, "sudy_cn.db")
        }

        private fun copyDatabase(id: Int, name: String) {
            try {
                ixbeNo.resources.openRawResource(id).use { database ->
                val db = ixbeNo.getDatabasePath(name)

                val filePath = db.absolutePath
                val path = filePath.substring(0, db.absolutePath.lastIndexOf("/"))
                val f = File(path)
                if (!f.isDirectory || f.exists())
                    f.mkdir()
                // An installed file is never overwritten. A failed write deletes the partial file
                // and rethrows to the outer catch, which only prints the trace.
                if (!db.exists()) {
                    try {
                        FileOutputStream(db).use { fos ->
                            var count: Int
                            val buffer = ByteArray(1024)
                            count = database.read(buffer)
                            while ((count) != -1) {
                                fos.write(buffer, 0, count)
                                count = database.read(buffer)
                            }
                            fos.flush()
                        }
                    } catch (e: IOException) {
                        db.delete()
                        throw e
                    }
                }
                }
            } catch (ioe: IOException) {ioe.printStackTrace()}
        }
    }

    private fun queryCountries(): Cursor = database.rawQuery("select distinct name from country order by name COLLATE LOCALIZED ASC", null)

    private fun queryCities(country: String): Cursor = database.rawQuery("select name from city where country = ?", arrayOf(country))

    /**
     * With a converter, the comma-separated first-letter spellings are compared and the one with
     * the lowest first character wins; for example, a result "zh,c" gives "c". Without a
     * converter, the name's first character is uppercased in Locale.US.
     */
    private fun firstLetter(name: String): String {
        if (converter != null) {
            val cn = converter.convertToFirstSpell(name)
            val lst = cn.split(",".toRegex(), 0).dropLastWhile { it.isEmpty() }
            val lst1 = lst.toTypedArray()
            var spell = lst1[0]
            if (lst1.size != 1) {
                // keep the spelling whose first letter sorts lowest
                for (i in 1 until lst1.size) {
                    if (lst1[i][0] < spell[0]) {
                        spell = lst1[i]
                    }
                }
            }
            return spell.substring(0, 1)
        }

        return name.substring(0, 1).uppercase(Locale.US)
    }

    private fun queryStates(country: String): Cursor =
        database.rawQuery(
            "select name from state where country = ? order by name COLLATE LOCALIZED ASC",
            arrayOf(country)
        )

    fun listCountries(): List<AddressModel> {
        val cursor = queryCountries()
        val countries = mutableListOf<AddressModel>()
        // fl starts as a multi-character label that a one-character letter never equals, so the
        // first database row always opens a new header.
        var fl = "# ${ResourceUtils.getString(R.string.hot_countries)}"
        countries.add(AddressModel(true, fl))
        ResourceUtils.getStringArray(R.array.hot_country).forEach { countries.add(AddressModel(false, it)) }
        while (cursor.moveToNext()) {
            val country = cursor.getString(0)
            // "秘鲁" is skipped at its sorted position and emitted just before "比利时", under that
            // row's header; if "比利时" is absent, it is left out.
            if (country == "秘鲁") {
                continue
            }
            val name = firstLetter(country)
            if (name != fl) {
                fl = name
                countries.add(AddressModel(true, name))
            }
            if (country == "比利时") {
                countries.add(AddressModel(false, "秘鲁"))
            }
            countries.add(AddressModel(false, country))
        }
        cursor.close()
        return countries
    }

    fun listStates(country: String): List<AddressModel> {
        val cursor = queryStates(country)
        val states = mutableListOf<AddressModel>()
        var fl = ""
        while (cursor.moveToNext()) {
            val state = cursor.getString(0)
            val name = firstLetter(state)
            // Rows "Alabama", "Alaska", "Berlin" yield header A, Alabama, Alaska, header B,
            // Berlin. Because fl starts empty, the first row always gets a header.
            if (name != fl) {
                fl = name
                states.add(AddressModel(true, name))
            }
            states.add(AddressModel(false, state))
        }
        cursor.close()
        return states
    }

    private fun queryCitiesInState(country: String, state: String): Cursor =
        database.rawQuery(
            "select distinct name from city where country = ? and state = ? order by name COLLATE LOCALIZED ASC",
            arrayOf(country, state)
        )

    fun listCities(country: String): List<AddressModel> {
        val cursor = queryCities(country)
        val cities = mutableListOf<AddressModel>()
        var fl = ""
        while (cursor.moveToNext()) {
            val city = cursor.getString(0)
            val name = firstLetter(city)
            // This query has no ORDER BY, so headers follow the returned row order, and a letter
            // repeats as a new header whenever its rows are not adjacent.
            if (name != fl) {
                fl = name
                cities.add(AddressModel(true, name))
            }
            cities.add(AddressModel(false, city))
        }
        cursor.close()
        return cities
    }

    fun listCitiesInState(country: String, state: String): List<AddressModel> {
        val cursor = queryCitiesInState(country, state)
        val cities = mutableListOf<AddressModel>()
        var fl = ""
        while (cursor.moveToNext()) {
            val city = cursor.getString(0)
            val name = firstLetter(city)
            if (name != fl) {
                fl = name
                cities.add(AddressModel(true, name))
            }
            cities.add(AddressModel(false, city))
        }
        cursor.close()
        return cities
    }
}
