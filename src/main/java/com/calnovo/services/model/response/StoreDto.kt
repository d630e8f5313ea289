package com.calnovo.services.model.response

/** [icon] is the address of the store's image. */
data class StoreDto(val id: String, val name: String, val icon: String)
