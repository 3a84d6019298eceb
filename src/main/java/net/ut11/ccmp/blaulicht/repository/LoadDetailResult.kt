/*
 * Forwards one alarm id to loadDetail and returns its RepositoryResult unchanged.
 */
package net.ut11.ccmp.blaulicht.repository

suspend fun AlarmRepository.loadDetailResult(id: String): RepositoryResult {
    return this.loadDetail(id)
}
