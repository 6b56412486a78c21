package com.ixbeno.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.torririx.base.util.extensions.resStringArray
import com.sudy.les.R
import com.ixbeno.utils.ex.getIxbeNo
import java.util.HashMap
import java.util.Locale

/**
 * Each map turns a normalized English profile value into its localized text; the maps fill on a
 * background thread.
 */
object LocaleDictionary {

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
     * Every call starts a new thread; lookups made before it finishes return their input
     * unchanged.
     */
    fun loadDictionaries() {
        val t = Thread(ArrayLoader)
        t.start()

    }

    /**
     * Reads the JVM default locale, not the resources configuration.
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
        val origValues = englishResources(context.resources).getStringArray(resourceId)
        applyLocale(context.resources, currentLocale)
        val targetValues = context.resources.getStringArray(resourceId)
        // Entries pair by index, so the localized array must be at least as long as the English
        // one.
        for (i in origValues.indices) {
            // Removes all whitespace and upper-cases, so "Light smoker" becomes "LIGHTSMOKER".
            // When arrays share a map, a repeated key keeps the last value.
            var key = origValues[i].replace("\\s*".toRegex(), "").toUpperCase()
            map[key] = targetValues[i]
        }

        // Undisclosed value, under its English and Chinese keys.
        map["NODISCLOSURE"] = context.getString(R.string.no_disclosure)
        map["保密"] = context.getString(R.string.no_disclosure)
    }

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
     * Only the looking-for map is consulted; a null input gives "".
     */
    fun translate(msg:String?):String?=lookupKey(lookingForMap,msg)


    private fun lookupKey(map: HashMap<String,String>?, msg:String?): String? {
        if(msg==null){
            return ""
        }
        val key=msg.replace("\\s*".toRegex(),"").toUpperCase()
        // An empty map starts a load, but this call still answers from the empty map and returns
        // msg.
        if(map==null || map.size==0){
            loadDictionaries()
        }
        return if(map!=null && map.containsKey(key)){
            map.get(key)
        }else{
            msg
        }
    }



    private object ArrayLoader : Runnable {
        override fun run() {

            // Order matters for shared maps, since later arrays overwrite earlier keys.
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
            // Indexes 0 to 5 must exist in the education array or this throws.
            educationMap["初中学历"]=education[0]
            educationMap["高中学历"]=education[1]
            educationMap["大专学历"]=education[2]
            educationMap["学士学历"]=education[3]
            educationMap["硕士学历"]=education[4]
            educationMap["博士学历"]=education[5]

            val lookingFor=R.array.looking_for.resStringArray()
            // Reads index 3, so the looking-for array needs at least four entries.
            lookingForMap["Whatever Excites Me"] = lookingFor[3]
            lookingForMap["Discreet Affair"] = lookingFor[1]

        }
    }

}
