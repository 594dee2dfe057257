package app.page.repository

import app.api.ApiResult

interface PageRepository {
    /**
     * Implementations report request failures as an ErrorResult instead of throwing.
     */
    suspend fun fetchPage(page: Int): ApiResult<Any?>

}
