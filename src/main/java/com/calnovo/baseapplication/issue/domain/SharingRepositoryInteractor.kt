package com.calnovo.baseapplication.issue.domain

import oi.SharingRepository
import javax.inject.Inject

class SharingRepositoryInteractor @Inject constructor(val sharingRepository: SharingRepository)
