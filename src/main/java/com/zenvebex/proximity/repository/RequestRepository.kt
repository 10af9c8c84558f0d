package com.zenvebex.proximity.repository

import com.zenvebex.proximity.model.sql.Request

/**
 * Place and area events waiting to be sent as ad requests, oldest first.
 */
interface RequestRepository {
    fun add(request: Request)
    fun delete(request: Request)
    fun count(): Int
    fun cleanup()
    fun findFirst(): Request?
}
