/*
 * Translates profile attribute values that are stored in English into the device's language, and
 * returns the English value lists that pickers map positions back to. ArrayLoader fills seventeen
 * per-category maps on a background thread. Each key is an English array entry with whitespace
 * removed and upper-cased, and each value is the entry at the same position in the current
 * locale's array. Lookups normalize their input the same way, and return the input itself when no
 * key matches. The first lookup that meets an empty map starts the load, and lookupLoading stops a
 * second load from starting while one runs.
 */
package com.ixbeno.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import com.torririx.base.util.extensions.resStringArray
import com.sudy.les.R
import com.ixbeno.utils.ex.getIxbeNo
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

object LocaleDictionary {
    /**
     * Lets callers write LocaleDictionary.instance, which returns the object itself.
     */
    val instance get() = this

    /**
     * All maps start empty and are written only by ArrayLoader on its own thread, then read by
     * lookupKey. They are never cleared, so a later load overwrites keys in place.
     */
    private val genderMap=HashMap<String,String>()
    private val ethnicityMap=HashMap<String,String>()
    private val bodyTypeMap=HashMap<String,String>()
    private val eyeColorMap=HashMap<String,String>()
    private val smokingMap=HashMap<String,String>()
    private val drinkingMap=HashMap<String,String>()
    private val childrenMap=HashMap<String,String>()
    private val relationshipMap=HashMap<String,String>()
    private val hairColorMap=HashMap<String,String>()
    private val sugarsMap=HashMap<String,String>()
    private val sugarSummaryMap=HashMap<String,String>()
    private val sugarTagsMap=HashMap<String,String>()
    private val liveMap=HashMap<String,String>()
    private val lookingForMap=HashMap<String,String>()
    private val incomeMap=HashMap<String,String>()
    private val educationMap=HashMap<String,String>()
    private val languagesMap=HashMap<String,String>()
    /**
     * lookupKey sets this through compareAndSet before it starts a load, and ArrayLoader clears it
     * in a finally block. So lookupKey starts at most one load at a time, and a load that throws
     * still allows another to start.
     */
    private val lookupLoading = AtomicBoolean(false)


    /**
     * Starts a new thread on every call without checking lookupLoading, and returns before any map
     * is filled.
     */
    fun loadDictionaries() {
        val t = Thread(ArrayLoader)
        t.start()

    }

    /**
     * Reads the JVM default locale, not a Context's configuration, and is true for language code
     * zh whatever the region.
     */
    fun isChinese():Boolean{
        return Locale.getDefault().language=="zh"
    }

    fun isJapanese():Boolean{
        return Locale.getDefault().language=="ja"
    }

    // Maps each English entry (whitespace removed, upper case) to the entry in the current locale.
    private fun loadArrayInto(map: HashMap<String,String>, resourceId: Int, context: Context= getIxbeNo()) {
        val currentLocale = context.resources.configuration.locale
        // Keys come from an English-configured copy, so they are the same whatever the device
        // language.
        val origValues = englishResources(context.resources).getStringArray(resourceId)
        applyLocale(context.resources, currentLocale)
        // Values come from the context's own resources and pair with keys by index. Both arrays
        // must have the same length and order, because a shorter localized array makes
        // targetValues[i] throw.
        val targetValues = context.resources.getStringArray(resourceId)
        for (i in origValues.indices) {
            // For example, an entry such as "Full Time" becomes "FULLTIME". When two arrays load
            // into the same map, a repeated key keeps the later array's value.
            var key = origValues[i].replace("\\s*".toRegex(), "").toUpperCase()
            map[key] = targetValues[i]
        }

        // Undisclosed value, under its English and Chinese keys.
        map["NODISCLOSURE"] = context.getString(R.string.no_disclosure)
        map["保密"] = context.getString(R.string.no_disclosure)
    }

    /**
     * Builds a separate Resources over the same assets, using a copied configuration set to
     * English, so the caller's Resources keep their locale. Each call creates a new instance.
     */
    fun englishResources(res: Resources): Resources {
        val conf = Configuration(res.configuration)
        conf.locale = Locale.ENGLISH
        return Resources(res.assets, res.displayMetrics, conf)
    }

