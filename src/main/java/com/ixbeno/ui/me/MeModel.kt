/*
 * Holds the values one row of the Me screen shows for the user, as an ItemData list item. Values
 * come in through either constructor, and each constructor leads to the same ten fields. equals,
 * hashCode and toString all cover those fields, so two models built separately with identical
 * values compare equal. Extension properties at the end expose the flags under other names, and
 * pending writes straight through to isPending.
 */
package com.ixbeno.ui.me

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.utils.ex.getProfileCompleted
import com.adgvcxz.ItemData

/**
 * The completed and verifyText defaults are evaluated again on each construction that omits them,
 * so they reflect profile progress and string resources at that moment. Every field but id can be
 * changed later.
 */
class MeModel(val id: String = "",
              var baby: Boolean = false,
              var avatar: String = "",
              var name: String = "",
              var completed: Int = getProfileCompleted(),
              var premium: Boolean = false,
              var verify: Boolean = false,
              var verifyText: String = ResourceUtils.getString(R.string.verification),
              var redCircle: Boolean = false,
              var isPending: Boolean = false) : ItemData {

    /** The parameter names MeModelFactory builds the model with (user_id for id, pending for isPending). */
    constructor(user_id: String, pending: Boolean, baby: Boolean, avatar: String, name: String, completed: Int,
                premium: Boolean, verify: Boolean, verifyText: String, redCircle: Boolean) :
            this(user_id, baby, avatar, name, completed, premium, verify, verifyText, redCircle, pending)

    /**
     * Identity short-circuits. Otherwise all ten fields must match, so a field added to the class
     * belongs here and in hashCode to keep the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is MeModel -> this.id == other.id
                    && this.baby == other.baby
                    && this.avatar == other.avatar
                    && this.name == other.name
                    && this.completed == other.completed
                    && this.premium == other.premium
                    && this.verify == other.verify
                    && this.verifyText == other.verifyText
                    && this.redCircle == other.redCircle
                    && this.isPending == other.isPending
            else -> false
        }
    }

    /**
     * Folds in each field with the usual multiply-by-31 step, booleans as 1 or 0, and Int overflow
     * simply wraps. Changing any field changes this value, so keep a model unchanged while it is
     * stored in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (if (baby) 1 else 0)
        result = 31 * result + avatar.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + completed
        result = 31 * result + (if (premium) 1 else 0)
        result = 31 * result + (if (verify) 1 else 0)
        result = 31 * result + verifyText.hashCode()
        result = 31 * result + (if (redCircle) 1 else 0)
        result = 31 * result + (if (isPending) 1 else 0)
        return result
    }

    /**
     * Prints every field, so a log line shows the full state of the row.
     */
    override fun toString(): String {
        return "MeModel(id=$id, baby=$baby, avatar=$avatar, name=$name, completed=$completed, premium=$premium, verify=$verify, verifyText=$verifyText, redCircle=$redCircle, isPending=$isPending)"
    }
}

// The names the Me screen reads these flags under.
val MeModel.isPremium: Boolean get() = premium
val MeModel.isVerify: Boolean get() = verify
val MeModel.isBaby: Boolean get() = baby
/**
 * Writing pending changes isPending, which takes part in equals and hashCode.
 */
var MeModel.pending: Boolean
    get() = isPending
    set(value) {
        isPending = value
    }
