package com.ixbeno.ui.setting.email

import com.adgvcxz.IModel

/** The support address to mail and the code to put in the mail; empty until loaded. */
data class SendEmailModel(val email: String = "", val code: String = "") : IModel