    fun applyLocale(res: Resources, locale: Locale) {
        val conf = Configuration(res.configuration)
        conf.locale = locale
        Resources(res.assets, res.displayMetrics, conf)
    }


    /**
     * The first map that knows msg is consulted, the looking-for map first; a null input gives "".
     */
    fun translate(msg:String?):String=lookupKey(allMaps().firstOrNull { it.containsKey(msg?.replace("\\s*".toRegex(), "")?.toUpperCase()) } ?: lookingForMap,msg)

    /**
     * This order decides translate's result. A normalized key found in several maps is translated
     * by the earliest one. When no map has the key, lookupKey searches lookingForMap, misses, and
     * returns msg unchanged.
     */
    private fun allMaps() = listOf(lookingForMap, genderMap, ethnicityMap, bodyTypeMap, eyeColorMap, smokingMap, drinkingMap,
        childrenMap, relationshipMap, hairColorMap, sugarsMap, sugarSummaryMap, sugarTagsMap, liveMap, incomeMap,
        educationMap, languagesMap)

    /**
     * Each single-category lookup searches only its own map, so a value from another category
     * comes back unchanged.
     */
    fun translateLookingFor(msg: String?): String = lookupKey(lookingForMap, msg)

    fun translateSubject(msg: String?): String = lookupKey(sugarsMap, msg)

    fun translateSummary(msg: String?): String = lookupKey(sugarSummaryMap, msg)

    fun translateBodyType(msg: String?): String = lookupKey(bodyTypeMap, msg)

    fun translateRelationship(msg: String?): String = lookupKey(relationshipMap, msg)

    fun translateLiveStatus(msg: String?): String = lookupKey(liveMap, msg)

    fun translateEyeColor(msg: String?): String = lookupKey(eyeColorMap, msg)

    fun translateHairColor(msg: String?): String = lookupKey(hairColorMap, msg)

    fun translateEthnicity(msg: String?): String = lookupKey(ethnicityMap, msg)

    fun translateSmoking(msg: String?): String = lookupKey(smokingMap, msg)

    fun translateChildren(msg: String?): String = lookupKey(childrenMap, msg)

    fun translateDrinking(msg: String?): String = lookupKey(drinkingMap, msg)

    fun translateNetAssets(msg: String?): String = lookupKey(incomeMap, msg)

    fun translateEducation(msg: String?): String = lookupKey(educationMap, msg)

    fun translateLanguage(msg: String?): String = lookupKey(languagesMap, msg)

    /**
     * Reads genderMap, which holds entries from both the gender and gender_ arrays.
     */
    fun sexLabel(msg: String?): String = lookupKey(genderMap, msg)

    /**
     * True for the undisclosed value, under its English or Chinese key.
     */
    fun isUndisclosed(msg: String): Boolean =
        msg.replace("\\s*".toRegex(), "").toUpperCase() == "NODISCLOSURE" || msg == "保密"

    /**
     * The xValues/xOptions arrays are the English values the server stores, by the position of the
     * localized list shown.
     */
    fun relationshipValues() = englishArray(R.array.relationship)

    /**
     * Each of these calls builds a fresh English Resources and reads the array again; nothing is
     * cached.
     */
    fun bodyTypeValues() = englishArray(R.array.body_type)

    fun lookingForValues() = englishArray(R.array.looking_for)

    fun eyeColorValues() = englishArray(R.array.eye_color)

    fun hairColorValues() = englishArray(R.array.hair_color)

    fun ethnicityValues() = englishArray(R.array.ethnicity)

    fun childrenValues() = englishArray(R.array.children)

    fun smokingValues() = englishArray(R.array.smoking)

    fun drinkingValues() = englishArray(R.array.drinking)

    fun livingOptions() = englishArray(R.array.live)

    fun incomeOptions() = englishArray(R.array.income_arr)

    fun educationOptions() = englishArray(R.array.education_arr)

    // The other names these lists and lookups are called by.
    val body get() = bodyTypeValues()

    val drinking get() = drinkingValues()

    val smoking get() = smokingValues()

    val hair get() = hairColorValues()

    val eye get() = eyeColorValues()

    val ethnicity get() = ethnicityValues()

    val live get() = livingOptions()

    val looking get() = lookingForValues()

    fun looking() = lookingForValues()

