/*
 * Only exposes the injected sharing repository as a public property.
 */
package com.calnovo.baseapplication.issue.domain

import sharing.SharingRepository
import javax.inject.Inject

class SharingRepositoryInteractor @Inject constructor(val sharingRepository: SharingRepository)
