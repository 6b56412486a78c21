package com.ixbeno.items.profile

/** The names the profile screen uses for these rows and models. */
typealias ItemProfileVoiceViewModel = VoiceViewModel

typealias ItemProfileMomentsViewModel = MomentsListViewModel

typealias MomentsModel = ItemProfileMomentsModel

typealias QuestionModel = ItemProfileQuestionModel

typealias LocationModel = ItemProfileLocationModel