    fun education() = educationOptions()

    fun netAssets() = incomeOptions()

    val incomeLabels get() = incomeOptions()

    fun ethnicityName(msg: String?) = translateEthnicity(msg)

    fun lookup(msg: String?) = translateLookingFor(msg)

    /**
     * True for null or zero-length text.
     */
    fun isEmpty(text: CharSequence?) = TextUtils.isEmpty(text)

    /**
     * Without the JvmName, this getter and isChinese() would both compile to the same JVM method
     * name.
     */
    @get:JvmName("isChineseValue")
    val isChinese get() = isChinese()

    /**
     * Returns the English entries as written, not normalized, so positions line up with the
     * localized list a picker shows.
     */
    private fun englishArray(resourceId: Int): Array<String> =
        englishResources(getIxbeNo().resources).getStringArray(resourceId)

    private fun lookupKey(map: HashMap<String,String>?, msg:String?): String {
        // A null msg returns "" at once and never starts a load.
        if(msg==null){
            return ""
        }
        // Normalizes the same way loadArrayInto does, so " Blue Eyes " becomes "BLUEEYES".
        val key=msg.replace("\\s*".toRegex(),"").toUpperCase()
        // An empty map starts a load unless one is running, but this call still answers from the
        // empty map and returns msg.
        if((map==null || map.size==0) && lookupLoading.compareAndSet(false, true)){
            loadDictionaries()
        }
        // When the key is missing, msg comes back as given, with its spaces and case intact, not
        // as the normalized key.
        return if(map!=null && map.containsKey(key)){
            map.getValue(key)
        }else{
            msg
        }
    }



    /**
     * One instance serves every loader thread. lookupLoading is cleared whether loadAll finishes
     * or throws.
     */
    private object ArrayLoader : Runnable {
        override fun run() {
            try {
                loadAll()
            } finally {
                lookupLoading.set(false)
            }
        }

        /**
         * genderMap receives two arrays and sugarTagsMap three, so a key repeated across them
         * keeps the last array's value. If any call throws, the maps after it stay unfilled until
         * the next load.
         */
        private fun loadAll() {

            loadArrayInto(genderMap,R.array.gender)
            loadArrayInto(genderMap,R.array.gender_)
            loadArrayInto(ethnicityMap,R.array.ethnicity)
            loadArrayInto(bodyTypeMap,R.array.body_type)
            loadArrayInto(eyeColorMap,R.array.eye_color)
            loadArrayInto(smokingMap,R.array.smoking)
            loadArrayInto(drinkingMap,R.array.drinking)
            loadArrayInto(childrenMap,R.array.children)
            loadArrayInto(relationshipMap,R.array.relationship)
            loadArrayInto(hairColorMap,R.array.hair_color)
            loadArrayInto(sugarTagsMap,R.array.sugar_baby_tags)
            loadArrayInto(sugarTagsMap,R.array.sugar_daddy_tags)
            loadArrayInto(sugarsMap,R.array.sugars)
            loadArrayInto(sugarTagsMap,R.array.sudy_tags_ext)
            loadArrayInto(sugarSummaryMap,R.array.sugar_summary)
            loadArrayInto(liveMap,R.array.live)
            loadArrayInto(lookingForMap,R.array.looking_for)
            loadArrayInto(incomeMap,R.array.income_arr)
            loadArrayInto(educationMap,R.array.education_arr)
            loadArrayInto(languagesMap,R.array.languages)


            // Extra keys for education and looking-for values.
            val education=R.array.education_arr.resStringArray()
            educationMap["初中学历"]=education[0]
            educationMap["高中学历"]=education[1]
            educationMap["大专学历"]=education[2]
            educationMap["学士学历"]=education[3]
            educationMap["硕士学历"]=education[4]
            educationMap["博士学历"]=education[5]

            val lookingFor=R.array.looking_for.resStringArray()
            // These keys map to fixed positions 3 and 1, so reordering looking_for changes what
            // they translate to.
            lookingForMap["WHATEVEREXCITESME"] = lookingFor[3]
            lookingForMap["DISCREETAFFAIR"] = lookingFor[1]

        }
    }

}

/**
 * LocaleDictionary under the name most callers use.
 */
typealias Translator = LocaleDictionary
